package com.mibelio.ntt.model;

/**
 * Reply of the dynamic courses list; the app reads nothing from it.
 */
public class DynamicEdifies {
}
