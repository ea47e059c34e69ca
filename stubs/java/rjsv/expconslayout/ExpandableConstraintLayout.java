// Stand-in for the expconslayout library's ExpandableConstraintLayout: a ConstraintLayout that
// expands and collapses by animating its height. It starts collapsed when inflated as gone.
package rjsv.expconslayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import rjsv.expconslayout.enumerators.ExpandableConstraintLayoutStatus;

public class ExpandableConstraintLayout extends ConstraintLayout {

    private boolean expanded;
    private int duration = 300;
    private ExpandableConstraintLayoutListener listener;
    private ValueAnimator animator;

    public ExpandableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        expanded = getVisibility() != View.GONE;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAnimationDuration(int duration) {
        this.duration = duration;
    }

    public void setAnimationListener(ExpandableConstraintLayoutListener listener) {
        this.listener = listener;
    }

    public void expand() {
        if (!expanded) {
            move(true);
        }
    }

    public void collapse() {
        if (expanded) {
            move(false);
        }
    }

    private void move(final boolean open) {
        expanded = open;
        final ExpandableConstraintLayoutStatus status = open
                ? ExpandableConstraintLayoutStatus.EXPANDED : ExpandableConstraintLayoutStatus.COLLAPSED;
        if (listener != null) {
            if (open) {
                listener.onPreOpen();
            } else {
                listener.onPreClose();
            }
        }
        if (animator != null) {
            animator.cancel();
        }
        if (listener != null) {
            listener.onAnimationStart(status);
        }
        View parent = (View) getParent();
        if (!parent.isLaidOut()) {
            // Not on screen yet: take the new state at once.
            finish(open, status);
            return;
        }
        int from = getVisibility() == View.GONE ? 0 : getHeight();
        int to = 0;
        if (open) {
            // The open height is the content's natural (wrap_content) height at the current width.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) getLayoutParams();
                width -= margins.leftMargin + margins.rightMargin;
            }
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            to = getMeasuredHeight();
        }
        final ViewGroup.LayoutParams params = getLayoutParams();
        params.height = from;
        setVisibility(View.VISIBLE);
        requestLayout();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finish(open, status);
                }
            }
        });
        animator.start();
    }

    private void finish(boolean open, ExpandableConstraintLayoutStatus status) {
        animator = null;
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setVisibility(open ? View.VISIBLE : View.GONE);
        requestLayout();
        if (listener != null) {
            listener.onAnimationEnd(status);
            if (open) {
                listener.onOpened();
            } else {
                listener.onClosed();
            }
        }
    }
}
