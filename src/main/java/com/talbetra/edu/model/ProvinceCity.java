/*
 * Response carrying a three-level province, city and area tree, with each lower level under a JSON
 * children key, next to code, ok and error status fields. Every level implements IPickerViewData
 * and returns its name, so each list can feed one wheel of a cascading picker.
 */
package com.talbetra.edu.model;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceCity {
    public int code;

    public boolean ok;

    public String error;

    /**
     * The JSON key data is read into provinces, which stays null if the key is absent.
     */
    @SerializedName("data")
    public List<Province> provinces;

    /**
     * Separate from the top-level Province model; this one carries a numeric code and reads its
     * cities from children.
     */
    public static class Province implements IPickerViewData {
        public int code;
        public String name;
        @SerializedName("children")
        public List<City> cities;

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class City implements IPickerViewData {
            public int code;
            public String name;
            @SerializedName("children")
            public List<Area> areas;

            @Override
            public String getPickerViewText() {
                return name;
            }

            public static class Area implements IPickerViewData {
                public int code;
                public String name;

                @Override
                public String getPickerViewText() {
                    return name;
                }
            }
        }
    }

}
