package com.brinodor.common.listener;

/**
 * Outcome of an action such as a payment. For payments, onClose means success, onReset means
 * cancelled by the user, and onSelected carries a failure message (which may be null).
 */
public interface ActionListener {

    void onClose();

    void onReset();

    void onSelected(String message);
}
