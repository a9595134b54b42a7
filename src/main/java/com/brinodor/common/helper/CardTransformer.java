/*
 * ViewPager page transformer that shrinks pages as they move away from the centre, interpolating
 * scale linearly from maxScale at position 0 to minScale at distance 1.
 */
package com.brinodor.common.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    private float maxScale;
    private float minScale;

    public CardTransformer() {
        this(1, 0.7f);
    }

    public CardTransformer(double maxScale, double minScale) {
        this.maxScale = (float) maxScale;
        this.minScale = (float) minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

        if (position <= 1) { // (-Infinity,1]

            // With the defaults 1 and 0.7, position 0.5 gives 0.7 + 0.5 * 0.3 = 0.85; below -1 the
            // factor keeps falling, so -2 gives 0.4.
            float scale = minScale + (1 - Math.abs(position)) * (maxScale - minScale);

            if (position > 0) {
                // Pages to the right pivot on their left edge and pages to the left on their right
                // edge, so shrinking pulls each toward the centre page.
                page.setPivotX(0);
                page.setPivotY(page.getHeight() / 2f);
                page.setTranslationX(-scale * 2);
            } else if (position < 0) {
                page.setPivotX(page.getWidth());
                page.setPivotY(page.getHeight() / 2f);
                page.setTranslationX(scale * 2);
            }

            page.setScaleX(scale);
            page.setScaleY(scale);

        } else { // (1,+Infinity]
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
