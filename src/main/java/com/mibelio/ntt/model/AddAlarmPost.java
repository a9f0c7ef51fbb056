package com.mibelio.ntt.model;

/**
 * Reply to an alarm add or edit; the app reads nothing from it.
 */
public class AddAlarmPost {
}
