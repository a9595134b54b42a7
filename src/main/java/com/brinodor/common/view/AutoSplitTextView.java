/*
 * A TextView that re-breaks its own text by inserting a newline wherever the next character would
 * pass the available width, so lines break mid-word and fill the width. onMeasure runs splitText
 * only when both measure specs are EXACTLY, the view already has a nonzero size from an earlier
 * layout, and splitting is enabled. The result replaces the text through setText before the
 * superclass measures.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动换行，文字排版更紧凑
 */
public class AutoSplitTextView extends TextView {
    /**
     * On by default. Passing false to setAutoSplitEnabled stops onMeasure from rewriting the text.
     */
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String splitText(TextView tv) {
        String text = tv.getText().toString();
        Paint tvPaint = tv.getPaint();

        // The available width excludes horizontal padding. For example, a width of 300 with 16
        // padding on each side leaves 268 px.
        float measuredWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // Removing \r first makes CRLF text split the same way as LF text.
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
                // When a character overflows, a newline is appended, the width resets, and i is
                // decremented so the same character starts the new line.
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
            //换行
            fineLines.append("\n");
        }

        //去除末尾多余的换行符
        if (!text.endsWith("\n")) {
            // Every paragraph got a trailing newline above. split drops a trailing empty segment,
            // so for "ab\n" the appended newline is kept. For "ab" it is removed, and empty text
            // comes back empty.
            fineLines.deleteCharAt(fineLines.length() - 1);
        }

        return fineLines.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                && getWidth() > 0
                && getHeight() > 0
                && autoSplitEnabled) {
            String splitText = splitText(this);
            // An empty result is not applied.
            if (!TextUtils.isEmpty(splitText)) {
                setText(splitText);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoSplitEnabled(boolean enable) {
        autoSplitEnabled = enable;
    }
}
