package com.mibelio.ntt.model;

/**
 * Reply of the dynamic albums list; the app reads nothing from it.
 */
public class DynamicAlbums {
}
