package com.mibelio.ntt.model;

public class ScreenModeOptions<T> {
}
