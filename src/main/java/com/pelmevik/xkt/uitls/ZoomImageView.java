/*
 * ImageView that can be pinch-zoomed. A ScaleGestureDetector receives every touch, and each scale
 * step multiplies a private Matrix around the fingers' focus point and applies it as the image
 * matrix.
 */
package com.pelmevik.xkt.uitls;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放的图片
 */
public class ZoomImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // 从当前显示位置开始缩放
                if (getScaleType() != ScaleType.MATRIX) {
                    // On the first gesture the current image matrix is copied, so the picture
                    // starts from where the old scale type placed it, and MATRIX mode keeps it
                    // from being laid out again. Later gestures skip this and build on the
                    // accumulated matrix.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound: two steps of 1.1 give about 1.21, and no lower or upper limit
                // is applied.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the whole gesture so the detector keeps receiving move events;
        // only scaling is handled, so plain taps and drags do nothing.
        return true;
    }
}
