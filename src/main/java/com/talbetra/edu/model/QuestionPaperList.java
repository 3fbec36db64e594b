/*
 * Exam paper list on top of Base, the same shape as QuesListPaper: name, id, version, count,
 * current number and done flag.
 */
package com.talbetra.edu.model;

import java.util.List;

public class QuestionPaperList extends Base {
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
