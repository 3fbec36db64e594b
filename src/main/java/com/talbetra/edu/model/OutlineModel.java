/*
 * A message paired with a long time. Sorting a list of these puts larger times first; for example,
 * times 5 and 9 sort as 9, then 5.
 */
package com.talbetra.edu.model;

public class OutlineModel implements Comparable<OutlineModel> {

    public String msg;
    public long time;

    public OutlineModel(String msg, long time) {
        this.msg = msg;
        this.time = time;
    }

    @Override
    public int compareTo(OutlineModel o) {
        // The operands are swapped to give descending order, and Long.compare avoids the overflow
        // that subtracting two longs and casting to int could cause.
        return Long.compare(o.time, this.time);
    }
}
