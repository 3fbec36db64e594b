/*
 * Maps a paged cart response: msg and code wrap DataBean, whose pageInfo holds paging counters and
 * a list of ListBean entries, each carrying a shopList of ShopListBean items. Every field is named
 * exactly as its JSON key, with no annotations. Only the two innermost classes are Serializable,
 * so a cart entry or item can travel with Java serialization while the outer wrappers cannot.
 */
package com.talbetra.edu.model;

import java.io.Serializable;
import java.util.List;

public class CartList {


    /**
     * msg : 请求成功
     * code : 0
     * data : {"pageIndex":1,"pageSize":10,"pageInfo":{"total":1,"list":[{"isChecked":false,"shopId":"071923aa93de4dba98d3070352c3fca4","shopList":[{"childId":null,"isLimitBuy":2,"shopNum":1,"ifShopping":2,"childList":null,"bookIntroduce":"haohaoxuexi","ifRecommend":null,"id":"359b89e3b1b74b8e9c18c56343a6007b","priceCash":5,"shopPriceType":1,"shopName":"语文书","shopSalesVolume":null,"typeName":"电子资料","shopUrl":"Http://","bookAuthor":"zhagnsan","ifTest":null,"priceOriginal":7,"remark":null,"priceIntegral":null,"falseNum":0}],"shopNum":1,"createdAt":1553227606,"userId":756,"deletedAt":null,"ifDel":1,"updatedBy":null,"createdBy":0,"falseNum":null,"updatedAt":null,"deletedBy":null,"id":"e150880ce02545d8891b635064f66fe2"}],"pageNum":1,"pages":1,"size":1,"startRow":1,"endRow":1,"prePage":0,"nextPage":0,"isFirstPage":true,"isLastPage":true,"hasPreviousPage":false,"hasNextPage":false,"navigatePages":8,"navigatepageNums":[1],"navigateFirstPage":1,"navigateLastPage":1,"firstPage":1,"lastPage":1}}
     */

    public String msg;
    public int code;
    public DataBean data;

    /**
     * pageIndex and pageSize sit beside pageInfo; the sample has pageIndex 1 and pageSize 10,
     * while pageInfo reports size 1 and total 1 for its single entry.
     */
    public static class DataBean{
        /**
         * pageIndex : 1
         * pageSize : 10
         * pageInfo : {"total":1,"list":[{"isChecked":false,"shopId":"071923aa93de4dba98d3070352c3fca4","shopList":[{"childId":null,"isLimitBuy":2,"shopNum":1,"ifShopping":2,"childList":null,"bookIntroduce":"haohaoxuexi","ifRecommend":null,"id":"359b89e3b1b74b8e9c18c56343a6007b","priceCash":5,"shopPriceType":1,"shopName":"语文书","shopSalesVolume":null,"typeName":"电子资料","shopUrl":"Http://","bookAuthor":"zhagnsan","ifTest":null,"priceOriginal":7,"remark":null,"priceIntegral":null,"falseNum":0}],"shopNum":1,"createdAt":1553227606,"userId":756,"deletedAt":null,"ifDel":1,"updatedBy":null,"createdBy":0,"falseNum":null,"updatedAt":null,"deletedBy":null,"id":"e150880ce02545d8891b635064f66fe2"}],"pageNum":1,"pages":1,"size":1,"startRow":1,"endRow":1,"prePage":0,"nextPage":0,"isFirstPage":true,"isLastPage":true,"hasPreviousPage":false,"hasNextPage":false,"navigatePages":8,"navigatepageNums":[1],"navigateFirstPage":1,"navigateLastPage":1,"firstPage":1,"lastPage":1}
         */

        public int pageIndex;
        public int pageSize;
        public PageInfoBean pageInfo;

        /**
         * Paging counters for the result. In the one-page sample, pageNum and pages are 1,
         * startRow and endRow are both 1, prePage and nextPage are 0, and isFirstPage and
         * isLastPage are both true.
         */
        public static class PageInfoBean {
            /**
             * total : 1
             * list : [{"isChecked":false,"shopId":"071923aa93de4dba98d3070352c3fca4","shopList":[{"childId":null,"isLimitBuy":2,"shopNum":1,"ifShopping":2,"childList":null,"bookIntroduce":"haohaoxuexi","ifRecommend":null,"id":"359b89e3b1b74b8e9c18c56343a6007b","priceCash":5,"shopPriceType":1,"shopName":"语文书","shopSalesVolume":null,"typeName":"电子资料","shopUrl":"Http://","bookAuthor":"zhagnsan","ifTest":null,"priceOriginal":7,"remark":null,"priceIntegral":null,"falseNum":0}],"shopNum":1,"createdAt":1553227606,"userId":756,"deletedAt":null,"ifDel":1,"updatedBy":null,"createdBy":0,"falseNum":null,"updatedAt":null,"deletedBy":null,"id":"e150880ce02545d8891b635064f66fe2"}]
             * pageNum : 1
             * pages : 1
             * size : 1
             * startRow : 1
             * endRow : 1
             * prePage : 0
             * nextPage : 0
             * isFirstPage : true
             * isLastPage : true
             * hasPreviousPage : false
             * hasNextPage : false
             * navigatePages : 8
             * navigatepageNums : [1]
             * navigateFirstPage : 1
             * navigateLastPage : 1
             * firstPage : 1
             * lastPage : 1
             */

