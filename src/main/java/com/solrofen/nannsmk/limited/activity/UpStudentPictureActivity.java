package com.solrofen.nannsmk.limited.activity;

/**
 * 学生卡年审上传照片：学生信息提交(CC60)后打开，与优待年审同样上传一寸照片到当前未完成的年审并提交审核。
 */
public class UpStudentPictureActivity extends UpLimitedPictureActivity {
}
