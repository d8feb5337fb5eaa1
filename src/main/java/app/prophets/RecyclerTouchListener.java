/*
 * Watches a RecyclerView's touches without consuming them. Each touch over a row goes to a
 * GestureDetector: when the detector reports a single tap, onInterceptTouchEvent calls
 * onItemClick, and the detector's own onLongPress calls onItemLongClick. Positions come from
 * getChildAdapterPosition, so a row that is being removed can report NO_POSITION (-1).
 */
package app.prophets;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a row of the RecyclerView into onItemClick and a long press into onItemLongClick,
 * each with the row's view and adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final ItemClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent return true on the
                // ACTION_UP of a tap, which is the signal onInterceptTouchEvent waits for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Because of the short-circuit &&, a touch that lands between rows (child null) never
        // reaches the detector, so it is neither a tap nor a long press.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Always false, so the list keeps scrolling normally and RecyclerView never routes events
        // to this listener's onTouchEvent.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
