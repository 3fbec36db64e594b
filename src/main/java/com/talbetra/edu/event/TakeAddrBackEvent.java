/*
 * Carries a Location from SelfTakeModel together with a name and a phone string. The constructor
 * takes the location first, then name, then phone.
 */
package com.talbetra.edu.event;

import com.talbetra.edu.model.SelfTakeModel;

public class TakeAddrBackEvent {

    public String name;
    public String phone;
    public SelfTakeModel.Data.GetLngLat.Location location;

    public TakeAddrBackEvent(SelfTakeModel.Data.GetLngLat.Location location, String name, String phone) {
        this.location = location;
        this.name = name;
        this.phone = phone;
    }

}
