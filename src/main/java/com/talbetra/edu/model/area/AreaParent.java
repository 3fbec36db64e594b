/*
 * Expandable tree node that pairs a display name with its child nodes, which getChildNode returns
 * exactly as the constructor received them; the node starts collapsed.
 */
package com.talbetra.edu.model.area;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AreaParent extends BaseExpandNode {

    private List<BaseNode> list;

    private String name;


    public AreaParent(String name, List<BaseNode> list) {
        super();
        this.name = name;
        this.list = list;
        setExpanded(false);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return list;
    }
    public String getName(){
        return name;
    }
}
