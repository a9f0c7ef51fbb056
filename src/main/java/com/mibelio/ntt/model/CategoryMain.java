package com.mibelio.ntt.model;

/**
 * A main category; the app only passes these on.
 */
public class CategoryMain {
}
