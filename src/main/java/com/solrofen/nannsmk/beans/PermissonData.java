package com.solrofen.nannsmk.beans;

/**
 * 权限申请记录，由 SharePerfUtils.get/setPermisson 整体存取；没有调用方读写它的字段。
 */
public class PermissonData {
}
