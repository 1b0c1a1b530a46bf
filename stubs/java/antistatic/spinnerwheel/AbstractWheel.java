/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), which no registry
 * serves: only the members the app calls.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that shows the item before, the current item and the item after it, each drawn with
 * the adapter's item layout. Tapping the item before or after moves the wheel one step that way;
 * a cyclic wheel wraps around at either end.
 */
public abstract class AbstractWheel extends LinearLayout {
    private NumericWheelAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = Math.min(mCurrentItem, adapter.getItemsCount() - 1);
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        showItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** The stand-in has no animation, so both forms move at once. */
    public void setCurrentItem(int index, boolean animated) {
        Integer item = toItem(index);
        if (item != null) {
            mCurrentItem = item;
            showItems();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /** Moves by one item up (-1) or down (+1), telling the scrolling listeners. */
    private void scrollBy(int step) {
        Integer item = toItem(mCurrentItem + step);
        if (item == null) {
            return;
        }
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        mCurrentItem = item;
        showItems();
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    /** The item at index, wrapped when cyclic; null when there is none. */
    private Integer toItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return null;
        }
        if (mCyclic) {
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? null : index;
    }

    private void showItems() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int step = -1; step <= 1; step++) {
            Integer item = toItem(mCurrentItem + step);
            View view = mAdapter.getItem(item == null ? mCurrentItem : item, null, this);
            if (item == null) {
                // No item there: a blank exactly one item high keeps the current item in the middle.
                view.setVisibility(INVISIBLE);
            }
            view.setAlpha(step == 0 ? 1f : 0.4f);
            if (step != 0) {
                final int direction = step;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollBy(direction);
                    }
                });
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
