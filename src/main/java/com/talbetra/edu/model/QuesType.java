/*
 * Question type whose natural order is ascending typeNum, so 1 sorts before 3.
 */
package com.talbetra.edu.model;

public class QuesType implements Comparable<QuesType>{
    public String typeName;
    public int typeNum;
    public int mark;

    @Override
    public int compareTo(QuesType o) {
        return this.typeNum - o.typeNum;
    }
}
