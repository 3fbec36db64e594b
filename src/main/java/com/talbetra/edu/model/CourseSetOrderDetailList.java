/*
 * A code, a msg and an ArrayList of OrderDetail.Data.Shop entries, all unannotated.
 */
package com.talbetra.edu.model;

import java.util.ArrayList;

public class CourseSetOrderDetailList {

    public int code;
    public String msg;
    public ArrayList<OrderDetail.Data.Shop> data;

}
