package com.mibelio.ntt.model.udp;

public class RetDeleteStorage {
}
