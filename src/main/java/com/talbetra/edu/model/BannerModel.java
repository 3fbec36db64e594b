/*
 * Adds a list of Banner entries under data to Base's code and msg, with fields matched to JSON
 * keys by their own names.
 */
package com.talbetra.edu.model;

import java.util.List;

public class BannerModel extends Base {

    public List<Banner> data;

    public static class Banner {
        /**
         * id : 52
         * pathUrl : life0
         * shopId :
         * channelId :
         * type : 2
         * sort : 1
         * status : 0
         */

        public int id;
        public String bannerUrl;
        public String pathUrl;
        public String shopId;
        public String channelId;
        public int type;
        public int sort;
        public int status;
        public String liveStatus;

    }
}
