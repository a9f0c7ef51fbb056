package com.mibelio.ntt.model.udp;

/**
 * Debug info the device reports.
 */
public class DeviceDebugInfo {
}
