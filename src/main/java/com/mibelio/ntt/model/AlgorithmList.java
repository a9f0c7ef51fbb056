/*
 * Gson wrapper for the JSON key "algorithms", a list of AlgorithmDetail that is null until it is
 * set or read from JSON.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AlgorithmList {
    @Expose
    private List<AlgorithmDetail> algorithms;

    public List<AlgorithmDetail> getAlgorithms() {
        return algorithms;
    }

    public void setAlgorithms(List<AlgorithmDetail> algorithms) {
        this.algorithms = algorithms;
    }
}
