/*
 * Groups three VersionDetail records, one for the device and one each for the Android and iOS
 * apps, filled through Gson's @Expose fields; any of them stays null when absent from the JSON.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class CheckVersion {
	@Expose
	private VersionDetail device;
	@Expose
	private VersionDetail android;
	@Expose
	private VersionDetail ios;

	public VersionDetail getDevice() {
		return device;
	}

	public void setDevice(VersionDetail device) {
		this.device = device;
	}

	public VersionDetail getAndroid() {
		return android;
	}

	public void setAndroid(VersionDetail android) {
		this.android = android;
	}

	public VersionDetail getIos() {
		return ios;
	}

	public void setIos(VersionDetail ios) {
		this.ios = ios;
	}
}