            public int total;
            /**
             * total is 1 in the sample, matching its single list entry.
             */
            public int pageNum;
            public int pages;
            public int size;
            public int startRow;
            public int endRow;
            public int prePage;
            public int nextPage;
            public boolean isFirstPage;
            public boolean isLastPage;
            public boolean hasPreviousPage;
            public boolean hasNextPage;
            /**
             * navigatePages is 8 in the sample, while navigatepageNums lists just [1] and
             * navigateFirstPage and navigateLastPage are both 1.
             */
            public int navigatePages;
            public int navigateFirstPage;
            public int navigateLastPage;
            public int firstPage;
            public int lastPage;
            /**
             * The cart entries of this page; the sample has one.
             */
            public List<ListBean> list;
            public List<Integer> navigatepageNums;

            /**
             * One cart entry with its ids, audit fields and shopList. It is Serializable, and
             * writing it also writes shopList, which works because ShopListBean is Serializable
             * too.
             */
            public static class ListBean implements Serializable{
                /**
                 * isChecked : false
                 * shopId : 071923aa93de4dba98d3070352c3fca4
                 * shopList : [{"childId":null,"isLimitBuy":2,"shopNum":1,"ifShopping":2,"childList":null,"bookIntroduce":"haohaoxuexi","ifRecommend":null,"id":"359b89e3b1b74b8e9c18c56343a6007b","priceCash":5,"shopPriceType":1,"shopName":"语文书","shopSalesVolume":null,"typeName":"电子资料","shopUrl":"Http://","bookAuthor":"zhagnsan","ifTest":null,"priceOriginal":7,"remark":null,"priceIntegral":null,"falseNum":0}]
                 * shopNum : 1
                 * createdAt : 1553227606
                 * userId : 756
                 * deletedAt : null
                 * ifDel : 1
                 * updatedBy : null
                 * createdBy : 0
                 * falseNum : null
                 * updatedAt : null
                 * deletedBy : null
                 * id : e150880ce02545d8891b635064f66fe2
                 */

                public boolean isChecked;
                /**
                 * shopId is a text id in the sample, separate from the entry's own id.
                 */
                public String shopId;
                public int shopNum;
                /**
                 * long; the sample createdAt, 1553227606, is carried unchanged.
                 */
                public long createdAt;
                public int userId;
                /**
                 * deletedAt, updatedBy, updatedAt and deletedBy are Object because the sample has
                 * them null; an Object field receives whatever JSON type arrives, so check it
                 * before casting.
                 */
                public Object deletedAt;
                public int ifDel;
                public Object updatedBy;
                public int createdBy;
                /**
                 * Object here because the sample entry has falseNum null, while
                 * ShopListBean.falseNum is an int with sample 0.
                 */
                public Object falseNum;
                public Object updatedAt;
                public Object deletedBy;
                public String id;
                /**
                 * Items in this entry; the sample entry holds one item whose shopNum, like the
                 * entry's own shopNum, is 1.
                 */
                public List<ShopListBean> shopList;

                /**
                 * One item inside a cart entry; it is Serializable so that serializing a ListBean
                 * can also write its shopList.
                 */
                public static class ShopListBean implements Serializable{
                    /**
                     * childId : null
                     * isLimitBuy : 2
                     * shopNum : 1
                     * ifShopping : 2
                     * childList : null
                     * bookIntroduce : haohaoxuexi
                     * ifRecommend : null
                     * id : 359b89e3b1b74b8e9c18c56343a6007b
                     * priceCash : 5.0
                     * shopPriceType : 1
                     * shopName : 语文书
                     * shopSalesVolume : null
                     * typeName : 电子资料
                     * shopUrl : Http://
                     * bookAuthor : zhagnsan
                     * ifTest : null
                     * priceOriginal : 7.0
                     * remark : null
                     * priceIntegral : null
                     * falseNum : 0
                     */
                    public Object childId;
                    public int isLimitBuy;
                    public int shopNum;
                    public int ifShopping;
                    /**
                     * childList, ifRecommend, shopSalesVolume, ifTest, remark and priceIntegral
                     * are Object for the same reason as the null fields above: the sample leaves
                     * them null.
                     */
                    public Object childList;
                    public String bookIntroduce;
                    public Object ifRecommend;
                    public String id;
                    /**
                     * float, so the sample 5 reads as 5.0.
                     */
                    public float priceCash;
                    public int shopPriceType;
                    public String shopName;
                    public Object shopSalesVolume;
                    public String typeName;
                    public String shopUrl;
                    public String bookAuthor;
                    public Object ifTest;
                    /**
                     * Float like priceCash, so the sample 7 parses as 7.0.
                     */
                    public float priceOriginal;
                    public Object remark;
                    public Object priceIntegral;
                    public int falseNum;
                }
            }
        }
    }
}
