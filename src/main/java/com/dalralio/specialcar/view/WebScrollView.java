/*
 * Scroll view that reports each vertical scroll offset to an optional listener and uses a gesture
 * detector to limit when it takes touch events from its children.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WebScrollView extends ScrollView {

    private ScrollListener scrollListener = null ;

    // 手势事件
    private GestureDetector gestureDetector;
    public WebScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new ScrollGestureListener()) ;
        this.setFadingEdgeLength(0) ;

    }
    //  设置滚动监听
    public final void setScrollListener(ScrollListener scrollListener) {

        this.scrollListener = scrollListener ;
    }
    // 滑动监听
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollY(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Intercepts only when ScrollView would and the detector sees a mostly vertical scroll;
        // because of the &&, the detector is not fed events for which super returns false.
        return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }

    // 仅在纵向滑动大于横向滑动时拦截
    final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are measured since the previous onScroll: dy -10 with dx 4 returns true,
            // while dy 3 with dx 5, or equal values, return false.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false ;
        }

    }

}
