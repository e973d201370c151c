/*
 * Holds one signature's settings (the text, a font index and three ARGB colors) and keeps them in
 * step with stored preferences through PreferenceSignatureTool. initSignatureData builds an
 * instance from the stored values. Each setter that takes a Context writes the new value to
 * storage before updating the field. The string getters turn the settings into the forms
 * DownloadManage sends with a signature request: a font type number and "#rrggbb" colors.
 */
package com.galnevan.namestyle.model;

import android.content.Context;
import android.graphics.Color;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.tool.Const;
import com.galnevan.namestyle.tool.PreferenceSignatureTool;

import java.io.Serializable;

public class SignatureData implements Serializable {

	/**
	 * 签名数据
	 */
	private static final long serialVersionUID = 1L;
	//签名的字体ID
	public static final int[] FONT_STYLE_IMG_ID= { R.drawable.pic_399 , R.drawable.pic_905 , R.drawable.pic_3 , R.drawable.pic_6 , R.drawable.pic_22 , R.drawable.pic_14 , 
		R.drawable.pic_397 , R.drawable.pic_305 , R.drawable.pic_398 , R.drawable.pic_21 , R.drawable.pic_395 , R.drawable.pic_901 , R.drawable.pic_5 , R.drawable.pic_7 ,
		R.drawable.pic_312 , R.drawable.pic_17 , R.drawable.pic_396 , R.drawable.pic_307 , R.drawable.pic_309 , R.drawable.pic_10 , R.drawable.pic_15 , R.drawable.pic_310 ,
		R.drawable.pic_16 }; 
	//签名的字体类型
	public static final int[] FONT_STYLE_IMG_TYPE=	{399 , 905 , 3 , 6 , 22 , 14 , 397 , 305 , 398 , 21 , 395 , 901 , 5 , 7 , 312 , 17 , 396 , 307 , 
		309 , 10 , 15 , 310 , 16};
	//签名的字体名字
	public static final String[] FONT_STYLE_NAME= {"毛笔繁体" , "一笔个性签" , "娃娃体" , "手写签1" , "手写繁体2" , "古体签" , "个性签1" , "火柴体" , "手写签2" , "手写繁体1" , "毛笔简体" , 
		"一笔商务签" , "静蕾体" , "手写签3" , "猫猫体" , "手写繁体3" , "手写签4" , "园趣卡通体" , "个性签2" , "个性签3" , "个性繁体" , "个性签4" , "手写签5" };
	//签名名字
	private String name;
	//字形
	private int fontType = Const.DEFAULT_FONT_TYPE;
	//字体颜色
	private int fontColor = Const.DEFAULT_FONT_COLOR;
	//阴影颜色
	private int shadowColor = Const.DEFAULT_FONT_SHADOW_COLOR;
	//背景颜色
	private int backgroundColor = Const.DEFAULT_FONT_BACKGROUND_COLOR;
	
