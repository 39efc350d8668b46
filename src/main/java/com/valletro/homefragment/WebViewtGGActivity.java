package com.valletro.homefragment;

/**
 * 公告与党建园地的网页：与 WebViewActivity 相同，显示 "title" 与 "url"
 */
public class WebViewtGGActivity extends WebViewActivity {
}
