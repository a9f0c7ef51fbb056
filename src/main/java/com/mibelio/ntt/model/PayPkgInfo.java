/*
 * Gson-mapped package record of ids, display strings, counts and prices, each behind a plain
 * getter and setter with no checks or conversion.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A paid package of an institution. Prices are in cents.
 */
public class PayPkgInfo {

    @Expose
    private String productId;
    @Expose
    private String name;
    @Expose
    private String describe;
    @Expose
    private String bannerUrl;
    @Expose
    private int buyCnt;
    /**
     * Whole cents in an int, so 1990 means 19.90 and a display must divide by 100; a missing key
     * reads as 0.
     */
    @Expose
    private int price;
    /**
     * Same cents unit as price; no rule here keeps it at or above price, so 2990 against 1990
     * gives 1000 cents off, but a smaller value would give a negative difference.
     */
    @Expose
    private int originPrice;
    /**
     * A double with no unit fixed here, 0 when absent.
     */
    @Expose
    private double duration;
    /**
     * Kept as the raw reply string; nothing here parses it.
     */
    @Expose
    private String validTime;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getBuyCnt() {
        return buyCnt;
    }

    public void setBuyCnt(int buyCnt) {
        this.buyCnt = buyCnt;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

}
