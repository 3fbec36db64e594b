/*
 * Reply to recording an exam question number; isSuccessed under RecordExamNumberInfo tells whether
 * the record was saved.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class QuestionRecord extends BaseQuestionModel {
    public Data data;

    public static class Data {
        @SerializedName("RecordExamNumberInfo")
        public RecordExamNumberInfo recordExamNumberInfo;

        public static class RecordExamNumberInfo {
            public boolean isSuccessed;
        }
    }
}
