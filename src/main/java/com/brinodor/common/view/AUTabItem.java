/*
 * A TextView subclass that adds only constructors; the icon comes from its compound drawable and
 * the title from its text, as on any TextView.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * An icon above a text: the icon is the compound drawable (android:drawableTop) and the text the
 * TextView's text.
 */
public class AUTabItem extends AppCompatTextView {

    public AUTabItem(Context context) {
        this(context, null);
    }

    public AUTabItem(Context context, @Nullable AttributeSet attrs) {
        // Passing textViewStyle keeps the default TextView styling when the view is inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AUTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
