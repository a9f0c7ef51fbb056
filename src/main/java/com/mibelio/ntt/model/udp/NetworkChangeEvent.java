package com.mibelio.ntt.model.udp;

/**
 * Posted when the phone's network changes, so the device is looked for again.
 */
public class NetworkChangeEvent {
}
