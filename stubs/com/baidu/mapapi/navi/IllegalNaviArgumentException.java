// Stand-in for the Baidu map SDK's IllegalNaviArgumentException: a route cannot be opened with the
// arguments given.
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {
    public IllegalNaviArgumentException(String message) {
        super(message);
    }
}
