package com.bralanor.tracker.plugins.track;

/**
 * User can extend adapter to add tracking data.
 *
 * @param <T> need tracking data's type
 */
public interface DataAdapter<T> {
    /**
     * user must override this.
     *
     * @param data tracking data
     */
    void setData(T data);

    /**
     * user must override this.
     *
     * @return tracking data.
     */
    T getData();
}
