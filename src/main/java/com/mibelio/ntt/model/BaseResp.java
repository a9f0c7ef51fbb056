package com.mibelio.ntt.model;

public class BaseResp<T> {
}