	/**
	 * 
	 * @param context
	 * @return	初始化存储信息
	 */
	public static SignatureData initSignatureData(Context context) {
		// Starts from a fresh instance whose initializers hold the Const defaults, then overwrites
		// all five instance fields with the stored values. Whatever PreferenceSignatureTool
		// returns for unset keys is what the instance gets.
		SignatureData signature_data = new SignatureData();
		signature_data.name = PreferenceSignatureTool.getName(context);
		signature_data.fontType = PreferenceSignatureTool.getFontType(context);
		signature_data.fontColor = PreferenceSignatureTool.getFontColor(context);
		signature_data.shadowColor = PreferenceSignatureTool.getShadow(context);
		signature_data.backgroundColor = PreferenceSignatureTool.getBackground(context);
		return signature_data;
	}
	/**
	 * 
	 * @return	获取签名名字
	 */
	public String getName() {
		return name;
	}
	/**
	 * 
	 * @return	获取签名字形
	 */
	public int getFontType() {
		return fontType;
	}
	/**
	 * 
	 * @return	获取签名字体颜色
	 */
	public int getFontColor() {
		return fontColor;
	} 
	/**
	 * 
	 * @return	获取签名阴影颜色
	 */
	public int getShadowColor() {
		return shadowColor;
	}
	/**
	 * 
	 * @return	获取签名背景颜色
	 */
	public int getBackgroundColor() {
		return backgroundColor;
	}
	public String getFontTypeString() {
		// fontType is an index, not a type number. It picks the entry of FONT_STYLE_IMG_TYPE,
		// which runs parallel to FONT_STYLE_IMG_ID and FONT_STYLE_NAME, 23 entries each. The
		// default index 9 gives "21". An index outside 0 to 22 throws
		// ArrayIndexOutOfBoundsException, here and in getFontName.
		return FONT_STYLE_IMG_TYPE[fontType] + "";
	}
	/**
	 * 
	 * @return	获取字体名字
	 */
	public String getFontName() {
		return FONT_STYLE_NAME[fontType];
	}
	/**
	 * 
	 * @return	获取字体颜色
	 */
	public String getFontColorString() {
		return Color2String(fontColor);
	}
	/**
	 * 
	 * @return	获取阴影颜色
	 */
	public String getShadowColorString() {
		return Color2String(shadowColor);
	}
	/**
	 * 
	 * @return	获取背景颜色
	 */
	public String getBackgroundColorString() {
		return Color2String(backgroundColor);
	}

	@Override
	public String toString() {
		return "SignatureData [name=" + name + ", fontType=" + fontType
				+ ", fontColor=" + fontColor + ", shadowColor=" + shadowColor
				+ ", backgroundColor=" + backgroundColor + "]";
	}
	/**
	 * 
	 * @param color	将颜色转化成Hex码
	 * @return
	 */
	public static String Color2String(int color) {
		String  R,G,B;  
		StringBuffer sb = new StringBuffer(); 
	 	// Only the red, green and blue bytes are read, so alpha is dropped: the default background
	 	// 0xff00d5ff becomes "#00d5ff".
	 	R = Integer.toHexString(Color.red(color));  
	 	G = Integer.toHexString(Color.green(color));  
	 	B = Integer.toHexString(Color.blue(color));  

		 //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0  
		 R = R.length() ==1 ? "0" + R :R;  
		 G = G.length() ==1 ? "0" + G :G;  
		 B = B.length() ==1 ? "0" + B :B;  
		 // After padding, each part is exactly two lowercase hex digits, so the result is always
		 // seven characters; a red of 0 gives "0", padded to "00".
		 sb.append("#");
		 sb.append(R);
		 sb.append(G);
		 sb.append(B);
		return sb.toString();
	}
	/**
	 * 
	 * @param context
	 * @param name	设置签名名字
	 */
	public void setName(Context context,String name) {
		// Storage is written before the field. Only this object changes; other SignatureData
		// instances keep their old values until rebuilt with initSignatureData.
		PreferenceSignatureTool.saveName(context , name);
		this.name = name;
	}
	/**
	 * 
	 * @param context
	 * @param fontType	设置签名字形
	 */
	public void setFontType(Context context , int fontType) {
		// There is no range check here: an index outside 0 to 22 is stored as given and only fails
		// later, when getFontTypeString or getFontName reads the arrays.
		PreferenceSignatureTool.saveFontType(context , fontType);
		this.fontType = fontType;
	}
	/**
	 * 
	 * @param context
	 * @param fontColor	设置签名字体颜色
	 */
	public void setFontColor(Context context , int fontColor) {
		PreferenceSignatureTool.saveFontColor(context , fontColor);
		this.fontColor = fontColor;
	}
	/**
	 * 
	 * @param context
	 * @param shadowColor	设置签名阴影颜色
	 */
	public void setShadowColor(Context context , int shadowColor) {
		PreferenceSignatureTool.saveShadow(context , shadowColor);
		this.shadowColor = shadowColor;
	}
	/**
	 * 
	 * @param context
	 * @param backgroundColor	设置签名背景颜色
	 */
	public void setBackgroundColor(Context context , int backgroundColor) {
		PreferenceSignatureTool.saveBackground(context, backgroundColor);
		this.backgroundColor = backgroundColor;
	}
}
