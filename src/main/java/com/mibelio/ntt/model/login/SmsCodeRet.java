package com.mibelio.ntt.model.login;

/**
 * Reply to an SMS code or password request; the app reads nothing from it.
 */
public class SmsCodeRet {
}
