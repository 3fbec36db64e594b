/*
 * Pairs a name with a URL, both given to its only constructor.
 */
package com.talbetra.edu.model;

public class VideoSwitchModel {

    public VideoSwitchModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String name;
    public String url;

}
