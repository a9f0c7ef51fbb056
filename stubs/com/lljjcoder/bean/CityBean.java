// Stand-in for the city picker library com.lljjcoder (citypicker), which no served package
// provides: one city of the region list.
package com.lljjcoder.bean;

public class CityBean {

    private final String mName;

    public CityBean(String name) {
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
