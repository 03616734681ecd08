/*
 * ScrollView whose owner turns scrolling on and off with setScrollingEnabled; while it is off, the
 * view neither intercepts nor handles touches, so they reach its children.
 */
package desktop.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView around a folder's grid whose scrolling can be switched off, so that a finger dragging
 * an icon moves the icon instead of the grid.
 */
public class LockableScrollView extends ScrollView {
    /**
     * Starts true, so the view acts as a plain ScrollView until told otherwise.
     */
    private boolean scrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While off, the && stops before super is called, so the scroll view never takes a drag
        // away from a child in the middle of a gesture.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While off, super is not called, so no scroll or fling state builds up and the event
        // counts as unhandled.
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
