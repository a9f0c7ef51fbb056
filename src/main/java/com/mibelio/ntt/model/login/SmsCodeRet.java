package com.mibelio.ntt.model.login;

public class SmsCodeRet {
}
