package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The collection folders that can take an album.
 */
public class CollectAlbums {

    @Expose
    private List<AlbumCollectionEntity> datas;

    public List<AlbumCollectionEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<AlbumCollectionEntity> datas) {
        this.datas = datas;
    }

}
