/*
 * Course item used as a node in the adapter library's BaseNode tree. It acts as a leaf because
 * getChildNode returns null. Besides the course's own fields (prices, heat, sale count, teachers,
 * room) it carries area and block grouping values. It also carries an isSelected flag kept on the
 * object itself, so each instance records its own selection state.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NewCourse extends BaseNode {
    public int type;
    public String name;//标题
    public String coverImg;//封面
    public long heat; //热量
    public int liveStatus;
    public String openTime;//开启时间
    public float buyPrice;//售价
    public float priceOriginal;//原价
    public int saleCount;//销量
    public int classHour;//课时
    public int id;//课程ID
    public List<Personnel> personnel;//直播间专家
    public CourseHouse courseHouse;
    public String teacherImgs;
    public String courseHour;//重复课时
    public String courseOpenTime;
    public float coursePriceMax;//最贵课程售价
    public float coursePriceMin;//最便宜课程售价
    public float totalPrice;//总价
    public String areaName;//区域名字
    public int areaType;//区域等级
    public int blockType;//板块类型
    public int collectionType;//课程类型
    public String shopId;
    public int isBuy;//是否购买
    public boolean isSelected; // 是否选中
    public String mType;

    /**
     * Returning null means the node reports no children, so a node adapter treats the item as a
     * leaf with nothing to expand.
     */
    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return null;
    }

    public static class Personnel {

        public String headurl;
        public String name;
        public String id;
    }

    public static class CourseHouse {

        public int id;
        public String channelId;
        public String name;
        public String playUrl;
        public String oldUrl;
        public String avChatRoomId;
        public String sequence;
    }

    /**
     * Dumps the fields for debugging. liveStatus is wrapped in quotes although it is an int.
     * courseHouse and personnel print in Object's default class-and-hash form, because neither
     * Personnel nor CourseHouse overrides toString.
     */
    @Override
    public String toString() {
        return "NewCourse{" +
                "buyPrice=" + buyPrice +
                ", priceOriginal=" + priceOriginal +
                ", classHour=" + classHour +
                ", courseHouse=" + courseHouse +
                ", coverImg='" + coverImg + '\'' +
                ", heat=" + heat +
                ", id=" + id +
                ", liveStatus='" + liveStatus + '\'' +
                ", name='" + name + '\'' +
                ", openTime='" + openTime + '\'' +
                ", saleCount=" + saleCount +
                ", type=" + type +
                ", personnel=" + personnel +
                ", teacherImgs='" + teacherImgs + '\'' +
                ", courseHour='" + courseHour + '\'' +
                ", courseOpenTime='" + courseOpenTime + '\'' +
                ", coursePriceMax=" + coursePriceMax +
                ", coursePriceMin=" + coursePriceMin +
                ", totalPrice=" + totalPrice +
                ", areaName='" + areaName + '\'' +
                ", areaType=" + areaType +
                ", blockType=" + blockType +
                ", collectionType=" + collectionType +
                ", shopId='" + shopId + '\'' +
                ", isBuy=" + isBuy +
                ", isSelected=" + isSelected +
                ", mType='" + mType + '\'' +
                '}';
    }
}
