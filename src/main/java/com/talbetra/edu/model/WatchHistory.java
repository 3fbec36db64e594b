package com.talbetra.edu.model;

import java.util.List;

/**
 * Paged watch history of one course; the newest entry comes first in data.pageInfo.list.
 */
public class WatchHistory {

    public int code;
    public DataBean data;

    public static class DataBean {

        public PageInfoBean pageInfo;

        public static class PageInfoBean {

            public List<ListBean> list;

            /**
             * One history entry: the lesson last watched and the playback position in seconds.
             */
            public static class ListBean {

                /**
                 * Lesson and position belong together; seek only within the lesson named here.
                 */
                public String lessonId;
                /**
                 * In seconds; a player that seeks in milliseconds needs 1000 times this value.
                 */
                public long timeLength;
            }
        }
    }
}
