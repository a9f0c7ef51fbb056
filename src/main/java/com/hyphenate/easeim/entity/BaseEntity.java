package com.hyphenate.easeim.entity;

/**
 * The envelope of every back-end answer: code (200 on success), an error message or null, and the
 * data.
 */
public class BaseEntity<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
