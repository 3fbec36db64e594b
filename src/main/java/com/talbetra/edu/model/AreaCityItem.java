/*
 * List entry of item type 2 that carries a list of cities and the name of its parent; AreaParent
 * rows expand into these entries.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class AreaCityItem implements MultiItemEntity {

    public ArrayList<ProvinceCity.Province.City> cities;
    public String parent;

    public AreaCityItem(ArrayList<ProvinceCity.Province.City> city, String parent) {
        this.cities = city;
        this.parent = parent;
    }


    @Override
    public int getItemType() {
        // Type 2 is the third tier, below AreaSuper (0) and AreaParent (1).
        return 2;
    }
}
