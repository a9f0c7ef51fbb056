package com.mibelio.ntt.model;

/**
 * A play algorithm of a plan; the app only passes these on.
 */
public class AlgorithmDetail {
}
