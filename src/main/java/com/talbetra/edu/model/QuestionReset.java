/*
 * Reply to deleting a user's exam data; isSuccessed under DeleteUserExamInfo tells whether the
 * deletion went through.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class QuestionReset extends BaseQuestionModel {
    public Data data;

    public static class Data {
        @SerializedName("DeleteUserExamInfo")
        public DeleteUserExamInfo deleteUserExamInfo;

        public static class DeleteUserExamInfo {
            public boolean isSuccessed;
        }
    }
}
