/*
 * Carries the payload fields of a login or payment result. Fields never set stay null.
 */
package com.velvevo.sdk.standard.beans;

public class ResponseBody {
	/**
	 * Of the seven fields, loginUserId, loginUserName and payOrderAmount have setters but no
	 * getters here.
	 */
	private String loginUserId;
	private String loginUserName;
	private String loginAuthToken;
	private String openId;
	private String payKitOrderId;
	/**
	 * Every field is a String, so amounts such as payOrderAmount are carried as text, not as
	 * numbers.
	 */
	private String payOrderAmount;
	private String extInfo;

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public String getLoginAuthToken() {
		return loginAuthToken;
	}

	public void setLoginAuthToken(String loginAuthToken) {
		this.loginAuthToken = loginAuthToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPayKitOrderId() {
		return payKitOrderId;
	}

	public void setPayKitOrderId(String payKitOrderId) {
		this.payKitOrderId = payKitOrderId;
	}

	public void setPayOrderAmount(String payOrderAmount) {
		this.payOrderAmount = payOrderAmount;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
