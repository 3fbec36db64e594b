/*
 * Response nesting data.getQrCode, which holds an image source, an isCheck flag and a location
 * name, all bound by field name.
 */
package com.talbetra.edu.model;

//取货码
public class PickupCode {

    public DataBean data;

    public static class DataBean {

        public GetQrCodeBean getQrCode;

        public static class GetQrCodeBean {
            public String imgSrc;
            public int isCheck;
            public String locationName;
        }
    }
}
