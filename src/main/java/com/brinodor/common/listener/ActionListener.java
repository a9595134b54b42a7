/*
 * Three-way result callback for an action: success, user cancellation, or failure with a message.
 */
package com.brinodor.common.listener;

/**
 * Outcome of an action such as a payment: success, cancelled by the user, or failure with a
 * message (which may be null).
 */
public interface ActionListener {

    void onSuccess();

    void onCancel();

    void onFailure(String message);
}
