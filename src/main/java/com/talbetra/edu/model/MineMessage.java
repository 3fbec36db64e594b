package com.talbetra.edu.model;

import java.util.List;

/**
 * Paged list of the user's messages; the nesting is data, then pageInfo, then list.
 */
public class MineMessage {

    public int code;
    public DataBean data;

    public static class DataBean {

        public PageInfoBean pageInfo;

        public static class PageInfoBean {

            public List<ListBean> list;

            /**
             * One message; type starts at 1 and picks the label shown above the content.
             */
            public static class ListBean {

                /**
                 * Starts at 1, so a label array indexed by type needs type - 1: type 1 reads index
                 * 0.
                 */
                public int type;
                /**
                 * Kept as the server's text; not parsed here.
                 */
                public String createAt;
                public String content;
            }
        }
    }
}
