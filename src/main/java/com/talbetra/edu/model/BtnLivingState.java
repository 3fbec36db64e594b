/*
 * Adds a data block holding a liveStatus string, VIEW in the sample, to Base's code and msg.
 */
package com.talbetra.edu.model;

public class BtnLivingState extends Base {


    /**
     * data : {"liveStatus":"VIEW"}
     */

    public Data data;

    public static class Data {
        /**
         * liveStatus : VIEW
         */

        public String liveStatus;
    }
}
