/*
 * Response whose nested data object holds a single float total price.
 */
package com.talbetra.edu.model;

public class TotalPrice extends Base {

    public Data data;

    public static class Data {

        public float totalPrice;
    }
}
