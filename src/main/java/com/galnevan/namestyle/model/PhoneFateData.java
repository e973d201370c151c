/*
 * Carries the result of a phone number test as display strings, together with an errorFormat flag
 * and errorReason text for input that could not be evaluated. Every String field starts as ""
 * rather than null and the flag starts false, so an object that was never filled reads as an empty
 * result with no error.
 */
package com.galnevan.namestyle.model;

public class PhoneFateData {
	//手机号码
	private String phoneNum = "";
	//吉数
	private String phoneValue = "";
	//归属
	private String phoneOperator = "";
	//吉率
	private String phoneRate = "";
	//手机箴言
	private String phoneMotto = "";
	
	/**
	 * Boxed Boolean, so setErrorFormat(null) is accepted, and a later unboxing of getErrorFormat()
	 * would then throw NullPointerException.
	 */
	private Boolean errorFormat = false;
	
	private String errorReason = "";
	
	
	
	
	public String getErrorReason() {
		return errorReason;
	}
	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}
	public Boolean getErrorFormat() {
		return errorFormat;
	}
	public void setErrorFormat(Boolean errorFormat) {
		this.errorFormat = errorFormat;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getPhoneValue() {
		return phoneValue;
	}
	public void setPhoneValue(String phoneValue) {
		this.phoneValue = phoneValue;
	}
	public String getPhoneOperator() {
		return phoneOperator;
	}
	public void setPhoneOperator(String phoneOperator) {
		this.phoneOperator = phoneOperator;
	}
	public String getPhoneRate() {
		return phoneRate;
	}
	public void setPhoneRate(String phoneRate) {
		this.phoneRate = phoneRate;
	}
	public String getPhoneMotto() {
		return phoneMotto;
	}
	public void setPhoneMotto(String phoneMotto) {
		this.phoneMotto = phoneMotto;
	}
	@Override
	public String toString() {
		// Leaves out errorFormat and errorReason, so the printed form does not show whether the
		// entry failed.
		return "PhoneFateData [phoneNum=" + phoneNum + ", phoneValue="
				+ phoneValue + ", phoneOperator=" + phoneOperator
				+ ", phoneRate=" + phoneRate + ", phoneMotto=" + phoneMotto
				+ "]";
	}
	
	
	
	
	
}
