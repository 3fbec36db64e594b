package com.talbetra.edu.model;

import java.util.List;

/**
 * Paged list of goods that can be bought with points; the nesting is data, then pageInfo, then
 * list.
 */
public class IntegralShop {

    /**
     * Public fields are filled by name from the JSON; renaming one drops its value.
     */
    public int code;
    public DataBean data;

    public static class DataBean {

        public PageInfoBean pageInfo;

        public static class PageInfoBean {

            public List<ListBean> list;

            /**
             * One goods item; priceIntegral is its price in points and falseNum the stock shown as
             * remaining.
             */
            public static class ListBean {

                public String id;
                public String shopName;
                public String shopUrl;
                /**
                 * Whole points; this price has no fraction.
                 */
                public int priceIntegral;
                /**
                 * Shown as it comes from the server; nothing here counts it down.
                 */
                public int falseNum;
            }
        }
    }
}
