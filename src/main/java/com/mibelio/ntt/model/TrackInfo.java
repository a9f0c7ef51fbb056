package com.mibelio.ntt.model;

/**
 * A track of a track reply; the app only passes these on.
 */
public class TrackInfo {
}
