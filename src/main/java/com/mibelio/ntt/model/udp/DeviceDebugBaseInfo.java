package com.mibelio.ntt.model.udp;

/**
 * Debug base info the device reports; also posted to the server.
 */
public class DeviceDebugBaseInfo {
}
