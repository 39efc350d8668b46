package com.valletro.util;

/**
 * 查看大图页面的图片加载器，由页面交给 ImageDetailFragment；图片本身在 WebView 里显示
 */
public class ImageWorker {
}
