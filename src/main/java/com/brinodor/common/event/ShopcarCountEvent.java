/*
 * Serializable event payload with one description string; getDefault lazily makes and returns a
 * single shared instance.
 */
package com.brinodor.common.event;

import java.io.Serializable;

public class ShopcarCountEvent implements Serializable {

    private String des;

    public ShopcarCountEvent() {

    }

    public ShopcarCountEvent(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Created on the first getDefault call under a class lock, then returned unchanged on every
     * later call.
     */
    private static ShopcarCountEvent instance;
    public static ShopcarCountEvent getDefault(){

        if(instance == null){

            synchronized (ShopcarCountEvent.class){

                if(instance == null){
                    instance = new ShopcarCountEvent();
                }
            }
        }

        return instance;
    }
}
