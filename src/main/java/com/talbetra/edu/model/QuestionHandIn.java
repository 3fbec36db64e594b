/*
 * Reply to handing in an exam; isSuccessed under SetExamEndRecord tells whether the hand-in
 * succeeded.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class QuestionHandIn extends BaseQuestionModel {
    public Data data;

    public static class Data {
        @SerializedName("SetExamEndRecord")
        public SetExamEndRecord setExamEndRecord;

        public static class SetExamEndRecord {
            public boolean isSuccessed;
        }
    }
}
