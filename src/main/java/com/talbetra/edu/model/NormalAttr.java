/*
 * Serializable record with an id, a questionId, an int mark, size strings, an image string and
 * text, available as public fields or through getters and setters; instances sort ascending by
 * mark.
 */
package com.talbetra.edu.model;

import java.io.Serializable;

public class NormalAttr implements Comparable<NormalAttr>, Serializable {
    /**
     * Matches the value in AnserAttr and CltAttr; changing it stops previously serialized
     * instances from being read back.
     */
    public static final long serialVersionUID = 36L;

    public String id;

    public String questionId;

    /**
     * Sort key read by compareTo.
     */
    public int mark;

    public String height;

    public String width;

    public String image;

    public String txt;

    /**
     * Stores each argument directly; nulls and any mark value are accepted.
     */
    public NormalAttr(String id, String questionId, int mark, String height, String width, String image, String txt) {
        this.id = id;
        this.questionId = questionId;
        this.mark = mark;
        this.height = height;
        this.width = width;
        this.image = image;
        this.txt = txt;
    }

    public String getHeight() {
        return height;
    }

    public String
    getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getMark() {
        return mark;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTxt() {
        return txt;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Leaves every string null and mark at 0.
     */
    public NormalAttr() {
    }

    @Override
    public int compareTo(NormalAttr o) {
        // A mark of 4 against 1 gives 3, so this instance sorts after the other.
        return this.mark - o.mark;
    }
}
