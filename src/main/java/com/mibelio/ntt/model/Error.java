package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Error body of a failed request: a numeric code and a message to show.
 */
public class Error {

    @Expose
    private int error;
    @Expose
    private String detail;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Error() {
    }

    public Error(int error, String detail) {
        this.error = error;
        this.detail = detail;
    }
}
