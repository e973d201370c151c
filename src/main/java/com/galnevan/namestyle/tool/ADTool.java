/*
 * Decides whether offers are shown, and wraps the youmi points and offers-wall calls. A
 * full-version marker and a cached show-offers flag are kept as ints in the default
 * SharedPreferences. init refreshes the flag from the online config key "isShowOffer", or sets it
 * off for the full version. isShowOffer reads only the cached flag, so it reflects the last init
 * run.
 */
package com.galnevan.namestyle.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.dialog.OfferDialog;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

public final class ADTool {
	public static final String YOUMI_ID="YOUR_YOUMI_APP_ID";
	public static final String YOUMI_KEY="YOUR_YOUMI_APP_SECRET";
	/**
	 * 初始化，以便从服务器获取免费广告值
	 * @param context
	 */
	public static void init(Context context){
		// The full-version check comes first, so a full version never reads the online config and
		// always stores the off value.
		if(checkFullVersion(context)){
			saveLocalParam(context , false);
		}else{
			boolean param = getNetParam(context);
			saveLocalParam(context , param);
		}
		
	}
	/**
	 * 
	 * @param context	判断是否显示广告
	 * @return
	 */
	public static boolean isShowOffer(Context context){
		if (checkFullVersion(context)) {
			return false;
		}else{
			if(getLocalParam(context)){
				return true;
			}else{
				return false;
			}
		}
	}
	/**
	 * 
	 * @param context	显示欢迎信息
	 */
	public static void showHelloMessage(Context context){
		String message = AdManager.getInstance(context).getOnlineConfig("message", "null");
		// "null" is the default string passed in, not a Java null, so a missing key and a
		// configured text of "null" both show nothing.
		if(!message.equals("null")){
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 
	 * @param context
	 * @return	获取服务端是否显示广告的参数
	 */
	private static boolean getNetParam(Context context){
		String param = AdManager.getInstance(context).getOnlineConfig("isShowOffer", "false");
		// Only the exact text "true" turns offers on; "TRUE", " true" or a missing key all give
		// false.
		if(param.equals("true")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 
	 * @param context
	 * @param param	设置是否显示广告
	 */
	private static void saveLocalParam(Context context , boolean param){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if(param){
			// The flag is stored as one of two ints rather than a boolean; getLocalParam treats
			// any value other than 2013, including the 2023 written here, as on.
			preferences.edit().putInt("byron", 2023).commit();
		}else{
			preferences.edit().putInt("byron", 2013).commit();
		}
	}
	
	/**
	 * 
	 * @param context
	 * @return	获取本地保存的是否显示广告
	 */
	private static boolean getLocalParam(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// With nothing saved yet, the default 2013 reads as off.
		int param = preferences.getInt("byron", 2013);
		if(param != 2013){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 
	 * @param context	设定为完整版
	 * @param isFullVersion
	 */
	public static void saveVersion(Context context,boolean isFullVersion){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Writes 136, the value checkFullVersion tests for; after that, isShowOffer returns false
		// and init stores the off flag.
		preferences.edit().putInt("byronwu", 136).commit();
	}
	/**
	 * 
	 * @param context
	 * @return	通过是否是完整版来限制显示广告
	 */
	private static boolean checkFullVersion(Context context)	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Any other stored value, including the unset default 135, counts as not the full version.
		int param = preferences.getInt("byronwu", 135);
		if(param == 136){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 
	 * @param context	显示积分信息的dailog
	 */
	public static void showOfferDialog(Context context){
		OfferDialog offerDialog = new OfferDialog(context , R.style.custom_dialog_style);
		offerDialog.show();
	}
	/**
	 * 
	 * @param context	消耗对应的积分
	 * @param point
	 * @return
	 */
	public static boolean spendOfferPoint(Context context , int point){
		return PointsManager.getInstance(context).spendPoints(point);
	}
	/**
	 * 
	 * @param context	查询积分
	 * @return
	 */
	public static int checkOfferPoint(Context context){
		System.out.println("point "+PointsManager.getInstance(context).queryPoints());
		return PointsManager.getInstance(context).queryPoints();
	}
	/**
	 * 
	 * @param context	显示积分列表
	 */
	public static void showOffer(Context context){
		OffersManager.getInstance(context).showOffersWall();
	}
}
