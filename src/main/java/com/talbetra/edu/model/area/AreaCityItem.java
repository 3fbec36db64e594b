/*
 * Tree node that holds a province's city list and a parent string; because getChildNode returns
 * null, the node adapter sees it as having no child nodes even though it starts collapsed.
 */
package com.talbetra.edu.model.area;

import com.talbetra.edu.model.ProvinceCity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AreaCityItem extends BaseExpandNode {

    public List<BaseNode> list;

    public String parent;
    public ArrayList<ProvinceCity.Province.City> cities;

    public AreaCityItem(ArrayList<ProvinceCity.Province.City> cities, String parent) {
        this.cities = cities;
        this.parent = parent;
        setExpanded(false);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
