/*
 * Module code strings for the global search and track player modules.
 */
package com.bralanor.tracker.constans;

public class DTModuleCodes {

    public static final String DT_M_GLOBAL_SEARCH = "DTMGlobalSearch";

    public static final String DT_M_TRACK_PLAER = "DTMTrackPlayer";
}
