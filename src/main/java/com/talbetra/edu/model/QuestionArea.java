/*
 * List of exam areas with a count each, on top of Base.
 */
package com.talbetra.edu.model;

import java.util.List;

public class QuestionArea extends Base {
    public List<Data> data;

    public static class Data {
        public String examArea;
        public int nums;
    }
}
