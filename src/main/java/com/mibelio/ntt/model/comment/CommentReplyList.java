/*
 * Holds a count and a list of CommentReplyDetails as Gson reads them.
 */
package com.mibelio.ntt.model.comment;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of replies to a comment.
 */
public class CommentReplyList {

    /**
     * count is a separate reply field and is not the size of datas, so the two can differ.
     */
    @Expose
    private int count;
    @Expose
    private List<CommentReplyDetails> datas;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentReplyDetails> getDatas() {
        return datas;
    }

    public void setDatas(List<CommentReplyDetails> datas) {
        this.datas = datas;
    }

}
