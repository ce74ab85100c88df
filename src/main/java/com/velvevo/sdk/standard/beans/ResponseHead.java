package com.velvevo.sdk.standard.beans;

/**
 * status 1 is success and any other value a failure; requestCode is the call that answered.
 */
public class ResponseHead {
	private int status;
	private String errorMsg;
	private String code;
	private int requestCode;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
