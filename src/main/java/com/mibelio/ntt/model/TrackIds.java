package com.mibelio.ntt.model;

/**
 * Body naming tracks, the same as AlbumTracks.
 */
public class TrackIds extends AlbumTracks {
}
