/*
 * Draws a vertical strip of 27 index entries, "#" then A to Z, each in an equal slice of the
 * view's height, and maps touches to a slice. While a finger is down or moving, it reports each
 * newly entered letter to the listener and highlights it. Lifting or cancelling clears the
 * highlight. choose holds the highlighted index and is shared by the touch handler and onDraw.
 */
package com.example.admin.flycenterpro.view.letterview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：按下或滑过某个字母时通知 OnTouchingLetterChangedListener。
 */
public class LetterListView extends View {
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter, or -1 for none.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: for a height of 540 px, each slice is 20 px and the text size 14 px.
        // Leftover pixels from the division stay blank at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(singleHeight * 0.7f);
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits at the bottom of slice i, so entry 0 has its baseline at
            // singleHeight.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps the touch y to a slice. For example, y = 100 in a 540 px view gives 100 / 540 * 27
        // = 5, which is "E". Results outside 0 to 26 are ignored by the range check below.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // The listener fires only when the finger enters a different letter, not on every
                // move within the same one.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Always consuming the event keeps the later move and up events of the gesture coming to
        // this view.
        return true;
    }
}
