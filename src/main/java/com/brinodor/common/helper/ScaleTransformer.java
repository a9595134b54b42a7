package com.brinodor.common.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {

    /**
     * Used when the constructor gets a value that is zero or negative.
     */
    private float minScale = 0.8f;

    public ScaleTransformer(float minScale) {
        if (minScale > 0) {
            this.minScale = minScale;
        }
    }


    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();

        // Example with minScale 0.8: position 0.1 gives 0.9, and position 0.5 is held at 0.8.
        float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

        // Half the width lost to scaling; shifting by it pulls neighbours closer to the centre
        // page.
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;

        page.setTranslationX(position < 0 ? horzMargin : -horzMargin);

        // Scale the page down (between MIN_SCALE and 1)
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) { // [-1,1]
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }


    }
}
