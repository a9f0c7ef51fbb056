/*
 * Groups two lists marked with Gson's @Expose: Album entries held as weChatPublicizes, and
 * SubjectGrowthMap entries. Neither list is initialized, so each stays null until it is set or
 * filled.
 */
package com.mibelio.ntt.model.subject;

import com.mibelio.ntt.model.Album;
import com.google.gson.annotations.Expose;

import java.util.List;

public class SubjectContent {
	 @Expose
	private List<Album> weChatPublicizes;
	 
	 @Expose
	private List<SubjectGrowthMap> growthMaps;

	public List<Album> getWeChatPublicizes() {
		return weChatPublicizes;
	}

	public void setWeChatPublicizes(List<Album> weChatPublicizes) {
		this.weChatPublicizes = weChatPublicizes;
	}

	public List<SubjectGrowthMap> getGrowthMaps() {
		return growthMaps;
	}

	public void setGrowthMaps(List<SubjectGrowthMap> growthMaps) {
		this.growthMaps = growthMaps;
	}
	 
	 
}
