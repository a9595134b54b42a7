/*
 * StyleSpan that also turns on the paint's fake-bold flag for Typeface.BOLD during measurement,
 * keeping any fake bold already set.
 */
package com.brinodor.common.helper;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.StyleSpan;

public class TextBoldSpan extends StyleSpan {

    private int style;

    public TextBoldSpan(int style) {
        super(style);
        this.style = style;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (!paint.isFakeBoldText()) {
            paint.setFakeBoldText(style == Typeface.BOLD);
        }
        super.updateMeasureState(paint);
    }
}
