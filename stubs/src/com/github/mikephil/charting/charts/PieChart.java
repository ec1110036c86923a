/* Stand-in for MPAndroidChart's PieChart (library not served here): a plain View that holds its
   PieData and draws one arc per slice, sized by its share of the total, from the top clockwise,
   in the data set's colours taken in turn. A tap on a slice reports that slice's entry. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private Description description = new Description();
    private OnChartValueSelectedListener selectedListener;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawSliceText = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** No animation here: the chart is simply redrawn in its final state. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    private List<PieEntry> entries() {
        if (data == null || data.getDataSet() == null) {
            return null;
        }
        return data.getDataSet().getEntries();
    }

    private float total(List<PieEntry> entries) {
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.max(entry.getValue(), 0f);
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> entries = entries();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        float total = total(entries);
        if (total <= 0f) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int[] colors = data.getDataSet().getColors();
        float density = getResources().getDisplayMetrics().density;
        labelPaint.setColor(entryLabelColor);
        labelPaint.setTextSize(entryLabelTextSize * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        float start = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.max(entries.get(i).getValue(), 0f) / total * 360f;
            slicePaint.setColor(colors[i % colors.length]);
            canvas.drawArc(circle, start, sweep, true, slicePaint);
            if (drawSliceText && entries.get(i).getLabel() != null && sweep > 0f) {
                double middle = Math.toRadians(start + sweep / 2f);
                float lx = cx + (float) Math.cos(middle) * radius * 0.7f;
                float ly = cy + (float) Math.sin(middle) * radius * 0.7f;
                canvas.drawText(entries.get(i).getLabel(), lx, ly, labelPaint);
            }
            start += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, slicePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || selectedListener == null) {
            return super.onTouchEvent(event);
        }
        List<PieEntry> entries = entries();
        float dx = event.getX() - circle.centerX();
        float dy = event.getY() - circle.centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float inner = drawHole ? circle.width() / 4f : 0f;
        if (entries == null || entries.isEmpty() || circle.isEmpty()
                || distance > circle.width() / 2f || distance < inner) {
            selectedListener.onNothingSelected();
            return true;
        }
        float total = total(entries);
        // Angle measured clockwise from the top, where the first slice starts.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - 270f;
        while (angle < 0f) {
            angle += 360f;
        }
        float start = 0f;
        for (PieEntry entry : entries) {
            float sweep = total <= 0f ? 0f : Math.max(entry.getValue(), 0f) / total * 360f;
            if (angle >= start && angle < start + sweep) {
                selectedListener.onValueSelected(entry, new Highlight());
                return true;
            }
            start += sweep;
        }
        selectedListener.onNothingSelected();
        return true;
    }
}
