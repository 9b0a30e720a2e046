// Stand-in for the lljjcoder city picker's CityConfig (the library is not served): the picker's
// settings. The stand-in uses the title, its background colour, the text size, the confirm text colour
// and the province/city/district to preselect; the wheel settings (visible items, cyclic wheels,
// background, item padding, data and wheel type) have no counterpart in its plain lists and change
// nothing.
package com.lljjcoder.citywheel;

import android.content.Context;

/**
 * Settings are built only through Builder, whose setters each return the same builder so calls
 * chain before build(). The fields stay package-private so that CityPickerView reads them
 * directly. Unlike the library, where the wheel settings shape its wheel view, the eight methods
 * from visibleItemsCount to setCityWheelType only return the builder.
 */
public class CityConfig {

    public enum CityInfoType {
        BASE
    }

    public enum WheelType {
        PRO_CITY_DIS
    }

    final Context context;
    final String title;
    final String titleBackgroundColor;
    final int textSize;
    final String confirmTextColor;
    final String province;
    final String city;
    final String district;

    private CityConfig(Builder builder) {
        context = builder.context;
        title = builder.title;
        titleBackgroundColor = builder.titleBackgroundColor;
        textSize = builder.textSize;
        confirmTextColor = builder.confirmTextColor;
        province = builder.province;
        city = builder.city;
        district = builder.district;
    }

    public static class Builder {
        private final Context context;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private int textSize = 16;
        private String confirmTextColor = "#0000FF";
        private String province;
        private String city;
        private String district;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder setCityInfoType(CityInfoType type) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
