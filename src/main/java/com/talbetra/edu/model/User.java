/*
 * Plain holder of a user's name, id, heat count, level and room.
 */
package com.talbetra.edu.model;

public class User {

    public String username;
    public String userId;
    public long heat;
    public String level;
    public String room;
}
