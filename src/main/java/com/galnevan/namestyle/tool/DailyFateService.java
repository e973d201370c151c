/*
 * Draws a random luck level, and checks whether the stored last-run date equals today's date.
 */
package com.galnevan.namestyle.tool;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class DailyFateService {
	/**
	 * 
	 * @return	随机生成一个运势数字
	 */
	public static int getFate(){
		// nextInt(100) yields 0 to 99, so the odds are 9% (91–99), 20% (71–90), 30% (41–70), 30%
		// (11–40) and 11% (0–10).
		int num = new Random().nextInt(100);
		if(num > 90){
			return Const.BIG_LUCK;
		}else if(num > 70){
			return Const.MIDDLE_LUCK;
		}else if(num > 40){
			return Const.LITTLE_LUCK;
		}else if(num > 10){
			return Const.LITTLE_BAD;
		}else{
			return Const.MIDDLE_BAD;
		}
	}
	
	/**
	 * 
	 * @param context	判断程序最后一次运行日是否是今天（根据系统日期判断）
	 * @return
	 */
	public static boolean lastTimeisToday(Context context){
		Date date = new Date();
		// Today is formatted in the device's default time zone as yyyyMMdd, the form of
		// Const.DEFAULT_DAILY, and compared as text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String today = sdf.format(date);
		String lastDay = PreferenceSignatureTool.getDaily(context);
		if(today.equals(lastDay)){
			return true;
		}else{
			return false;
		}
	}
}
