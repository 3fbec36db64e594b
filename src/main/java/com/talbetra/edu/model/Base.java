/*
 * Shared response envelope of a numeric code and a msg, extended by other models.
 */
package com.talbetra.edu.model;

import java.io.Serializable;

public class Base implements Serializable{

    /**
     * code : 2000
     * msg : 请求ok
     */

    public int code;
    public String msg;
}
