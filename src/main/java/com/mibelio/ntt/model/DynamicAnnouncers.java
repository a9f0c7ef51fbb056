package com.mibelio.ntt.model;

/**
 * Reply of the dynamic announcers list; the app reads nothing from it.
 */
public class DynamicAnnouncers {
}
