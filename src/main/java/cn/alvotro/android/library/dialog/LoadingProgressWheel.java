/*
 * Draws a spinner: a 270-degree arc stroked inside a square fitted into the padded view and
 * redrawn on every animation frame with its start angle advanced. onSizeChanged computes the arc
 * bounds once for each size, and onDraw both paints the arc and schedules the next frame while the
 * view is shown.
 */
package cn.alvotro.android.library.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>类功能描述：转圈的进度条（一段圆弧不停旋转）</p>
 */
public class LoadingProgressWheel extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    private int mBarWidth;
    /**
     * 圆弧起点角度，每帧前进
     */
    private float mStartAngle = 0;

    public LoadingProgressWheel(Context context) {
        this(context, null);
    }

    public LoadingProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3 dp stroke is converted to pixels for this screen's density.
        mBarWidth = WindowUtils.dip2px(context, 3);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setColor(Color.WHITE);
    }

    /**
     * @param barColor 圆弧颜色（ARGB值）
     */
    public void setBarColor(int barColor) {
        mBarPaint.setColor(barColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The smaller padded side sets the diameter, so the circle stays round in a view that is
        // not square.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // The bounds are inset by half the stroke because a stroke is centred on its path. For
        // example, a 100 px side with a 9 px stroke gives an oval from 4.5 to 95.5.
        float left = getPaddingLeft() + mBarWidth / 2f;
        float top = getPaddingTop() + mBarWidth / 2f;
        mCircleBounds.set(left, top, left + size - mBarWidth, top + size - mBarWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mCircleBounds, mStartAngle, 270, false, mBarPaint);
        // 每帧转8度，只在可见时继续
        mStartAngle = (mStartAngle + 8) % 360;
        // Once the view is no longer shown the frame loop stops, and it restarts only when
        // something invalidates the view again, such as setBarColor.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
