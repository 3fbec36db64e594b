/*
 * Reply to a version check; isMatched under CheckExamVersion tells whether the checked exam
 * version matched.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class QuestionPaperVersion extends BaseQuestionModel {
    public Data data;

    public static class Data {
        @SerializedName("CheckExamVersion")
        public CheckExamVersion checkExamVersion;

        public static class CheckExamVersion {
            public boolean isMatched;
        }
    }
}
