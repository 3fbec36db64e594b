package com.talbetra.edu.event;

/**
 * Posted when the user confirms a new nickname in the nickname dialog.
 */
public class ChangeNicknameEvent {

    private final String nickname;

    /**
     * Stored as given; nothing here checks it for null or empty.
     */
    public ChangeNicknameEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
