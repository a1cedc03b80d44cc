/*
 * Describes one logged SDK call as a JSON record: when it ran, the method, its input parameters
 * and result as strings, the sender, notes, a success flag, and the ids of the log entry and the
 * key concerned. Values are stored and returned unchanged, with no checks.
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class RestSdkLogAction {

	/**
	 * The Joda DateTime needs an adapter registered on the Gson instance, since Gson has none
	 * built in.
	 */
	@SerializedName("datetime")
	@Expose
	private DateTime datetime;
	@SerializedName("inputParams")
	@Expose
	private String inputParams;
	/**
	 * Boxed, so keyId is null when the JSON has no "keyId".
	 */
	@SerializedName("keyId")
	@Expose
	private Long keyId;
	@SerializedName("logId")
	@Expose
	private Long logId;
	@SerializedName("method")
	@Expose
	private String method;
	@SerializedName("notes")
	@Expose
	private String notes;
	@SerializedName("result")
	@Expose
	private String result;
	@SerializedName("sender")
	@Expose
	private String sender;
	/**
	 * Primitive, so a record without "success" decodes as false, which cannot be told apart from a
	 * reported failure.
	 */
	@SerializedName("success")
	@Expose
	private boolean success;

	public DateTime getDatetime() {
		return datetime;
	}

	public String getInputParams() {
		return inputParams;
	}

	public Long getKeyId() {
		return keyId;
	}

	/**
	 * Null while logId is unset, for example before setLogId or when the JSON lacks "logId".
	 */
	public Long getLogId() {
		return logId;
	}

	public String getMethod() {
		return method;
	}

	public String getNotes() {
		return notes;
	}

	public String getResult() {
		return result;
	}

	public String getSender() {
		return sender;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setDatetime(DateTime datetime) {
		this.datetime = datetime;
	}

	public void setInputParams(String inputParams) {
		this.inputParams = inputParams;
	}

	public void setKeyId(Long keyId) {
		this.keyId = keyId;
	}

	public void setLogId(Long logId) {
		this.logId = logId;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
