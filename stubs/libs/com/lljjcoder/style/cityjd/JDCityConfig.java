// Stand-in for citypicker's JDCityConfig: the picker's settings (which levels it shows).
package com.lljjcoder.style.cityjd;

public class JDCityConfig {
    private ShowType mShowType = ShowType.PRO_CITY_DIS;

    public enum ShowType {
        PRO_CITY, PRO_CITY_DIS
    }

    public void setShowType(ShowType showType) {
        mShowType = showType;
    }

    public static class Builder {

        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
