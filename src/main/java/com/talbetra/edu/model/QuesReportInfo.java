/*
 * Exam result report: under the GetExamEndRecord key sit the end time, the time used and the
 * number of right answers.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class QuesReportInfo extends BaseQuestionModel {
    public Data data;

    public static class Data {
        @SerializedName("GetExamEndRecord")
        public GetExamEndRecord getExamEndRecord;

        public static class GetExamEndRecord {
            public String endTime;
            public int userTime;
            public int rightNum;
        }
    }
}
