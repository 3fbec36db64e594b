/*
 * Named expandable tree node whose child list, stored as passed in, is what getChildNode returns;
 * setExpanded(false) in the constructor makes it start collapsed.
 */
package com.talbetra.edu.model.area;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AreaSuper extends BaseExpandNode {

    private List<BaseNode> list;

    private String name;


    public AreaSuper(String name, List<BaseNode> list) {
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
