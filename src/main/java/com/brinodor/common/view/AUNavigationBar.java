/*
 * Builds a title bar from three children created in code: a back ImageView at the start, a menu
 * TextView at the end that can carry text and a trailing drawable, and a centered title TextView.
 * The constructor reads every attribute first, adds the children, then applies the values through
 * the same setters used at runtime. The back and menu views are set to GONE when given nothing to
 * show. Each child gets a fixed id from resources so other code can look it up.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.brinodor.common.R;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.DimensionUtils;

public class AUNavigationBar extends FrameLayout {

    private ImageView backImage;
    private TextView titleText;
    private TextView menuText;

    public AUNavigationBar(@NonNull Context context) {
        this(context, null);
    }

    public AUNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AUNavigationBar);
        // A missing title string yields null, which setTitle turns into empty text.
        String titleStr = a.getString(R.styleable.AUNavigationBar_navigation_title);
        int titleColor = a.getColor(R.styleable.AUNavigationBar_navigation_title_color,
                0xFF333333);
        // Sizes are read in pixels and later applied with COMPLEX_UNIT_PX, so they are not scaled
        // a second time.
        int titleSize = a.getDimensionPixelOffset(
                R.styleable.AUNavigationBar_navigation_title_size,
                DimensionUtils.spToPx(16.0F));
        boolean titleBold =
                a.getBoolean(R.styleable.AUNavigationBar_navigation_title_bold, true);
        Drawable backImg = a.getDrawable(R.styleable.AUNavigationBar_navigation_back_img);
        Drawable menuImg = a.getDrawable(R.styleable.AUNavigationBar_navigation_menu_img);
        String menuStr = a.getString(R.styleable.AUNavigationBar_navigation_menu_text);
        int menuTextSize = a.getDimensionPixelOffset(
                R.styleable.AUNavigationBar_navigation_menu_size,
                DimensionUtils.spToPx(14.0F));
        int menuTextColor = a.getColor(
                R.styleable.AUNavigationBar_navigation_menu_color,
                0xFF333333);
        boolean menuTextIsBold =
                a.getBoolean(R.styleable.AUNavigationBar_navigation_menu_bold, true);

        // The children are added in the order back, menu, title, so the title draws on top if they
        // overlap.
        backImage = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        backImage.setLayoutParams(layoutParams);
        backImage.setId(R.id.navigation_back);
        addView(backImage);

        menuText = new TextView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        menuText.setLayoutParams(layoutParams);
        menuText.setId(R.id.navigation_menu);
        menuText.setGravity(Gravity.CENTER_VERTICAL);
        // The end padding keeps the menu text 15 dp from the bar's edge.
        menuText.setPadding(0, 0, DimensionUtils.dpToPx(15.0F), 0);
        // setLetterSpacing exists only from API 21, so older versions keep the default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            menuText.setLetterSpacing(0.07f);
        }
        addView(menuText);

        titleText = new TextView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleText.setLayoutParams(layoutParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setId(R.id.navigation_title);
        // TextView runs input filters on setText too, so any title longer than 15 characters is
        // cut to 15.
        titleText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        if (Build.VERSION.SDK_INT >= 21) {
            titleText.setLetterSpacing(0.07f);
        }

        addView(titleText);

        setBackImg(backImg);
        setTitle(titleStr);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        setTitleColor(titleColor);
        setTitleBold(titleBold);
        setMenuImg(menuStr, menuImg);
        setMenuTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        setMenuColor(menuTextColor);
        setMenuBold(menuTextIsBold);
        a.recycle();
    }

    private void setMenuBold(boolean menuTextIsBold) {
        // Derives a bold or normal variant of the current typeface rather than replacing the font
        // family.
        menuText.setTypeface(menuText.getTypeface(), menuTextIsBold ? Typeface.BOLD : Typeface.NORMAL);
    }

    private void setTitleBold(boolean titleIsBold) {
        titleText.setTypeface(titleText.getTypeface(), titleIsBold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setBackImg(@DrawableRes int resId) {
        setBackImg(getContext().getResources().getDrawable(resId));
    }

    /**
     * A null drawable hides the back button, and any other drawable makes it visible and shows it.
     */
    public void setBackImg(Drawable img) {
        if (img == null) {
            ViewHelper.setVisibilityIfChanged(backImage, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(backImage, View.VISIBLE);
            backImage.setImageDrawable(img);
        }
    }

    /**
     * set color of menu text
     *
     * @param color Int color
     */
    public void setMenuColor(@ColorInt int color) {
        menuText.setTextColor(color);
    }

    /**
     * A resource id of 0 stands for none, and with both ids 0 the menu is hidden.
     */
    public void setMenuImg(@StringRes int strId, @DrawableRes int imgId) {
        setMenuImg(strId == 0 ? null : getResources().getString(strId),
                imgId == 0 ? null : getResources().getDrawable(imgId));
    }

    /**
     * Either text or an image alone is enough to show the menu. Null text is shown as empty, and a
     * null image clears the trailing drawable.
     */
    public void setMenuImg(String text, Drawable img) {
        if (img == null && text == null) {
            ViewHelper.setVisibilityIfChanged(menuText, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(menuText, View.VISIBLE);
            menuText.setText(text == null ? "" : text);
            if (img != null) {
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            }
            menuText.setCompoundDrawables(null, null, img, null);
        }
    }

    /**
     * The single-argument TextView setTextSize treats the value as sp.
     */
    public void setMenuTextSize(int size) {
        menuText.setTextSize(size);
    }

    public void setMenuTextSize(int unit, int size) {
        menuText.setTextSize(unit, size);
    }

    /**
     * The value is taken in sp, while the constructor passes pixels through the two-argument
     * overload.
     */
    public void setTextSize(int size) {
        titleText.setTextSize(size);
    }

    /**
     * @param unit {@link TypedValue#COMPLEX_UNIT_DIP} or {@link TypedValue#COMPLEX_UNIT_SP} or
     *             {@link TypedValue#COMPLEX_UNIT_PX}
     * @param size unit size
     */
    public void setTextSize(int unit, int size) {
        titleText.setTextSize(unit, size);
    }

    /**
     * Unlike the String overload, this always sets the text without comparing it to the current
     * title.
     */
    public void setTitle(@StringRes int resId) {
        titleText.setText(resId);
    }

    /**
     * set title text
     *
     * @param text String
     */
    public void setTitle(String text) {
        // Skips setText when the text is unchanged. Null never equals the current string, so a
        // null title always resets the text to empty.
        String cur = titleText.getText().toString();
        if (!cur.equals(text)) {
            titleText.setText(text == null ? "" : text);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        titleText.setTextColor(color);
    }

}
