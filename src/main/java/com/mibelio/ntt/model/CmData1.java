package com.mibelio.ntt.model;

public class CmData1 {
}
