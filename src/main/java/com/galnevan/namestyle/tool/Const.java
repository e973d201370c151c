/*
 * Shared constants: message and request codes, a broadcast action, default signature settings, a
 * default date and name, and the luck levels returned by DailyFateService.getFate.
 */
package com.galnevan.namestyle.tool;

public class Const {
	public static final int SELECT_FUNCTION = 1;//选择功能菜单返回
	public final static String RELOAD_ALBUM = "com.galnevan.namestyle.reload_album.action";//刷新图库的广播
	
	/**
	 * An index into the SignatureData font arrays, not a type number; index 9 maps to type 21.
	 */
	public final static int DEFAULT_FONT_TYPE = 9;//默认字体
	
	/**
	 * Colors are ARGB ints with full alpha; SignatureData.Color2String drops the alpha before they
	 * are sent.
	 */
	public final static int DEFAULT_FONT_BACKGROUND_COLOR = 0xff00d5ff;//默认背景颜色
	
	public final static int DEFAULT_FONT_SHADOW_COLOR = 0xfffff500;//默认阴影颜色
	
	public final static int DEFAULT_FONT_COLOR = 0xff010000;//默认字体颜色
	
	public final static int SIGNATURE_SAVE = 2;//保存签名

	public final static int SIGNATURE_SHARE = 3;//分享签名
	
	public final static int SIGNATURE_DELETE = 4;//删除签名
	
	public final static String DEFAULT_DAILY = "20130101";//默认的首次运行的日期
	
	public final static int SET_FONT_SUCCESS = 0;//设置字体
	
	public final static int SET_CERTIFICATE_SUCCESS = 5;//设置证件头像
	
	public final static int SET_ICON_SUCCESS = 6;//设置头像
	
	public final static String DEFAULT_NAME = "艺术签名";//默认名字
	
	public static final int DEFAULT_FATE = -1;//默认运势
	
	public static final int BIG_LUCK = 0;//默认超好运
	
	public static final int MIDDLE_LUCK = 1;//默认中好运
	
	public static final int LITTLE_LUCK = 2;//默认小好运
	
	/**
	 * MIDDLE_BAD is 4 and LITTLE_BAD is 3, so the numeric order differs from the order of
	 * declaration.
	 */
	public static final int MIDDLE_BAD = 4;//默认中坏运
	
	public static final int LITTLE_BAD = 3;//默认小坏运
	
}
