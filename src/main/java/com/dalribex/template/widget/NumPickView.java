package com.dalribex.template.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one sits in the middle, larger and darker; dragging up or
 * down moves the selection one item per item height. On release the listener gets the item that
 * was selected before the drag and the one selected now.
 */
public class NumPickView extends View {

    public interface OnSelectListener {
        void onSelect(String previousText, String text);
    }

    /** Index of the selected item; setData puts it on the middle item. */
    public int selectedIndex;
    private List<String> items = new ArrayList<>();
    private OnSelectListener selectListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float textSize;
    private float dragOffset;
    private float lastY;
    private int indexAtDown;

    public NumPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textSize = 20 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF222222);
    }

    public void setData(List<String> data) {
        items = data;
        selectedIndex = data.size() / 2;
        invalidate();
    }

    /** Selects the item equal to text; null or an unknown text keeps the current selection. */
    public void setSelected(String text) {
        int index = items.indexOf(text);
        if (index >= 0) {
            selectedIndex = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selectedIndex) * itemHeight + dragOffset;
            // Items shrink and fade with their distance from the middle.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 2f + itemHeight));
            textPaint.setTextSize(textSize * (0.6f + 0.4f * scale));
            textPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(items.get(i), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                indexAtDown = selectedIndex;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    dragOffset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (selectedIndex != indexAtDown && selectListener != null) {
                    selectListener.onSelect(items.get(indexAtDown), items.get(selectedIndex));
                }
                break;
        }
        return true;
    }
}
