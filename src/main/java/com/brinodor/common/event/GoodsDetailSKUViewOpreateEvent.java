/*
 * Serializable event payload carrying one description string, with a lazily created shared
 * instance from getDefault for callers that don't need their own.
 */
package com.brinodor.common.event;

import java.io.Serializable;

public class GoodsDetailSKUViewOpreateEvent implements Serializable {

    private String des;

    public GoodsDetailSKUViewOpreateEvent() {

    }

    public GoodsDetailSKUViewOpreateEvent(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private static GoodsDetailSKUViewOpreateEvent instance;
    public static GoodsDetailSKUViewOpreateEvent getDefault(){

        // Checked again inside the class lock so two threads that both pass the first test still
        // create only one instance.
        if(instance == null){

            synchronized (GoodsDetailSKUViewOpreateEvent.class){

                if(instance == null){
                    instance = new GoodsDetailSKUViewOpreateEvent();
                }
            }
        }

        return instance;
    }
}
