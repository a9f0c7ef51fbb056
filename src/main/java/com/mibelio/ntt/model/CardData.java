/*
 * Holds one page of card data: a list of loosely typed maps, a refresh prompt, a finished flag,
 * and the page title. It also holds share settings: an allow flag, a URL, a title, a description
 * and an icon. The fields are plain, with getters and setters and no annotations or logic, and
 * nothing in the class checks or links the values.
 */
package com.mibelio.ntt.model;

import java.util.List;
import java.util.Map;

public class CardData {

    /**
     * Each entry maps string keys to arbitrary objects, so callers must know the value types and
     * cast them themselves.
     */
    private List<Map<String, Object>> datas;

    private String refreshPrompt;
    private boolean finished;

    private String pageTitle;
    private boolean allowShare;
    private String shareUrl;

    public String getRefreshPrompt() {
        return refreshPrompt;
    }

    public List<Map<String, Object>> getDatas() {
        return datas;
    }

    public boolean isFinished() {
        return finished;
    }


    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String page_title) {
        this.pageTitle = page_title;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allow_share) {
        this.allowShare = allow_share;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String share_url) {
        this.shareUrl = share_url;
    }

    public void setRefreshPrompt(String refreshPrompt) {
        this.refreshPrompt = refreshPrompt;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    private String shareTitle;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    private String shareDesc;

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String desc) {
        this.shareDesc = desc;
    }

    public void setDatas(List<Map<String, Object>> datas) {
        this.datas = datas;
    }

    private String shareIcon;

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }
}
