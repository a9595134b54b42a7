/*
 * Builds a search bar from an optional search icon, a text field and an optional menu icon,
 * inflated from layout_search_view into this LinearLayout. The constructor reads styled attributes
 * and applies them through the public setters, so XML and code configure it the same way. Menu
 * clicks, the keyboard search action and, in non-editable mode, taps on the field all go to one
 * OnSearchActionListener.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;

public class AUSearchView extends LinearLayout {

    private ImageView searchImage;
    private EditText editText;
    private ImageView menuImage;
    private OnSearchActionListener searchListener;

    /**
     * Kept in a field so setEditable can reattach the same listener when the field becomes
     * non-editable.
     */
    private OnClickListener editClickListener;

    public AUSearchView(Context context) {
        this(context, null);
    }

    public AUSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_search_view, AUSearchView.this);

        searchImage = this.findViewById(R.id.search_img);
        editText = this.findViewById(R.id.search_text);
        menuImage = this.findViewById(R.id.search_menu);

        // Must run before setEditable below, because setEditable(false) reattaches
        // editClickListener, which would otherwise still be null.
        initListeners();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AUSearchView);

        String text = array.getString(R.styleable.AUSearchView_search_text);
        String hint = array.getString(R.styleable.AUSearchView_search_hint);
        // Icon ids default to 0, which hides both icons unless the attributes are set.
        int searchImgRes = array.getResourceId(R.styleable.AUSearchView_search_img, 0);
        int menuImgRes = array.getResourceId(R.styleable.AUSearchView_search_menu_img, 0);
        int text_color = array.getColor(R.styleable.AUSearchView_search_text_color, 0xff333333);
        int hint_color = array.getColor(R.styleable.AUSearchView_search_hint_color, 0xff878787);
        int text_size = array.getDimensionPixelSize(R.styleable.AUSearchView_search_text_size, DimensionUtils.spToPx(14.0F));
        boolean editable = array.getBoolean(R.styleable.AUSearchView_search_editable, true);
        setText(text);
        setTextHint(hint);
        setHintColor(hint_color);
        setTextColor(text_color);
        // The attribute is read in pixels, so the size is applied in pixels rather than sp.
        setTextSize(text_size, TypedValue.COMPLEX_UNIT_PX);
        setSearchImage(searchImgRes);
        setMenuImage(menuImgRes);
        setEditable(editable);
        array.recycle();
    }

    private void initListeners() {
        editClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires only when a listener is set and ClickUtils.isValidClick() returns true.
                if (searchListener != null && ClickUtils.isValidClick()) searchListener.onEditTextClick(v);
            }
        };
        editText.setOnClickListener(editClickListener);

        menuImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null && ClickUtils.isValidClick()) searchListener.onMenuClick(v);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
                    // Calls toString() on the hint, so it relies on the hint being non-null;
                    // setTextHint stores an empty string in place of null.
                    searchListener.onSearch(v.getText().toString(), v.getHint().toString());
                    return true;
                } else return false;
            }
        });
    }

    public EditText getEditextView() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setEditable(boolean editable) {
        // When not editable, the field takes no focus and shows no cursor, so it acts like a
        // button and taps go to onEditTextClick. When editable, the click listener is removed so
        // taps just focus the field for typing.
        if (!editable) {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setOnClickListener(editClickListener);
        } else {
            editText.setFocusable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.setOnClickListener(null);
        }
    }

    public void setHintColor(@ColorInt int color) {
        editText.setHintTextColor(color);
    }

    public void setMenuImage(@DrawableRes int resId) {
        // Resource id 0 hides the icon; any other id shows it and sets the image. setSearchImage
        // follows the same rule.
        if (resId == 0) {
            ViewHelper.setVisibilityIfChanged(menuImage, GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(menuImage, VISIBLE);
            menuImage.setImageResource(resId);
        }
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.searchListener = listener;
    }

    public void setSearchImage(@DrawableRes int resId) {
        if (resId == 0) {
            ViewHelper.setVisibilityIfChanged(searchImage, GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(searchImage, VISIBLE);
            searchImage.setImageResource(resId);
        }
    }

    public void setText(String text) {
        // Null is stored as an empty string.
        editText.setText(text == null ? "" : text);
    }

    public void setTextColor(@ColorInt int color) {
        editText.setTextColor(color);
    }

    public void setTextHint(String hint) {
        editText.setHint(hint == null ? "" : hint);
    }

    public void setTextSize(int size) {
        // EditText.setTextSize(float) reads the value as scaled pixels (sp).
        editText.setTextSize(size);
    }

    /**
     * This method takes size then unit, while TextView.setTextSize takes unit then size.
     */
    public void setTextSize(int size, int unit) {
        editText.setTextSize(unit, size);
    }

    /**
     * Callbacks for the menu icon, the keyboard search action (given the current text and hint)
     * and taps on a non-editable field.
     */
    public interface OnSearchActionListener {
        void onMenuClick(View menu);

        void onSearch(String text, String hint);

        void onEditTextClick(View editText);
    }
}
