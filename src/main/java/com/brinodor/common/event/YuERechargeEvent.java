/*
 * Serializable event carrying a description string, with getDefault giving one lazily created
 * instance shared by all callers.
 */
package com.brinodor.common.event;

import java.io.Serializable;

public class YuERechargeEvent implements Serializable {

    private String des;

    public YuERechargeEvent() {

    }

    public YuERechargeEvent(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private static YuERechargeEvent instance;
    /**
     * Double-checked: the outer test skips locking once set, and the inner one stops a racing
     * thread from creating a second instance.
     */
    public static YuERechargeEvent getDefault(){

        if(instance == null){

            synchronized (YuERechargeEvent.class){

                if(instance == null){
                    instance = new YuERechargeEvent();
                }
            }
        }

        return instance;
    }
}
