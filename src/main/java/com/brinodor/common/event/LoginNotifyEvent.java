/*
 * Serializable event payload holding an integer login status, plus a lazily built shared instance
 * returned by getDefault.
 */
package com.brinodor.common.event;

import java.io.Serializable;

public class LoginNotifyEvent implements Serializable {

    private int status;

    public LoginNotifyEvent() {
    }

    public LoginNotifyEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Shared instance made by getDefault with the no-arg constructor, so its status starts at 0
     * until set.
     */
    private static LoginNotifyEvent instance;
    public static LoginNotifyEvent getDefault(){

        if(instance==null){
            synchronized (LoginNotifyEvent.class){
                if(instance==null){
                    instance = new LoginNotifyEvent();
                }
            }
        }

        return instance;
    }

}
