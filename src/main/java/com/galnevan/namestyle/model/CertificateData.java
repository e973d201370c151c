package com.galnevan.namestyle.model;

import android.content.Context;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.tool.PreferenceCertificateTool;

import java.io.Serializable;

/**
 * A certificate's settings. Each setter writes the value to preferences before updating the
 * field, except selectIcon, which is never stored.
 */
public class CertificateData implements Serializable {

	/**
	 * 证件数据
	 */
	private static final long serialVersionUID = 1L;
	//证件的图片ID
	public static final int[] CERTIFICATE_IMG_ID = { R.drawable.c_007 , R.drawable.c_beida , R.drawable.c_bianren , R.drawable.c_buyaolian , R.drawable.c_chiqing , R.drawable.c_chunan , 
		R.drawable.c_chunv , R.drawable.c_cuiniu , R.drawable.c_dushen , R.drawable.c_emei , R.drawable.c_fachun , R.drawable.c_fbi , 
		R.drawable.c_funv , R.drawable.c_gaibang , R.drawable.c_guaiguai , R.drawable.c_guanggun , R.drawable.c_guanshui , R.drawable.c_hafou , 
		R.drawable.c_haoshimin , R.drawable.c_heishehui , R.drawable.c_huyou , R.drawable.c_jialidun , R.drawable.c_jianghu , R.drawable.c_jianqiao , 
		R.drawable.c_kongbu , R.drawable.c_konglong , R.drawable.c_laogong , R.drawable.c_laopo , R.drawable.c_lvshi , R.drawable.c_maiba , 
		R.drawable.c_mengnv , R.drawable.c_mm , R.drawable.c_niujin , R.drawable.c_paoniu , R.drawable.c_piaochang , R.drawable.c_qianshui , 
		R.drawable.c_qinghua , R.drawable.c_qingnian , R.drawable.c_quanzhen , R.drawable.c_riyue , R.drawable.c_selang , R.drawable.c_shabi , 
		R.drawable.c_shaolin , R.drawable.c_shaonian , R.drawable.c_shaonv , R.drawable.c_shashou , R.drawable.c_shilian , R.drawable.c_shoufu , 
		R.drawable.c_shuaige , R.drawable.c_shunv , R.drawable.c_tiancai , R.drawable.c_tufei , R.drawable.c_tufu , R.drawable.c_wanglian , 
		R.drawable.c_weihun , R.drawable.c_wudang , R.drawable.c_xingqi , R.drawable.c_xinli , R.drawable.c_yelu , R.drawable.c_yingdi , 
		R.drawable.c_yixing , R.drawable.c_zhenghun };
	//证件的名字，与图片ID一一对应
	private static final String[] CERTIFICATE_NAME = { "007特工证" , "北大毕业证" , "扁人证" , "不要脸证" , "痴情证" , "处男证" , 
		"处女证" , "吹牛证" , "赌神证" , "峨眉派证" , "发春证" , "FBI证" , 
		"腐女证" , "丐帮证" , "乖乖证" , "光棍证" , "灌水证" , "哈佛毕业证" , 
		"好市民证" , "黑社会证" , "忽悠证" , "加里敦毕业证" , "江湖证" , "剑桥毕业证" , 
		"恐怖分子证" , "恐龙证" , "老公证" , "老婆证" , "律师证" , "麦霸证" , 
		"萌女证" , "MM证" , "牛津毕业证" , "泡妞证" , "嫖娼证" , "潜水证" , 
		"清华毕业证" , "青年证" , "全真教证" , "日月神教证" , "色狼证" , "傻B证" , 
		"少林证" , "少年证" , "少女证" , "杀手证" , "失恋证" , "首富证" , 
		"帅哥证" , "淑女证" , "天才证" , "土匪证" , "屠夫证" , "网恋证" , 
		"未婚证" , "武当证" , "行乞证" , "心理医生证" , "耶鲁毕业证" , "影帝证" , 
		"异性恋证" , "征婚证" };
	//证件类型
	private int type;
	//姓名
	private String name;
	//性别
	private String sex;
	//年龄
	private String age;
	//证件号码
	private String number;
	//照片底色
	private int color;
	//是否已选照片
	private boolean selectIcon;

