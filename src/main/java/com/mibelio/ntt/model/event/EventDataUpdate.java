package com.mibelio.ntt.model.event;

public class EventDataUpdate {
}
