package com.mibelio.ntt.model;

/**
 * Reply to posting the device's debug info; the app reads nothing from it.
 */
public class DebugInfoPostRet {
}
