package com.mibelio.ntt.model;

/**
 * Listening of one day in the all-time statistics; the app only passes these on.
 */
public class DailyAllStatistic {
}
