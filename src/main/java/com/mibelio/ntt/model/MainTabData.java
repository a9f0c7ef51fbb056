package com.mibelio.ntt.model;

/**
 * Cards of a main tab; the app reads nothing from it.
 */
public class MainTabData {
}
