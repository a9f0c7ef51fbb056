package com.mibelio.ntt.model;

/**
 * A cover recommendation; the app only passes these on.
 */
public class CoverRecommend {
}
