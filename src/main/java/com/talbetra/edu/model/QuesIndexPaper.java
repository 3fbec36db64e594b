/*
 * Response model extending BaseQuestionModel, nested down to a list of ExamInfo entries that each
 * hold a current number, a name, a done flag and a count string.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuesIndexPaper extends BaseQuestionModel {

    public Data data;

    public static class Data {
        /**
         * Gson reads this field from the capitalised key GetSortExamInfo, not from the field name.
         */
        @SerializedName("GetSortExamInfo")
        public GetSortExamInfo getSortExamInfo;

        public static class GetSortExamInfo {
            public List<ExamInfo> examInfo;

            public static class ExamInfo {

                public int currentNum;
                public String examName;
                public boolean isDone;
                public String quesNum;
            }
        }
    }
}
