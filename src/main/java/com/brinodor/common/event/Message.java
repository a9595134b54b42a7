/*
 * Immutable pair of an integer event code and a typed value, passed through RxEventBus so
 * listeners can filter by code.
 */
package com.brinodor.common.event;

/**
 * One RxEventBus post: the event code that listeners filter on, and its value.
 */
public class Message<T> {

    private final int code;

    private final T value;

    public Message(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }
}
