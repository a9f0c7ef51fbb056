package com.mibelio.ntt.model;

/**
 * Reply to posting a play journal; the app reads nothing from it.
 */
public class PlayTrackJournal {
}
