/*
 * Holds one saved address, with contact name and phone, as plain public fields; Serializable lets
 * it pass through Java object serialization.
 */
package com.talbetra.edu.model;

import java.io.Serializable;

public class Address implements Serializable{
    /**
     * id : 1
     * default_address : 0
     * created_at : 1553834421
     */

    public int id;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
    public int default_address;
    public String created_at;

}
