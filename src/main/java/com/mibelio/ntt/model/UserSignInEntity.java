package com.mibelio.ntt.model;

/**
 * Reply to the daily sign-in; the app reads nothing from it.
 */
public class UserSignInEntity {
}
