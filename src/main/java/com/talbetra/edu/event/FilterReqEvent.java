/*
 * Has no constructor; tabId starts null while stages, priceStatus and courseType start as empty
 * strings.
 */
package com.talbetra.edu.event;

public class FilterReqEvent {

        public String tabId;
        public String stages = "";
        public String priceStatus = "";
        public String courseType = "";

}
