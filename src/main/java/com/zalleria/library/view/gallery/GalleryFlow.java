/*
 * Gallery that scales each child by its distance from the content center, using a static
 * transformation that is recomputed whenever children are drawn.
 */
package com.zalleria.library.view.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 画廊式的横向列表：中间一项原大小，离中间越远缩得越小
 */
public class GalleryFlow extends Gallery {

    /**
     * 离中间一项宽度以上的项缩小的比例
     */
    private static final float MIN_SCALE = 0.8f;

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, the framework never calls getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // The distance is measured in child widths and capped at 1. The max with 1 avoids dividing
        // by zero for a child that has not been laid out.
        float offset = Math.min(1f, Math.abs(childCenter - center) / (float) Math.max(1, child.getWidth()));
        // Offset 0 gives 1.0, offset 0.5 gives 0.9, and offset 1 or more gives 0.8.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        // Scales about the child's own center, so it shrinks in place.
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
