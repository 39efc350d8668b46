/*
 * Works on date-time text in the yyyy-MM-dd HH:mm:ss pattern: it shifts a stamp by one second,
 * turns two stamps into a countdown string, and normalises separators. All parsing goes through
 * one shared static SimpleDateFormat.
 */
package com.valletro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Returns an empty string when the input is null or empty or does not parse. Adding the second
	 * carries over minute, hour and day boundaries.
	 */
	public static String getDateAddOneSecond(String dateStr){
		String strDate = "";
		if(dateStr != null && !dateStr.equals("")){
			try {
				Date date = format.parse(dateStr);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.add(Calendar.SECOND,1);//把日期往后增加一秒.
				date = calendar.getTime(); //这个时间就是日期往后推一秒的结果
			
				strDate = format.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return strDate ;

	}

	/**
	 * The result is "0" unless both stamps parse and the end is later. Fields are not zero-padded:
	 * a gap of 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, giving "1天1:1:1". Under a day,
	 * the day part is left out.
	 */
	public static String getRemainTime(String currentTime,String endTime){
		String remainstr = "0";
		if(currentTime != null && !currentTime.equals("") && endTime != null && !endTime.equals("") ){
			try {
				long b = format.parse(endTime).getTime() - format.parse(currentTime).getTime(); 
				if(b > 0){
					long day = b / (24 * 60 * 60 * 1000);
					long hour = (b / (60 * 60 * 1000) - day * 24);
					long min = ((b / (60 * 1000)) - day * 24 * 60 - hour * 60);
					long s = (b / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
					

					if(day > 0){
						remainstr = day+"天"+hour+":"+min+":"+s;
					}else{
						remainstr = hour+":"+min+":"+s;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return remainstr;

	}

	/**
	 * 格式化时间：把 "/" 换成 "-"，并给一位数的月份补零
	 */
	@SuppressWarnings("unused")
	public static String formatDateType(String time){
		String newTime  = "";
		if(time != null  && !time.equals("")){
			String time1 = "";
			String time2 = "";
			if(time.contains("/")){
				time1 = time.replace("/", "-");
				newTime = time1;
			}else{
				time2  = time;
				
				newTime = time2;
			}
			
			
			// A gap of 2 between the first and last dash means one character sits between them, so
			// "0" is inserted before it: "x-5-yy" becomes "x-05-yy".
			if(newTime.lastIndexOf("-")-newTime.indexOf("-") == 2){
				String start = newTime.substring(0,newTime.indexOf("-")+1);
				String end = "0"+newTime.substring(newTime.indexOf("-")+1, newTime.length());
				newTime = start+end;
			}	
		}
				
		return newTime;
	}

}
