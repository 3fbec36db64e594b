package com.talbetra.edu.model;

import java.util.List;

/**
 * Splash background description, parsed with fastjson through the getters and setters: name holds
 * the version number of the images, color the background colour and url the image addresses.
 */
public class SplashBgEntity {

    private DataBean data;

    /**
     * fastjson maps JSON keys through these getter and setter names, so renaming a pair changes
     * the key it reads.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String color;
        /**
         * Left null when the JSON has no url, and may be empty.
         */
        private List<String> url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
