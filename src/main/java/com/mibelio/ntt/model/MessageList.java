package com.mibelio.ntt.model;

/**
 * The pushed messages of the user; the app reads nothing from it.
 */
public class MessageList {
}
