/*
 * Refund progress list in which each Status ties a refundStatus code and a numeric createdAt to a
 * refund id.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundStatus {
    public int code;
    public String msg;
    public List<Status> data;

    public static class Status {
        @SerializedName("id")
        public String id;
        @SerializedName("refundId")
        public String refundId;
        @SerializedName("refundStatus")
        public int refundStatus;
        @SerializedName("createdAt")
        public long createdAt;
    }
}
