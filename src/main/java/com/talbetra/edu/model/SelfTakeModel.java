/*
 * Reply with a data part and an errors list. data.getLngLat.location lists points with
 * coordinates, address, area id and phone, and each error carries a message and extension code.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelfTakeModel {
    @SerializedName("data")
    public Data data;
    @SerializedName("errors")
    public List<Errors> errors;

    public static class Errors {
        @SerializedName("extensions")
        public Extensions extensions;
        @SerializedName("message")
        public String message;

        public static class Extensions {
            public int code;
            public String message;
        }
    }

    public static class Data {
        @SerializedName("getLngLat")
        public GetLngLat getLngLat;

        public static class GetLngLat {
            @SerializedName("location")
            public List<Location> location;

            public static class Location {
                /**
                 * Latitude and longitude arrive as strings, not numbers.
                 */
                @SerializedName("lat")
                public String lat;
                /**
                 * provinceCity and isChecked have no annotation, so Gson still reads keys of those
                 * names. isChecked stays false when its key is absent.
                 */
                public String provinceCity;
                @SerializedName("address")
                public String address;
                @SerializedName("areaId")
                public int areaId;
                @SerializedName("mobile")
                public String mobile;
                @SerializedName("lng")
                public String lng;
                @SerializedName("id")
                public int id;

                public boolean isChecked;
            }
        }
    }
}
