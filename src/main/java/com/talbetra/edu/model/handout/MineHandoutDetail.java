/*
 * Response wrapper that carries a code, a message and a list of groups shown as a two-level tree.
 * Each ListBean is an expandable node with a name, a handoutCount and a child list that
 * setChildNode can replace. HandoutBean holds one handout's course and lesson ids, name, url,
 * creation time and type, and it is a leaf because its getChildNode returns null.
 */
package com.talbetra.edu.model.handout;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MineHandoutDetail {

    public String code;
    public String msg;
    public List<ListBean> list;

    public MineHandoutDetail(String code, String msg, List<ListBean> list) {
        this.code = code;
        this.msg = msg;
        this.list = list;
    }

    public static class ListBean extends BaseExpandNode {

        public List<HandoutBean> handout;
        public String name;
        public int handoutCount;
        public List<BaseNode> childNode;

        public ListBean(String name, int handoutCount, List<BaseNode> childNode) {
            this.name = name;
            this.handoutCount = handoutCount;
            this.childNode = childNode;
            setExpanded(false);
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return childNode;
        }


        public int getHandoutCount() {
            return handoutCount;
        }

        public void setChildNode(List<BaseNode> childNode) {
            this.childNode = childNode;
        }

        public String getName() {
            return name;
        }

        public static class HandoutBean extends BaseExpandNode {

            public int course_id;
            public int lesson_id;
            public String name;
            public String url;
            public String created_at;
            public int handout_type;

            /**
             * Arguments are positional: course_id, lesson_id, name, url, created_at, handout_type.
             * Swapping two of the strings would still compile but would store them in the wrong
             * fields.
             */
            public HandoutBean(int course_id, int lesson_id, String name, String url, String created_at, int handout_type) {
                this.name = name;
                this.course_id = course_id;
                this.created_at = created_at;
                this.handout_type = handout_type;
                this.url = url;
                this.lesson_id = lesson_id;
                setExpanded(false);
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getName() {
                return name;
            }

            @Nullable
            @Override
            public List<BaseNode> getChildNode() {
                return null;
            }
        }
    }
}
