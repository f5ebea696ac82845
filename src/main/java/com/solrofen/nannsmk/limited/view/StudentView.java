/*
 * Receives StudentMessageComfirModel's raw CC59 query reply as one string.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 学生确认信息界面
 */
public interface StudentView {
    void  queryStudentMessage(String result);
}
