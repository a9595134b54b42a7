/*
 * A TextView that sets a letter spacing of 0.07 em in each constructor, after the superclass has
 * applied any XML attributes, so this spacing replaces one given in XML.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class AUTextView extends TextView {

    private CharSequence placeholderText = "";

    public AUTextView(Context context) {
        super(context);
        applyLetterSpacing();
    }

    public AUTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLetterSpacing();
    }

    public AUTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLetterSpacing();
    }

    void applyLetterSpacing() {
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(0.07f);
        }
    }
}
