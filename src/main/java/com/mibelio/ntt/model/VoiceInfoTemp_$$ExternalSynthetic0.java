/*
 * Declares an empty public class with no fields or methods.
 */
package com.mibelio.ntt.model;

public class VoiceInfoTemp_$$ExternalSynthetic0 {}
