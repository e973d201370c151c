/*
 * Carries the result of a QQ number test as four strings: the number, a score, a short summary and
 * a detailed text. All four start as null and change only through the setters.
 */
package com.galnevan.namestyle.model;

public class QQFateData {
	//QQ号码
	private String qqNum;
	//QQ评点
	private String qqPoint;
	//简评
	private String qqOutline;
	//详评
	private String qqDetail;
	public String getQqNum() {
		return qqNum;
	}
	public void setQqNum(String qqNum) {
		this.qqNum = qqNum;
	}
	public String getQqPoint() {
		return qqPoint;
	}
	public void setQqPoint(String qqPoint) {
		this.qqPoint = qqPoint;
	}
	public String getQqOutline() {
		return qqOutline;
	}
	public void setQqOutline(String qqOutline) {
		this.qqOutline = qqOutline;
	}
	public String getQqDetail() {
		return qqDetail;
	}
	public void setQqDetail(String qqDetail) {
		this.qqDetail = qqDetail;
	}
	@Override
	public String toString() {
		return "QQFateData [qqNum=" + qqNum + ", qqPoint=" + qqPoint
				+ ", qqOutline=" + qqOutline + ", qqDetail=" + qqDetail + "]";
	}
	
	
	
	
}
