package com.mibelio.ntt.net.retrofit;

/**
 * A response that reached the app but whose body code is not 200. The code and message are the
 * body's own.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
