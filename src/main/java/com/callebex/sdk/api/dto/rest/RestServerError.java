/*
 * Models an error body from the server: a numeric error code exposed as an ApiCode, a message, and
 * flags for authentication and device disconnection.
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public class RestServerError implements ApiConstant {

	@SerializedName("authenticated")
	@Expose
	private boolean authenticated;

	@SerializedName("disconnectDevice")
	@Expose
	private boolean disconnectDevice;

	/**
	 * Gson builds this class through its no-argument constructor, so a body without "error" keeps
	 * 999 and one without "message" keeps the empty string.
	 */
	@SerializedName("error")
	@Expose
	private int errorCode = 999;

	@SerializedName("message")
	@Expose
	private String message = "";

	/**
	 * Converts the raw int on each call through ApiCode.valueOf(int); setErrorCode stores
	 * code.getReturnCode(), so passing a null code there throws NullPointerException.
	 */
	public ApiCode getErrorCode() {
		return ApiCode.valueOf(errorCode);
	}

	public String getMessage() {
		return message;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public boolean isDisconnectDevice() {
		return disconnectDevice;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public void setDisconnectDevice(boolean disconnectDevice) {
		this.disconnectDevice = disconnectDevice;
	}

	public void setErrorCode(ApiCode code) {
		this.errorCode = code.getReturnCode();
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
