/*
 * Province for a pickerview wheel, with its cities and their area names; the wheel labels each
 * entry by name.
 */
package com.talbetra.edu.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class Province implements IPickerViewData {
    public String name;
    public List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        public String name;
        public List<String> area;
    }
}
