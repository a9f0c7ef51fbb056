/*
 * Extends the track bean with two more JSON fields, a cover key and a cover upload token; the
 * inherited writeToParcel never writes them.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class VoiceInfoRet extends VoiceInfo {
	
	public VoiceInfoRet() {
		
	}

	@Expose
	private String keyCover;
	
	@Expose
	private String uptokenCover;
	
	public String getKeyCover() {
		return keyCover;
	}

	public void setKeyCover(String keyCover) {
		this.keyCover = keyCover;
	}

	public String getUptokenCover() {
		return uptokenCover;
	}

	public void setUptokenCover(String uptokenCover) {
		this.uptokenCover = uptokenCover;
	}
}
