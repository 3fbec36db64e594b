/*
 * Bundles login and purchase flags with a price, a course id and a collect string. Each of the
 * five constructors fills a different subset and leaves the other fields false or null.
 */
package com.talbetra.edu.event;

public class CourseDetailBottomBtnEvent {

    public boolean isLogin;
    public boolean isBuy;
    public String price;
    public String courseId;
    /**
     * No constructor sets this String, so it stays null unless a caller writes the field directly.
     */
    public String isCollect;

    public CourseDetailBottomBtnEvent(){}

    public CourseDetailBottomBtnEvent(String price){
        this.price = price;
    }

    public CourseDetailBottomBtnEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public CourseDetailBottomBtnEvent(boolean isLogin, boolean isBuy) {
        this.isLogin = isLogin;
        this.isBuy = isBuy;
    }

    public CourseDetailBottomBtnEvent(String courseId,boolean isLogin, boolean isBuy,String price) {
        this.isLogin = isLogin;
        this.isBuy = isBuy;
        this.price = price;
        this.courseId = courseId;
    }

}
