/*
 * Extends Base and adds a single int data, which stays 0 when never set.
 */
package com.talbetra.edu.model;

/**
 * 上次学习历史位置和播放源
 */
public class CurrPosModel extends Base{

    public int data;

}
