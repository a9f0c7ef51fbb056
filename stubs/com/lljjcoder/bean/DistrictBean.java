// Stand-in for the city picker library com.lljjcoder (citypicker), which no served package
// provides: one district of the region list.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String mName;

    public DistrictBean(String name) {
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
