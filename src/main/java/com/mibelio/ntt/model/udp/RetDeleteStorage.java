package com.mibelio.ntt.model.udp;

/**
 * The device's answer to deleting stored files.
 */
public class RetDeleteStorage {
}
