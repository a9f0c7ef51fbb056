package com.mibelio.ntt.model;

/**
 * All-time listening totals; the app only passes these on.
 */
public class DeviceStatisticTotal {
}
