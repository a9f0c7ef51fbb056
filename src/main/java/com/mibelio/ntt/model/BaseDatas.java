package com.mibelio.ntt.model;

public class BaseDatas<T> {
}
