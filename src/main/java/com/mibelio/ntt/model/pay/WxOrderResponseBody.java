package com.mibelio.ntt.model.pay;

public class WxOrderResponseBody {
}
