package com.brinodor.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import io.reactivex.annotations.Nullable;

/**
 * 换行样式紧凑的TextView
 */
public class SDAdaptiveTextView extends TextView {
    public SDAdaptiveTextView(Context context) {
        super(context);
    }

    public SDAdaptiveTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SDAdaptiveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same char-by-char wrapping as AutoSplitTextView; paragraphs are joined with a newline
     * between them, so original line breaks are kept.
     */
    private String wrapText(TextView tv) {
        String text = tv.getText().toString();
        Paint tvPaint = tv.getPaint();

        float measuredWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (measuredWidth <= 0) {
            return text;
        }
        String[] paragraphs = text.replaceAll("\r", "").split("\n");

        StringBuilder fineLines = new StringBuilder();
        //对每个堕进行拆分
        for (String paragraph : paragraphs) {
            if (tvPaint.measureText(paragraph) <= measuredWidth) {
                //这一段长度小于最长width，无需拆分
                fineLines.append(paragraph);
            } else {
                //逐字拆分
                float lineWidth = 0;
                // Stepping back retries the overflowing char on the next line; a char wider than
                // the width never finishes.
                for (int i = 0; i != paragraph.length(); ++i) {
                    char ch = paragraph.charAt(i);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= measuredWidth) {
                        fineLines.append(ch);
                    } else {
                        fineLines.append("\n");
                        lineWidth = 0;
                        --i;
                    }
                }
            }
            fineLines.append("\n");
        }
        if (fineLines.length() > 0) {
            fineLines.deleteCharAt(fineLines.length() - 1);
        }

        return fineLines.toString();
    }

    /**
     * Sets the text first so wrapText can read it, then replaces it with the wrapped version;
     * before layout width is zero or less and the text is left unwrapped.
     */
    public void setAdaptiveText(String text) {
        setText(text);
        String newText = wrapText(this);
        setText(newText);
    }
}
