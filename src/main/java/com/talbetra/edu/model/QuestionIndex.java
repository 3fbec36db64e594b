/*
 * Summary figures on top of Base: allDays, a correct string and todayNums.
 */
package com.talbetra.edu.model;

public class QuestionIndex extends Base {
    public Data data;

    public static class Data {
        public int allDays;
        public String correct;
        public int todayNums;
    }
}
