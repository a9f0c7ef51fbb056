package com.mibelio.ntt.model.subject;

/**
 * A growth map of a subject; the app only passes these on.
 */
public class SubjectGrowthMap {
}
