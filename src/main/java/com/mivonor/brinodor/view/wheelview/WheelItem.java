package com.mivonor.brinodor.view.wheelview;

/**
 * Any value that can give a text string through getText.
 */
public interface WheelItem {
    String getText();
}
