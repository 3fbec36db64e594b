/*
 * Region list response whose entries feed a picker view, each showing its name.
 */
package com.talbetra.edu.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ChooseProvince {

    /**
     * code : 2000
     * ok : true
     * data : [{"name":"北京市","code":"110000"}]
     * error :
     */

    public int code;
    public boolean ok;
    public String error;
    public List<DataBean> data;

    public static class DataBean implements IPickerViewData{
        /**
         * name : 北京市
         * code : 110000
         */

        public String name;
        public String code;

        /**
         * The picker displays this text, so each entry appears by name, while code stays available
         * to the caller.
         */
        @Override
        public String getPickerViewText() {
            return this.name;
        }
    }
}
