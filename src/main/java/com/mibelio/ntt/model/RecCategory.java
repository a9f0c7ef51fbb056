package com.mibelio.ntt.model;

/**
 * A recommended category; the app only passes these on.
 */
public class RecCategory {
}
