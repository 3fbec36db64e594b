/*
 * Response envelope carrying a status code, ok flag, error text and string list.
 */
package com.talbetra.edu.model;

import java.util.List;

public class TestType {

    public int code;
    public String error;
    public boolean ok;
    public List<String> data;
}
