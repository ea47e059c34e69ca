// Stand-in for the taptwo library's ViewFlow: shows its adapter's views one page at a time;
// a horizontal fling pages to the next / previous view, and the flow indicator follows.
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

    private FlowIndicator indicator;
    private int currentPosition;
    private final GestureDetector gestureDetector;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                setSelection(velocityX < 0 ? currentPosition + 1 : currentPosition - 1);
                return true;
            }
        });
    }

    public void setAdapter(Adapter adapter, int initialPosition) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // This stub builds every adapter view at once; the taptwo ViewFlow loads only the
            // pages near the current one.
            addView(adapter.getView(i, null, this));
        }
        currentPosition = -1;
        setSelection(initialPosition);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
        indicator.onSwitched(getSelectedView(), currentPosition);
    }

    private View getSelectedView() {
        return currentPosition >= 0 && currentPosition < getChildCount() ? getChildAt(currentPosition) : null;
    }

    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount() || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Pages change instantly by visibility here, where the library scrolls to them.
            getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) {
            indicator.onSwitched(getSelectedView(), currentPosition);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flow watches every gesture for a fling; the pages still get their touches.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }
}
