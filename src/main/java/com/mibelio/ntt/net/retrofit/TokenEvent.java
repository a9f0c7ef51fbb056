package com.mibelio.ntt.net.retrofit;

/**
 * Posted on the EventBus when a token request ends. expired is false once a new token is set.
 */
public class TokenEvent {

    private final boolean expired;

    public TokenEvent(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }
}
