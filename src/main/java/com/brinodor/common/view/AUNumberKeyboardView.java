/*
 * Draws a 3-by-4 numeric keypad on a canvas and turns touches on it into key callbacks. onDraw
 * derives the cell size from the current view size, paints each cell's background and label, then
 * overlays the grid lines. indexAt reuses those cell sizes to map a touch point back to a key
 * index. onTouchEvent tracks one pressed cell, redraws to show or clear its highlight, and on
 * release reports digits through onKey and the bottom-right cell through onDelete.
 */
package com.brinodor.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

public class AUNumberKeyboardView extends View {

    /**
     * Set only in onDraw, so touch mapping uses the size from the most recent draw.
     */
    private int cellWidth, cellHeight;

    /**
     * Laid out row by row, left to right. Index 9 is a blank cell that never reports, and index 11
     * is drawn as a backspace icon and reported through onDelete, never as its label.
     */
    private static final String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "-"};

    private OnKeyClickListener keyListener;

    /**
     * Index of the cell under the current press, or -1 when nothing is pressed.
     */
    private int pressedIndex = -1;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint keyPaint;
    private Paint textPaint;

    public AUNumberKeyboardView(Context context) {
        this(context, null);
    }

    public AUNumberKeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUNumberKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(0xffdddddd);
        linePaint.setStyle(Paint.Style.FILL);
        keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        keyPaint.setColor(Color.WHITE);
        keyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(DimensionUtils.spToPx(25.0F));
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Font resources can only be loaded this way from API 26, so older devices keep the
        // default typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) textPaint.setTypeface(getResources().getFont(R.font.price_font));
    }

    private int indexAt(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        // Points outside the view map to -1, so dragging off the keypad ends the press.
        if (x < 0 || x > getWidth() || y < 0 || y > getHeight()) return -1;

        // Column plus row times three: for a 300x400 view (100x100 cells), a touch at (150, 250)
        // gives 1 + 2*3 = 7, the "8" key.
        int index = (int) (x / cellWidth) + (int) (y / cellHeight) * 3;
        return index < 0 || index >= keys.length ? -1 : index;
    }

    private void drawGrid(Canvas canvas) {
        // Four horizontal lines at the top of each row and two vertical lines between columns; the
        // outer right and bottom edges get none.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(0, i * cellHeight, getWidth(), i * cellHeight, linePaint);
        }
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, getHeight(), linePaint);
        }
    }

    private void drawKeyLabel(Canvas canvas, int index, float x, float y) {
        String label = keys[index];

        // The last cell gets the backspace icon centred in it, and the blank cell at keys.length -
        // 3 gets no label.
        if (index == keys.length - 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_backspace);
            float left = x + (cellWidth - bitmap.getWidth()) / 2f;
            float top = y + (cellHeight - bitmap.getHeight()) / 2f;
            canvas.drawBitmap(bitmap, left, top, textPaint);
        } else if (index != keys.length - 3) {
            Paint.FontMetrics fms = textPaint.getFontMetrics();
            // Shifts the baseline so the glyph box given by the font metrics sits centred on the
            // cell's vertical middle.
            float baseline = (fms.bottom - fms.top) / 2 - fms.bottom + (y + cellHeight / 2f);
            float textWidth = textPaint.measureText(label);
            canvas.drawText(label, (x + cellWidth / 2f) - (textWidth / 2f), baseline, textPaint);
        }
    }

    private void drawKeyBackground(Canvas canvas, int index, float l, float t, float r, float b) {
        // Only digit cells show the pressed colour; the blank and backspace cells stay a fixed
        // light grey.
        if (index != keys.length - 3 && index != keys.length - 1) {
            keyPaint.setColor(pressedIndex == index ? 0xff999999 : 0xffffffff);
        } else {
            keyPaint.setColor(0xffececec);
        }
        canvas.drawRect(l, t, r, b, keyPaint);
    }

    private void drawKeys(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            float t = i * cellHeight;
            float b = t + cellHeight;
            for (int j = 0; j < 3; j++) {
                int index = i * 3 + j;
                float l = j * cellWidth;
                float r = l + cellWidth;

                drawKeyBackground(canvas, index, l, t, r, b);
                drawKeyLabel(canvas, index, l, t);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division, so a remainder of up to two pixels across and three down is left
        // outside the cells.
        cellWidth = getWidth() / 3;
        cellHeight = getHeight() / 4;

        drawKeys(canvas);
        // Grid goes after the keys so the filled backgrounds do not cover the lines.
        drawGrid(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int index = indexAt(e);
        // only redraw when the pressed key changes
        boolean redraw = true;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pressedIndex != index) pressedIndex = index;
                else redraw = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                break;
            case MotionEvent.ACTION_UP:
                // A release reports only if the press survived any moves. A release on the blank
                // cell reports nothing but still clears the highlight.
                if (pressedIndex != -1 && index != -1 && keyListener != null) {
                    if (index == keys.length - 1) keyListener.onDelete();
                    else if (index != keys.length - 3) keyListener.onKey(keys[index]);

                    pressedIndex = -1;
                } else pressedIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding to another cell or off the view cancels the press, so lifting there
                // sends no key.
                if (pressedIndex == -1 || index == pressedIndex) redraw = false;
                else pressedIndex = -1;
                break;
            default:
                redraw = false;
                break;
        }

        if (redraw) invalidate();
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.keyListener = listener;
    }

    public interface OnKeyClickListener {
        void onKey(String key);

        void onDelete();
    }
}
