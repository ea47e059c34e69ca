// Stand-in for the taptwo library's CircleFlowIndicator: draws one circle per page of its
// ViewFlow in a centred row, the current page's circle filled, the others outlined.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {

    private ViewFlow viewFlow;
    private int currentPosition;
    private final float radius;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius (4 dp) and white colours are fixed in this stub and attrs is ignored; the taptwo
        // indicator reads its radius and its active and inactive colours from XML attributes.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setStrokeWidth(radius / 4);
        inactivePaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        currentPosition = position;
        // The page count may have changed with a new adapter.
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count() * 3 * radius + getPaddingLeft() + getPaddingRight());
        int height = (int) (2 * radius + inactivePaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float spacing = 3 * radius;
        float left = (getWidth() - count * spacing) / 2 + spacing / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPosition ? activePaint : inactivePaint);
        }
    }
}
