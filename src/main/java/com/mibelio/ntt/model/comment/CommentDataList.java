/*
 * Holds a count and a list of CommentResource as Gson reads them.
 */
package com.mibelio.ntt.model.comment;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of comments on a resource.
 */
public class CommentDataList {

    /**
     * count is its own reply field, not the size of datas, so a page can hold fewer items than
     * count.
     */
    @Expose
    private int count;
    @Expose
    private List<CommentResource> datas;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentResource> getDatas() {
        return datas;
    }

    public void setDatas(List<CommentResource> datas) {
        this.datas = datas;
    }

}
