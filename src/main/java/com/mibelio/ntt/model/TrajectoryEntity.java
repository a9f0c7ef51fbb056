package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of the map track service: the latest point, or the points of a track.
 */
public class TrajectoryEntity {

    @Expose
    private TrajectoryPointEntity latest_point;
    @Expose
    private List<TrajectoryPointEntity> points;

    public TrajectoryPointEntity getLatest_point() {
        return latest_point;
    }

    public void setLatest_point(TrajectoryPointEntity latest_point) {
        this.latest_point = latest_point;
    }

    public List<TrajectoryPointEntity> getPoints() {
        return points;
    }

    public void setPoints(List<TrajectoryPointEntity> points) {
        this.points = points;
    }

}
