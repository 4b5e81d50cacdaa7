/*
 * Turns touches on a RecyclerView into item tap and long-press callbacks by feeding them to a
 * GestureDetector while never intercepting, so rows keep their own click handling. Taps are
 * recognised in onInterceptTouchEvent when the detector reports a single tap up; long presses
 * arrive later from the detector's own timer through onLongPress. Both look up the child under the
 * touch point and pass its adapter position.
 */
package app.status.saved;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap and a long press on the child under the touch, with its adapter position. The
 * touch still reaches the child.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public ItemClickCallback callback;
    public GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report the tap on ACTION_UP; after a long
                // press the detector skips this call, so a hold never also counts as a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerItemClickListener.this.callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space never reach the detector, because of the short-circuit.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false keeps the RecyclerView from intercepting, so every event of the gesture
        // comes back here and the children still receive it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
