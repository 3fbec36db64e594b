/*
 * Resource group with its handouts: an id, a name, a handout count and a list, where each Handout
 * is a leaf node for a node-tree adapter.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Resource  {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Read as sent and never checked against handouts.size().
     */
    @SerializedName("handoutCounts")
    public int handoutCounts;
    @SerializedName("handouts")
    public List<Handout> handouts;


    public static class Handout extends BaseNode {
        @SerializedName("lesson_id")
        public String lessonId;
        @SerializedName("course_id")
        public String courseId;
        @SerializedName("handout_type")
        public int handoutType;
        @SerializedName("name")
        public String name;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("url")
        public String url;

        /**
         * Returning null makes every Handout a leaf with no children.
         */
        @Override
        @Nullable
        public List<BaseNode> getChildNode() {
            return null;
        }
    }
}
