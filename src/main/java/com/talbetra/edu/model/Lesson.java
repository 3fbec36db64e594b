/*
 * Describes one lesson both as parsed data and as a leaf node in a tree adapter, since
 * getChildNode returns null. Public fields cover review sources, download options and selection
 * flags, while videoPath, playPosition and totalDuration are private and reached only through the
 * constructor, getters and setters. The full constructor sets ids, names, timing, the local video
 * fields, download URL, size and status, leaving every source list null. Serializable with a fixed
 * serialVersionUID lets instances, including their nested UrlSource lists, pass through Java
 * serialization.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Lesson extends BaseNode implements Serializable {

    /**
     * Fixed at 36L so serialized instances stay readable while this value stays the same; changing
     * it makes older serialized data fail to load.
     */
    public static final long serialVersionUID = 36L;

    /**
     * A boxed Long, so it can be null, unlike the primitive courseId and chapterId; getId and
     * setId keep the boxed type.
     */
    public Long id;
    public long courseId;
    public String wxLessonCodeUrl;
    public String name;
    public long chapterId;
    public String openTime;
    public int sort;
    public String duration;
    public int handleStatus; //处理状态
    public String channelId;

    public int isFree;
    /**
     * review and download both hold UrlSource options; nothing here keeps them in step or picks a
     * selected entry.
     */
    public ArrayList<UrlSource> review;
    public String reviewSrc;
    public String reviewSrcHd;
    public String reviewSrcFlu;
    public String reviewSrcMp4;
    public String liveStatus;
    public String downloadUrl;
    public int percent;
    public float videoSize;
    public boolean isSelected;  // 是否被选中
    public boolean isDisable;   // 是否是不可用的
    public ArrayList<UrlSource> download; //清晰度
    public String downloadStatus;  // 下载状态
    public boolean isPlay;
    public int status;
    /**
     * Parameter order is id, courseId, chapterId, then name, which differs from field declaration
     * order; swapping the two long arguments still compiles.
     */
    public Lesson(Long id, long courseId, long chapterId, String name, String openTime, int sort,
                  String videoPath, int playPosition, int totalDuration, String duration,
                  String downloadUrl, float videoSize, int status) {
        this.id = id;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.name = name;
        this.openTime = openTime;
        this.sort = sort;
        this.videoPath = videoPath;
        this.playPosition = playPosition;
        this.totalDuration = totalDuration;
        this.duration = duration;
        this.downloadUrl = downloadUrl;
        this.videoSize = videoSize;
        this.status = status;
    }

    /**
     * Leaves every field at its default: null id and strings, zeros and false.
     */
    public Lesson(){

    }

    public long getChapterId() {
        return this.chapterId;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getDuration() {
        return this.duration;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getOpenTime() {
        return this.openTime;
    }

    public int getPlayPosition() {
        return this.playPosition;
    }

    public int getSort() {
        return this.sort;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public float getVideoSize() {
        return this.videoSize;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSize(float videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Private but not transient, so Gson and Java serialization still include them.
     */
    private String videoPath;
    private int playPosition;    // 学习记录下载后的历史播放位置
    private int totalDuration;


    /**
     * Returns null rather than an empty list, so code walking the tree must handle a null child
     * list.
     */
    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * One selectable source with its own serialVersionUID of 36L; isSelected is false unless set.
     */
    public static class UrlSource implements Serializable {

        public static final long serialVersionUID = 36L;
        public String lessonId;
        public String name;
        public int courseId;
        public String url;
        public int type;
        public int videoType;
        public float videoSize;
        public boolean isSelected;  // 是否被选中
    }

}
