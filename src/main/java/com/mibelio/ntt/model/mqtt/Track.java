package com.mibelio.ntt.model.mqtt;

public class Track {
}
