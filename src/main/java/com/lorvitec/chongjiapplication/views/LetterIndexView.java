/*
 * Splits the view's height into one equal cell per entry of WORDS, draws each entry centred in its
 * cell, and maps touch positions back to cells. touchIndex is the state shared by drawing, touch
 * handling and setTouchIndex; each change is followed by invalidate so that onDraw repaints the
 * highlight.
 */
package com.lorvitec.chongjiapplication.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters A to Z and # drawn from top to bottom. Touching or dragging over a letter
 * highlights it and reports it to the listener; setTouchIndex highlights a letter without
 * reporting it.
 */
public class LetterIndexView extends View {

    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface onWordsChangeListener {
        void wordsChange(String words);
    }

    private onWordsChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means that no entry is highlighted; any other value is an index into WORDS.
     */
    private int touchIndex = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        // Centre alignment makes the x passed to drawText the horizontal middle of each letter.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the given letter (e.g. the letter of the first visible row).
     */
    public void setTouchIndex(String word) {
        for (int i = 0; i < WORDS.length; i++) {
            if (WORDS[i].equals(word)) {
                // Only a change triggers a redraw. A word that is not in WORDS leaves the
                // highlight unchanged, and this path never calls the listener.
                if (touchIndex != i) {
                    touchIndex = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / WORDS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < WORDS.length; i++) {
            paint.setColor(i == touchIndex ? Color.parseColor("#FF9A2E") : Color.parseColor("#666666"));
            // Baseline that centres the glyphs vertically: with a height of 540px each cell is
            // 20px, so entry 0 is centred at 10, and subtracting half of ascent (negative) plus
            // descent moves the baseline down by about half the text height.
            float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(WORDS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // At y=250 on a 540px view, 250/540*27 = 12.5, which truncates to 12, the index of
                // M. The cast truncates towards zero, so a finger slightly above the top, down to
                // -1/27 of the height, still maps to 0.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                // A press always reports its letter; a drag reports each new letter it reaches.
                if (index >= 0 && index < WORDS.length
                        && (event.getAction() == MotionEvent.ACTION_DOWN || index != touchIndex)) {
                    touchIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.wordsChange(WORDS[index]);
                    }
                }
                // Consuming the down event is what lets the view receive the rest of the gesture's
                // move events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger keeps the last letter highlighted.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
