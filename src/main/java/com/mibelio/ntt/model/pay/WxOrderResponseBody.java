/*
 * Gson model of the server's payment order reply, holding what the payment SDK call needs: app and
 * partner ids, prepay id, nonce, timestamp, package value and signature. Values are passed along
 * as received; nothing here builds or checks the signature.
 */
package com.mibelio.ntt.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A WeChat Pay order, as the server prepares it for the WeChat SDK.
 */
public class WxOrderResponseBody {

    @Expose
    private String appid;
    @Expose
    private String partnerid;
    @Expose
    private String prepayid;
    @Expose
    private String noncestr;
    /**
     * A long, so values past the int range still parse.
     */
    @Expose
    private long timestamp;
    @Expose
    @SerializedName("package")
    private String packageValue;
    @Expose
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
