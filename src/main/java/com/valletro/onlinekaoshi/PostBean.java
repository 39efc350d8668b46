package com.valletro.onlinekaoshi;

/**
 * 答题界面的提交信息（答题界面只创建它）
 */
public class PostBean {
}
