/*
 * Holds one net_api_json row for NetApiModelDao: apiPath is the text key and datum the text stored
 * under it. The constructor takes the two values in column order.
 */
package com.talbetra.edu.model;

public class NetApiModel {

    public String apiPath;
    public String datum;

    public NetApiModel(String apiPath, String datum) {
        this.apiPath = apiPath;
        this.datum = datum;
    }

    public NetApiModel() {
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getDatum() {
        return datum;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }
}
