/*
 * List of exam papers, each with name, id, version, count, current number and done flag, on top of
 * Base.
 */
package com.talbetra.edu.model;

import java.util.List;

public class QuesListPaper extends Base {
    public List<Data> data;

    public static class Data {
        public String examName;
        public long examId;
        public int examVersion;
        public int nums;
        public int currentNumber;
        public boolean isDone;
    }
}
