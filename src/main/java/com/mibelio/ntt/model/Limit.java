package com.mibelio.ntt.model;

/**
 * A limit of a play algorithm; the app only passes these on.
 */
public class Limit {
}
