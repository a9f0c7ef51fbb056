package com.mibelio.ntt.model;

/**
 * The latest app or device version: version, info and url, as VersionInfo carries them.
 */
public class VersionUpdateInfo extends VersionInfo {
}
