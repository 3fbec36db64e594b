/*
 * Page of NewCourse items with a type and page_count, on top of Base.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCourseList extends Base {
    public String type;
    @SerializedName("page_count")
    public int pageCount;
    public List<NewCourse> data;

}
