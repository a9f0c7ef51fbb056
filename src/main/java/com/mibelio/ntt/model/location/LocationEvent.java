package com.mibelio.ntt.model.location;

public class LocationEvent {
}
