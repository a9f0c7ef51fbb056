package com.mibelio.ntt.model;

public class Limit {
}
