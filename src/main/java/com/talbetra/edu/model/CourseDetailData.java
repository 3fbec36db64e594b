/*
 * Static store for one live session's intro, chat messages, flags and answers, shared across the
 * app.
 */
package com.talbetra.edu.model;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CourseDetailData {


    public static CourseIntro sLiveIntro;
    /**
     * Copy-on-write, so readers iterate a snapshot while messages are added elsewhere.
     */
    public static CopyOnWriteArrayList<ChatModel> sChatData = new CopyOnWriteArrayList<>();
    public static boolean sIsChatFilter;
    public static boolean sIsAnswerNew;
    public static boolean sIsPromptNet;
    public static String sMyAnswer;
    public static String sRightAnswer;

    /**
     * 清除直播相关数据
     */
    public static void clearLive() {
        sLiveIntro = null;
        sChatData.clear();
        sIsChatFilter = false;
        sIsAnswerNew = false;
        // sIsPromptNet is not reset, and the answers become empty strings rather than null.
        sMyAnswer = "";
        sRightAnswer = "";
    }
}
