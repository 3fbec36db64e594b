/*
 * Sorts in descending order of num through compareTo.
 */
package com.talbetra.edu.model;

/**
 * des: 互动对象
 */
public class Interaction implements Comparable<Interaction> {


    public int type;
    public int num;
    public boolean isUpdate;
    public Runnable runnable;


    /**
     * Arguments are swapped to sort descending: for num 5 against 3, Integer.compare(3, 5) is -1,
     * so 5 sorts first.
     */
    @Override
    public int compareTo(Interaction o) {
        return Integer.compare(o.num,num);
    }
}
