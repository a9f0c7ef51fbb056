package com.mibelio.ntt.model;

/**
 * Reply of the test endpoint; the app reads nothing from it.
 */
public class TestNew {
}
