package com.example.pcmcodedemo;

/**
 * This package's name for the audio parameters; the fields are pcmcodedemo2's, so one player takes
 * both.
 */
public class AudioParam extends com.example.pcmcodedemo2.AudioParam {
}
