/*
 * Answer-sheet reply: under GetExamNumberInfo there is one record per question, with its number, a
 * mark and a list of option strings. A missing key leaves getExamNumberInfo null.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionSheet extends BaseQuestionModel {
    public Data data;

    public static class Data {
        @SerializedName("GetExamNumberInfo")
        public GetExamNumberInfo getExamNumberInfo;

        public static class GetExamNumberInfo {
            public List<Record> record;
            public static class Record {
                public int number;
                public int mark;
                public List<String> option;
            }
        }
    }
}
