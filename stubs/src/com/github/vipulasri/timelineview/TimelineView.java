/* Stand-in for vipulasri TimelineView (library not served here): a plain View that draws a
 * vertical timeline row, a line from the top to the marker (start line), the marker in the
 * middle and a line from the marker to the bottom (end line). Only the members the app calls. */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    /** Row in the middle of a timeline: both lines are drawn. */
    public static final int NORMAL = 0;
    /** First row: no start line. */
    public static final int START = 1;
    /** Last row: no end line. */
    public static final int END = 2;
    /** Single row: no lines. */
    public static final int ONLYONE = 3;

    private Drawable marker;
    private final Paint startLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = NORMAL;
    private final int markerSize;
    private final float lineWidth;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        markerSize = Math.round(20 * density);
        lineWidth = 2 * density;
        startLinePaint.setColor(Color.GRAY);
        startLinePaint.setStrokeWidth(lineWidth);
        endLinePaint.setColor(Color.GRAY);
        endLinePaint.setStrokeWidth(lineWidth);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLinePaint.setColor(color);
        lineType = viewType;
        invalidate();
    }

    public void setEndLineColor(int color, int viewType) {
        endLinePaint.setColor(color);
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(markerSize, Math.min(contentWidth, contentHeight));
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        int left = Math.round(centerX - size / 2f);
        int top = Math.round(centerY - size / 2f);

        if (lineType == NORMAL || lineType == END) {
            canvas.drawLine(centerX, 0, centerX, top, startLinePaint);
        }
        if (lineType == NORMAL || lineType == START) {
            canvas.drawLine(centerX, top + size, centerX, getHeight(), endLinePaint);
        }
        if (marker != null) {
            marker.setBounds(left, top, left + size, top + size);
            marker.draw(canvas);
        }
    }
}
