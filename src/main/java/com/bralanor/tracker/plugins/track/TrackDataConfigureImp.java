package com.bralanor.tracker.plugins.track;

/**
 * Returns this, so configuration calls can be chained.
 */
public interface TrackDataConfigureImp {
    /**
     * Configures track layout data.
     *
     * @param key  data key
     * @param data data value
     * @return this configure
     */
    TrackDataConfigureImp configTrackLayoutData(String key, Object data);
}
