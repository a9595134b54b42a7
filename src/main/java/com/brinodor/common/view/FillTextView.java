/*
 * Draws its text itself, without calling the superclass's drawing, and justifies wrapped lines by
 * spreading the leftover width evenly after each character. onDraw takes the line breaks from the
 * TextView's Layout. Each wrapped line that is not the last goes through drawJustifiedLine, and
 * other lines are drawn plainly at x 0. After each line, curY advances by the font height scaled
 * by the layout's line spacing. viewWidth and curY are set in onDraw and read by
 * drawJustifiedLine, so that method is only valid while onDraw runs.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 填充式的TextView，可以自动调整字间距填充满
 */
public class FillTextView extends TextView {
    /**
     * Both fields are set at the start of each onDraw: the width to justify to, and the current
     * baseline y.
     */
    private int viewWidth = 0;
    private int curY = 0;

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawJustifiedLine(Canvas canvas, int start, String line, float width) {
        String word;
        int wordCount;
        float wordWidth, justified = 0;
        float curX = 0;
        // 首行如果以"  "起始,则自动去掉再绘制
        if (hasLeadingSpaces(start, line)) {
            // Two leading ASCII spaces are drawn at natural width and cut from the line, so they
            // get no extra spacing. hasLeadingSpaces requires the line to be longer than 3.
            word = "  ";
            wordWidth = StaticLayout.getDesiredWidth(word, getPaint());
            canvas.drawText(word, curX, this.curY, getPaint());
            curX += wordWidth;
            // Cuts the two spaces just drawn from the line.
            line = line.substring(2);
        }

        // The gap count is the character count minus 1, taken after the leading spaces are cut.
        // For example, "abcde" has 4 gaps.
        wordCount = line.length() - 1;
        int wi = 0;

        // 行首如果是两个全角空格,则先整体绘制
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            word = line.substring(0, 2);
            wordWidth = StaticLayout.getDesiredWidth(word, getPaint());
            canvas.drawText(word, curX, this.curY, getPaint());
            curX += wordWidth;
            wi = 2;
        }

        // Each character is followed by an equal share of the leftover width. With viewWidth 300,
        // a measured line width of 280 and 4 gaps, each gap is 5 px.
        justified = (viewWidth - width) / wordCount;

        while (wi < line.length()) {
            word = String.valueOf(line.charAt(wi));
            wordWidth = StaticLayout.getDesiredWidth(word, getPaint());
            canvas.drawText(word, curX, this.curY, getPaint());
            curX += wordWidth + justified;
            ++wi;
        }
    }

    private boolean hasLeadingSpaces(int start, String line) {
        // 首行如果以"  "起始,则自动去掉再绘制
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean isWrappedLine(String line) {
        // True when the line is non-empty and does not end in a newline, meaning the layout broke
        // it by wrapping.
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Justified lines are stretched to the full measured width.
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        curY = 0;
        // The first baseline sits one text size below the top.
        curY += (int) getTextSize();

        final Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        final Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, an ascent of -28 and a descent of 7 give 35. With a spacing multiplier of
        // 1.2 and an add of 0, the step becomes 42.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);

            // The last line and lines ending in a newline are left unjustified, so paragraph ends
            // are not stretched.
            if (i < layout.getLineCount() - 1 && isWrappedLine(line)) {
                // 非最后一行且不以换行符结尾,两端对齐绘制
                drawJustifiedLine(canvas, lineStart, line, width);
            } else {
                // 最后一行或以换行符结尾的行
                canvas.drawText(line, 0, curY, paint);
            }
            curY += textHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only delegates to the superclass.
        super.onLayout(changed, left, top, right, bottom);
    }
}
