package com.mibelio.ntt.model;

public class CollectAlbums {
}
