/*
 * Serializable holder of one content piece's type, text, image, width, height and block flag.
 */
package com.talbetra.edu.model;

import java.io.Serializable;

public class ChildAttr implements Serializable {

    /**
     * A fixed id, so a serialized instance still reads back after the class is recompiled,
     * provided the fields stay compatible.
     */
    public static final long serialVersionUID = 36L;

    private String height;

    private String image;

    private String txt;

    private int type;

    private String width;

    /**
     * The getter is isBlock() and the setter is setBlock, so bean tools see this property as
     * block.
     */
    private boolean isBlock;

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public String getHeight() {
        return this.height;
    }

    public String getImage() {
        return this.image;
    }

    public String getTxt() {
        return this.txt;
    }

    public int getType() {
        return this.type;
    }

    public String getWidth() {
        return this.width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
