package com.mibelio.ntt.model.event;

public class EventData {
}
