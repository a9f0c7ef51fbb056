/*
 * Generic page holder: Gson fills count, offset and datas, and the item type T comes from the full
 * generic type passed to Gson. For example, offset 20 with ten datas covers items 20 to 29 of
 * count.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of items with its offset and the total count.
 */
public class BaseDatas<T> {

    @Expose
    private int count;
    @Expose
    private int offset;
    @Expose
    private List<T> datas;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

}
