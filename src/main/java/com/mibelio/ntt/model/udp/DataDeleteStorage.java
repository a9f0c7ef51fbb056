package com.mibelio.ntt.model.udp;

/**
 * Command data naming stored files to delete on the device.
 */
public class DataDeleteStorage {
}
