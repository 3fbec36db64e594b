/*
 * Cart response in flat form: code, desc, msg and an ArrayList of Data items, with no paging
 * wrapper as in CartList.
 */
package com.talbetra.edu.model;

import java.util.ArrayList;

public class CartListModel {


    /**
     * code : 200
     * desc : null
     * msg : 成功
     */

    public int code;
    /**
     * Object because the sample desc is null.
     */
    public Object desc;
    public String msg;
    public ArrayList<Data> data;

    public static class Data {
        /**
         * isChecked : false
         * shopId : 202
         * ifShopping : 1
         * isLimitBuy : 2
         * shopNum : 1
         * id : 2020-05-08 08:25:54-202-2627
         * falseNum : 0
         * priceCash : 9
         * shopPriceType : 1
         * shopName : 教辅《阿里云课程》
         */

        public int isLimitBuy;
        /**
         * shopUrl is absent from the sample item.
         */
        public String shopUrl;
        public boolean isChecked;
        public String shopId;
        public int ifShopping;
        public int shopNum;
        public String id;
        public int falseNum;
        /**
         * float, so the sample 9 reads as 9.0.
         */
        public float priceCash;
        public int shopPriceType;
        public String shopName;
    }
}
