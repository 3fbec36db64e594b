/*
 * Plain holder for one paper: id, title, total and a completion flag.
 */
package com.talbetra.edu.model;

public class TestPaper {

    public boolean isComplete;
    public String id;
    public String title;
    public int total;

}
