/*
 * Callback receiving a header's index, its text and a chosen condition.
 */
package com.mivonor.brinodor.web;

public interface FilterItemListener {
    void onResult(int headerIndex, String header, String condition);
}
