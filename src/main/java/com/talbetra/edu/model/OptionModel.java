/*
 * Response extending Base whose data is a list of option strings, each paired with a num.
 */
package com.talbetra.edu.model;

import java.util.List;

public class OptionModel extends Base {
    public List<Data> data;

    public static class Data {
        public int num;
        public String option;
    }
}
