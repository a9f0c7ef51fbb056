package com.mibelio.ntt.model;

/**
 * Reply of the dynamic tracks list; the app reads nothing from it.
 */
public class DynamicTracks {
}
