package com.mibelio.ntt.model;

/**
 * Reply of a request that only reports success; it carries no data the app reads.
 */
public class Done {
}
