/*
 * Holds one virtual key as JSON: a Bluetooth name and MAC address, an index, and several opaque
 * strings (random, t2 and two token parts). Each value is stored and returned unchanged, with no
 * parsing or validation.
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestVirtualKey {

	@SerializedName("bluetoothMacAddress")
	@Expose
	private String bluetoothMacAddress;

	@SerializedName("bluetoothName")
	@Expose
	private String bluetoothName;

	/**
	 * Boxed Integer, so a key without "index" yields null; unboxing it into an int throws
	 * NullPointerException.
	 */
	@SerializedName("index")
	@Expose
	private Integer index;

	@SerializedName("random")
	@Expose
	private String random;

	@SerializedName("t2")
	@Expose
	private String t2;

	/**
	 * The two token halves are kept as separate strings; nothing in this class joins them.
	 */
	@SerializedName("tokenPart1")
	@Expose
	private String tokenPart1;

	@SerializedName("tokenPart2")
	@Expose
	private String tokenPart2;

	public String getBluetoothMacAddress() {
		return bluetoothMacAddress;
	}

	public String getBluetoothName() {
		return bluetoothName;
	}

	public Integer getIndex() {
		return index;
	}

	public String getRandom() {
		return random;
	}

	public String getT2() {
		return t2;
	}

	public String getTokenPart1() {
		return tokenPart1;
	}

	public String getTokenPart2() {
		return tokenPart2;
	}

	public void setBluetoothMacAddress(String bluetoothMacAddress) {
		this.bluetoothMacAddress = bluetoothMacAddress;
	}

	public void setBluetoothName(String bluetoothName) {
		this.bluetoothName = bluetoothName;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public void setT2(String t2) {
		this.t2 = t2;
	}

	public void setTokenPart1(String tokenPart1) {
		this.tokenPart1 = tokenPart1;
	}

	public void setTokenPart2(String tokenPart2) {
		this.tokenPart2 = tokenPart2;
	}
}
