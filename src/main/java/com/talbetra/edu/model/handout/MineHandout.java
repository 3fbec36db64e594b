/*
 * Response wrapper that carries a code, a message and a list of handout groups. Each ListBean is
 * an expandable, initially collapsed tree node tagged with a name, course_id and count. Its
 * children come from the constructor or are later swapped in through setChildNode.
 */
package com.talbetra.edu.model.handout;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MineHandout {

    public String code;
    public String msg;
    public List<ListBean> list;

    public MineHandout(String code, String msg, List<ListBean> list) {
        this.code = code;
        this.msg = msg;
        this.list = list;
    }

    public static class ListBean extends BaseExpandNode {

        private List<BaseNode> childNode;

        public int count;
        public int course_id;
        public String name;

        public ListBean(List<BaseNode> childNode, String name, int course_id, int count) {
            this.childNode = childNode;
            this.count = count;
            this.course_id = course_id;
            this.name = name;
            setExpanded(false);
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return childNode;
        }

        public int getCount() {
            return count;
        }

        /**
         * Replaces the child list wholesale, so getChildNode returns the new list from then on.
         */
        public void setChildNode(List<BaseNode> childNode) {
            this.childNode = childNode;
        }

        public String getName() {
            return name;
        }
    }
}
