package com.mibelio.ntt.model;

/**
 * A page of announcers; the same shape as AnnouncerList.
 */
public class KingHost extends AnnouncerList {
}
