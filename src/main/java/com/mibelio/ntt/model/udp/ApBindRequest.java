package com.mibelio.ntt.model.udp;

/**
 * The device's bindRequest in AP setup mode, posted on the EventBus.
 */
public class ApBindRequest {
}
