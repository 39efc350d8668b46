package com.valletro.onlinekaoshi;

/**
 * 考试记录（记录界面只声明它，条目用 GetClassPaperListBean）
 */
public class PostPostRecordBean {
}
