/*
 * Adds a list of Category entries, read from data, to Base's code and msg.
 */
package com.talbetra.edu.model;

import java.util.ArrayList;

public class CategoryList extends Base {
    public ArrayList<Category> data;
}
