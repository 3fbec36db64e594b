/*
 * Response extending Base whose data field is a Paper entity parsed from JSON.
 */
package com.talbetra.edu.model;

public class PaperModel extends Base {
    public Paper data;
}
