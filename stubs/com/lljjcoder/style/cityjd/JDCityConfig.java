// Stand-in for the city picker library com.lljjcoder (citypicker), which no served package
// provides: the picker's settings, here only which levels it asks for.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    public enum ShowType {
        /** Province, then city, then district. */
        PRO_CITY_DIS
    }

    private ShowType mShowType = ShowType.PRO_CITY_DIS;

    public void setShowType(ShowType showType) {
        mShowType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
