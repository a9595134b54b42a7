/*
 * Converts dp to pixels using the application's display density, rounding to the nearest pixel;
 * for example, 10dp at density 2.75 gives 28.
 */
package com.mivonor.brinodor.utils;

import com.mivonor.brinodor.MyApplication;

public class DensityUtil {

    /**
     * dp=>px
     *
     * @param dpValue dp值
     * @return 返回对应的px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = MyApplication.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
