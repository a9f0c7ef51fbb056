/*
 * Pairs an int code with an Error detail object; neither field carries serialization annotations,
 * and they start as 0 and null.
 */
package com.mibelio.ntt.model;

public class ResponseError {

    private int code;
    private Error errorDetail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Error getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(Error errorDetail) {
        this.errorDetail = errorDetail;
    }


}
