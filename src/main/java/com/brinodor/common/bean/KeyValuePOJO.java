/*
 * Pairs two TextPOJO entries as a key and a value, both null until set. The class defines no
 * equals, so two pairs with the same texts are still different objects to a collection.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class KeyValuePOJO implements Serializable {

    private TextPOJO key;

    private TextPOJO value;

    public TextPOJO getKey() {
        return key;
    }

    public TextPOJO getValue() {
        return value;
    }

    public void setKey(TextPOJO key) {
        this.key = key;
    }

    public void setValue(TextPOJO value) {
        this.value = value;
    }

    @Override
    @NonNull
    public String toString() {
        return "KeyValuePOJO{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }
}
