/*
 * Generic reply envelope: Gson fills code, message and the payload data, whose type T comes from
 * the full generic type passed to Gson; code is primitive and reads 0 if the reply lacks it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Envelope of the newer API: code 200 means success, data holds the payload.
 */
public class BaseResp<T> {

    @Expose
    private int code;
    @Expose
    private String message;
    @Expose
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
