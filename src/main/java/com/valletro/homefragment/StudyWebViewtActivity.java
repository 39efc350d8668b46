package com.valletro.homefragment;

/**
 * 学习说明、轮播图的网页：标题和地址由调用方传入(title、url)，显示同WebViewActivity
 */
public class StudyWebViewtActivity extends WebViewActivity {
}
