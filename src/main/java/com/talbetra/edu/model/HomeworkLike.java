/*
 * Holds a like count and an is_status int under snake_case field names.
 */
package com.talbetra.edu.model;

public class HomeworkLike {

    public int count_uptask_like;
    public int is_status;
}
