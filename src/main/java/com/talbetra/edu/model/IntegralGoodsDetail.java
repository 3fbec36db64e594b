/*
 * Describes one item with both an integral price and a cash price as ints, under snake_case names
 * apart from shopNum. Serializable lets the whole object pass through Java serialization.
 */
package com.talbetra.edu.model;

import java.io.Serializable;

public class IntegralGoodsDetail implements Serializable {

    public int shopNum;
    public int shop_price_type;
    public String shop_name;
    public int shop_sales_volume;
    public String category_id;
    public int price_integral;
    public String id;
    public String shop_url;
    public int price_cash;
    public int if_shopping;
    public int if_test;
    public String shop_introduce;
    public int if_recommend;
}
