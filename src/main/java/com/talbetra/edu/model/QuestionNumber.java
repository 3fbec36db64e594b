/*
 * Response whose SelSortTotalNumByName object holds five lists of string values, one per field.
 * Gson leaves any list null when its key is missing, so callers must check before reading sizes.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionNumber extends BaseQuestionModel {
    public Data data;

    public static class Data {
        @SerializedName("SelSortTotalNumByName")
        public SelSortTotalNumByName selSortTotalNumByName;

        public static class SelSortTotalNumByName {
            public List<String> pdtlNum;
            public List<String> zlfxNum;
            public List<String> yyljNum;
            public List<String> cspdNum;
            public List<String> slgxNum;
        }
    }
}
