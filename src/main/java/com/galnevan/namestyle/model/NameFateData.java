/*
 * Holds the outcome of a name test as plain text: the name, its pinyin and stroke strings, a
 * wuXing value, an overall score and a list of result lines. It also holds five list fields
 * (tianGe, renGe, diGe, waiGe, zongGe), each with a score string of the same prefix. It does no
 * computing or checking; callers fill it through the setters and read it back through the getters.
 * Every field starts as null, so a reader must allow for any field a producer left unset.
 */
package com.galnevan.namestyle.model;

import java.util.ArrayList;

public class NameFateData {

	private String name;//姓名

	private String namePinYin;//姓名的拼音

	private String nameBiHua;//姓名的笔画

	private String wuXing;//五行
	
	/**
	 * Scores, both overall and per list, are kept as strings, so a caller that needs arithmetic
	 * must parse them and handle text that is not a number.
	 */
	private String point;//姓名评分
	
	private ArrayList<String> testResult;//测试结果
	
	/**
	 * Each list pairs with the score field of the same prefix below, for example tianGe with
	 * tianGePoint; the two are set separately, so nothing keeps them in step.
	 */
	private ArrayList<String> tianGe;//天格
	
	private ArrayList<String> renGe;//人格
	
	private ArrayList<String> diGe;//地格
	
	private ArrayList<String> waiGe;//外格
	
	private ArrayList<String> zongGe;//总格
	
	private String tianGePoint;//天格评分
	
	private String renGePoint;//人格评分
	
	private String diGePoint;//地格评分
	
	private String waiGePoint;//外格评分
	
	private String zongGePoint;//总格评分
	
	

	

	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getNamePinYin() {
		return namePinYin;
	}


	public void setNamePinYin(String namePinYin) {
		this.namePinYin = namePinYin;
	}


	public String getNameBiHua() {
		return nameBiHua;
	}


	public void setNameBiHua(String nameBiHua) {
		this.nameBiHua = nameBiHua;
	}


	public String getWuXing() {
		return wuXing;
	}


	public void setWuXing(String wuXing) {
		this.wuXing = wuXing;
	}


	public String getPoint() {
		return point;
	}


	public void setPoint(String point) {
		this.point = point;
	}


	public ArrayList<String> getTestResult() {
		return testResult;
	}


	/**
	 * The getter returns the very list object passed here, with no copy, so changes made through
	 * either reference show up in the other; the same holds for the five other list fields.
	 */
	public void setTestResult(ArrayList<String> testResult) {
		this.testResult = testResult;
	}


	public ArrayList<String> getTianGe() {
		return tianGe;
	}


	public void setTianGe(ArrayList<String> tianGe) {
		this.tianGe = tianGe;
	}


	public ArrayList<String> getRenGe() {
		return renGe;
	}


	public void setRenGe(ArrayList<String> renGe) {
		this.renGe = renGe;
	}


	public ArrayList<String> getDiGe() {
		return diGe;
	}


	public void setDiGe(ArrayList<String> diGe) {
		this.diGe = diGe;
	}


	public ArrayList<String> getWaiGe() {
		return waiGe;
	}


	public void setWaiGe(ArrayList<String> waiGe) {
		this.waiGe = waiGe;
	}


	public ArrayList<String> getZongGe() {
		return zongGe;
	}


	public void setZongGe(ArrayList<String> zongGe) {
		this.zongGe = zongGe;
	}


	public String getTianGePoint() {
		return tianGePoint;
	}


	public void setTianGePoint(String tianGePoint) {
		this.tianGePoint = tianGePoint;
	}


	public String getRenGePoint() {
		return renGePoint;
	}


	public void setRenGePoint(String renGePoint) {
		this.renGePoint = renGePoint;
	}


	public String getDiGePoint() {
		return diGePoint;
	}


	public void setDiGePoint(String diGePoint) {
		this.diGePoint = diGePoint;
	}


	public String getWaiGePoint() {
		return waiGePoint;
	}


	public void setWaiGePoint(String waiGePoint) {
		this.waiGePoint = waiGePoint;
	}


	public String getZongGePoint() {
		return zongGePoint;
	}


	public void setZongGePoint(String zongGePoint) {
		this.zongGePoint = zongGePoint;
	}
}
