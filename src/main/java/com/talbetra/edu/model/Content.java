/*
 * Adds a chapter list, read from the list key, to Base's code and msg.
 */
package com.talbetra.edu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程目录
 */

public class Content extends Base implements Serializable {

    public ArrayList<Chapter> list;
}
