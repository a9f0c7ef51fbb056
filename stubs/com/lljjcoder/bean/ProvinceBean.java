// Stand-in for the city picker library com.lljjcoder (citypicker), which no served package
// provides: one province of the region list.
package com.lljjcoder.bean;

public class ProvinceBean {

    private final String mName;

    public ProvinceBean(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
