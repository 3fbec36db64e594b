/*
 * Holds a single string that Gson binds from the JSON key "title_hot" by field name.
 */
package com.talbetra.edu.model;

//热门搜索
public class PopularSearches {

    public String title_hot;
}
