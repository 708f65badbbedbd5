// Stand-in for the ExpandableLayout library (not served here): a FrameLayout that shows its content
// at full height when expanded and folds it away (height 0) when collapsed, animating between the
// two. It starts collapsed.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private static final long DURATION = 300;

    /** 0 = collapsed, 1 = expanded; the measured height is the content's height times this. */
    private float fraction = 0f;
    private boolean expanded = false;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void toggle() {
        setExpanded(!expanded, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == expanded && animator == null) return;
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (animator != null) animator.cancel();
        animator = null;
        if (!animate || !isLaidOut()) {
            fraction = target;
            requestLayout();
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(fraction, target);
        a.setDuration(DURATION);
        a.addUpdateListener(v -> {
            fraction = (float) v.getAnimatedValue();
            requestLayout();
        });
        a.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (animator == animation) animator = null;
            }
        });
        animator = a;
        a.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.round(getMeasuredHeight() * fraction);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
