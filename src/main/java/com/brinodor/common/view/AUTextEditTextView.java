/*
 * Builds a horizontal row holding a label followed by a single-line text field, configured from
 * XML attributes. The three-argument constructor reads the label, data, hint, max length, input
 * type, editable and bold settings into fields, then initViews creates both child views from those
 * fields. Because of this, initViews must run only after the attributes are read. Afterwards the
 * setters keep the cached strings and the child views in step, and getDataText refreshes the
 * cached data from whatever the user typed.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

public class AUTextEditTextView extends LinearLayout {

    private TextView labelView;
    private EditText dataEdit;

    private String labelValue;
    private String dataValue;
    private String hintValue;
    private boolean editable;
    private boolean dataBold;
    private int maxLength;
    private int inputType;

    public AUTextEditTextView(Context context) {
        this(context, null);
    }

    public AUTextEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUTextEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When attrs is null (the one-argument constructor passes null), every read below falls
        // back to its default, and the string reads return null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AUTextEditTextView);
        labelValue = typedArray.getString(R.styleable.AUTextEditTextView_tev_label);
        dataValue = typedArray.getString(R.styleable.AUTextEditTextView_tev_data);
        hintValue = typedArray.getString(R.styleable.AUTextEditTextView_tev_hint);
        // A default of 0 means no length filter and no explicit input type; initViews checks both
        // for a positive value.
        maxLength = typedArray.getInt(R.styleable.AUTextEditTextView_tev_max_length, 0);
        inputType = typedArray.getInt(R.styleable.AUTextEditTextView_tev_input_type, 0);
        // Defaults to true, so the field accepts input unless the attribute is set to false.
        editable = typedArray.getBoolean(R.styleable.AUTextEditTextView_tev_editable, true);
        dataBold = typedArray.getBoolean(R.styleable.AUTextEditTextView_tev_data_bold, false);
        // All reads are done at this point, and the array must not be touched after recycling.
        typedArray.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
        // Runs last because it reads the fields filled in above.
        initViews();
    }

    private void initViews() {
        labelView = new TextView(getContext());
        // The label wraps its text width, so the field added next, with MATCH_PARENT width, takes
        // the rest of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        labelView.setLayoutParams(params);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextSize(14);
        labelView.setTextColor(getResources().getColor(R.color.colorTextBlack));
        labelView.setText(labelValue != null ? labelValue : "");
        addView(labelView);

        dataEdit = new EditText(getContext());
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Leaves an 11dp gap between the label and the field.
        params.leftMargin = DimensionUtils.dpToPx(11.0F);
        dataEdit.setLayoutParams(params);
        // A null background drops the default underline, so the field reads as plain text beside
        // the label.
        dataEdit.setBackground(null);
        // 核心属性，全部设为0
        dataEdit.setPadding(0, 0, 0, 0);
        dataEdit.setGravity(Gravity.CENTER_VERTICAL);
        dataEdit.setTextSize(14);
        dataEdit.setTextColor(getResources().getColor(R.color.colorTextBlack));
        dataEdit.setHintTextColor(0xff999999);
        // 特殊逻辑：一般确保一行
        dataEdit.setSingleLine(true);
        dataEdit.setMaxLines(1);
        // For example, a max length of 11 stops input after 11 characters. setFilters replaces the
        // filter array instead of adding to it.
        if (maxLength > 0) {
            dataEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        // Only positive values are applied, so 0 keeps the EditText's default input type.
        if (inputType > 0) {
            dataEdit.setInputType(inputType);
        }
        if (dataBold) {
            dataEdit.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // A disabled field shows the value but cannot be edited.
        dataEdit.setEnabled(editable);
        dataEdit.setText(dataValue != null ? dataValue : "");
        // The hint is passed as-is and may be null here, while setHintText substitutes an empty
        // string.
        dataEdit.setHint(hintValue);
        addView(dataEdit);
    }

    public String getDataText() {
        // Reads the live text so user edits are returned and also cached in dataValue.
        dataValue = dataEdit.getText().toString();
        return dataValue;
    }

    /**
     * Returns the cached value rather than reading it back from the field.
     */
    public String getHintText() {
        return hintValue;
    }

    public String getLabelText() {
        return labelView.getText().toString();
    }

    public void setDataText(String data) {
        dataValue = data;
        dataEdit.setText(dataValue != null ? dataValue : "");
    }

    /**
     * Resolves the string resource and delegates, so the equality check below applies to it too.
     */
    public void setHintText(int resId) {
        setHintText(getResources().getString(resId));
    }

    public void setHintText(String hint) {
        // TextUtils.equals treats two nulls as equal, so setting an unchanged hint, including null
        // twice, leaves the view alone.
        if (TextUtils.equals(hintValue, hint)) {
            return;
        }
        hintValue = hint;
        // A null hint is stored as null but shown as an empty string.
        dataEdit.setHint(hintValue != null ? hintValue : "");
    }

    public void setLabelText(String label) {
        labelValue = label;
        labelView.setText(labelValue != null ? labelValue : "");
    }

}
