/*
 * Carries one public int login, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class LoginEvent {

    public int login;

    public LoginEvent(int login) {
        this.login = login;
    }
}