	/**
	 * 
	 * @param context
	 * @return	初始化存储信息
	 */
	public static CertificateData initCertificateData(Context context) {
		// Assigns the fields directly, so loading writes nothing back. selectIcon starts false.
		CertificateData certificate_data = new CertificateData();
		certificate_data.type = PreferenceCertificateTool.getType(context);
		certificate_data.name = PreferenceCertificateTool.getName(context);
		certificate_data.sex = PreferenceCertificateTool.getSex(context);
		certificate_data.age = PreferenceCertificateTool.getAge(context);
		certificate_data.number = PreferenceCertificateTool.getNumber(context);
		certificate_data.color = PreferenceCertificateTool.getColor(context);
		return certificate_data;
	}
	/**
	 * 
	 * @return	获取证件类型
	 */
	public int getType() {
		return type;
	}
	/**
	 * 
	 * @return	获取姓名
	 */
	public String getName() {
		return name;
	}
	/**
	 * 
	 * @return	获取性别
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * 
	 * @return	获取年龄
	 */
	public String getAge() {
		return age;
	}
	/**
	 * 
	 * @return	获取证件号码
	 */
	public String getNumber() {
		return number;
	}
	/**
	 * 
	 * @return	获取照片底色
	 */
	public int getColor() {
		return color;
	}
	/**
	 * 
	 * @return	是否已选照片
	 */
	public boolean isSelectIcon() {
		return selectIcon;
	}
	/**
	 * 
	 * @param context
	 * @param type	设置证件类型，同时保存它的地址
	 */
	public void setType(Context context , int type) {
		PreferenceCertificateTool.saveType(context , type);
		this.type = type;
		PreferenceCertificateTool.saveAddress(context , getAddressByPosition(type));
	}
	/**
	 * 
	 * @param context
	 * @param name	设置姓名
	 */
	public void setName(Context context , String name) {
		PreferenceCertificateTool.saveName(context , name);
		this.name = name;
	}
	/**
	 * 
	 * @param context
	 * @param sex	设置性别
	 */
	public void setSex(Context context , String sex) {
		PreferenceCertificateTool.saveSex(context , sex);
		this.sex = sex;
	}
	/**
	 * 
	 * @param context
	 * @param age	设置年龄
	 */
	public void setAge(Context context , String age) {
		PreferenceCertificateTool.saveAge(context , age);
		this.age = age;
	}
	/**
	 * 
	 * @param context
	 * @param number	设置证件号码
	 */
	public void setNumber(Context context , String number) {
		PreferenceCertificateTool.saveNumber(context , number);
		this.number = number;
	}
	/**
	 * 
	 * @param context
	 * @param color	设置照片底色
	 */
	public void setColor(Context context , int color) {
		PreferenceCertificateTool.saveColor(context , color);
		this.color = color;
	}
	/**
	 * 
	 * @param context
	 * @param selectIcon	设置是否已选照片（不保存）
	 */
	public void setSelectIcon(Context context , boolean selectIcon) {
		this.selectIcon = selectIcon;
	}
	/**
	 * 
	 * @param position
	 * @return	获取证件图片
	 */
	public static int getImageByPosition(int position) {
		return CERTIFICATE_IMG_ID[position];
	}
	/**
	 * 
	 * @param position
	 * @return	获取证件名字
	 */
	public static String getNameByPosition(int position) {
		return CERTIFICATE_NAME[position];
	}
	/**
	 * The certificate service prints the type as the certificate's title, so it is the name.
	 * 
	 * @param position
	 * @return	获取证件类型（请求参数）
	 */
	public static String getTypeByPosition(int position) {
		return CERTIFICATE_NAME[position];
	}
	/**
	 * Each type has its own page on the certificate service, numbered from 1 in grid order.
	 * 
	 * @param position
	 * @return	获取证件地址（请求路径）
	 */
	public static String getAddressByPosition(int position) {
		return "/zhengjian/" + (position + 1) + ".php";
	}
	/**
	 * 
	 * @param color
	 * @return	将照片底色转化成Hex码
	 */
	public static String getStringColor(int color) {
		return SignatureData.Color2String(color);
	}
}
