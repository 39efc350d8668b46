/*
 * Saves skin settings through SPFUtile.saveSharePreferensFinals. Two overloads read theme data
 * from a class-info model or a login model and build the same set of keys. The skin name is the
 * last path segment of theme_url, which forms the download URL and two paths under the external
 * storage directory.
 */
package com.valletro.util;

import android.content.Context;
import android.os.Environment;

import com.valletro.model.CustomIndexModel;
import com.valletro.model.LoginModel;

import java.util.HashMap;

public class PiFuUtils {

	/**
	 * Read once when the class loads, with a slash appended, so every path built below starts from
	 * that directory.
	 */
	public static String externalStorageDirectory = Environment
			.getExternalStorageDirectory()
			+ "/";

	/**
	 * 更换皮肤时进行的方法
	 */

	public static void getValues(Context mContext, CustomIndexModel.Class_info class_info) {

		String[] strs = class_info.getTheme_url().split("/");// 皮肤包的名字
		// Example: a theme_url ending in "/blue" gives fileName "blue", so the fileName entry is
		// the directory plus ".blue_android" and picname is the directory plus "blue_android.zip".
		String fileName = strs[strs.length - 1];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("downfillpath", class_info.getTheme_url() + "_android.zip");// 皮肤包的下载地址
		map.put("color", class_info.getBack_color_dz());// 底栏的颜色值
		map.put("fontcolor", class_info.getFont_color().trim());// 底栏字体颜色值
		map.put("spacecolor", class_info.getSpace_color().trim());// 底栏的选中后颜色值
		map.put("rgb", class_info.getBack_color().trim());// 状态栏颜色
		map.put("is_custom", class_info.getIs_custom().trim());//判断是否自定义皮肤
		map.put("fileName", externalStorageDirectory + "."+fileName+"_android");// 下载皮肤包的路径
		map.put("picname", externalStorageDirectory + fileName + "_android.zip");// 下载后文件包的路径
		map.put("class_logo", class_info.getClass_logo().trim());//分类LOGO
		SPFUtile.saveSharePreferensFinals(map, mContext);

	}
	
	public static void getValues(Context mContext, LoginModel loginModel) {
		// Unlike the class-info overload, nothing is saved when is_custom is "0". Here "color" and
		// "rgb" come from back_color and back_color_rgb.
		if(loginModel.getIs_custom().equals("0"))
			return;
		String[] strs = loginModel.getTheme_url().split("/");// 皮肤包的名字
		String fileName = strs[strs.length - 1];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("downfillpath", loginModel.getTheme_url() + "_android.zip");// 皮肤包的下载地址
		map.put("color", loginModel
				.getBack_color());// 底栏的颜色
		map.put("fontcolor", loginModel.getFont_color().trim());// 底栏字体颜色值
		map.put("spacecolor", loginModel.getSpace_color().trim());// 底栏的选中后颜色值
		map.put("rgb", loginModel.getBack_color_rgb().trim());// 状态栏颜色
		map.put("is_custom", loginModel.getIs_custom().trim());//判断是否自定义皮肤
		map.put("fileName", externalStorageDirectory + "." + fileName + "_android");// 下载皮肤包的路径
		map.put("picname", externalStorageDirectory + fileName + "_android.zip");// 下载后文件包的路径
		map.put("class_logo", loginModel.getClass_logo().trim());//分类LOGO
		SPFUtile.saveSharePreferensFinals(map, mContext);
		
	}
}
