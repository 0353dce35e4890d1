/*
 * The Adapter supplies row views, sizes, margins and focusability, and the list positions the rows
 * itself. The shared state is mItems, the selected index, the scroll offset and the list's own
 * focus flag. select updates that state and always ends in layoutRows, which places the rows, the
 * top cover and the focus frame from it. During a rebind, old row views can be reused through
 * getCachedItemView.
 */
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The key-driven vertical list: rows stack by their LayoutInfo margins inside the adapter's panel,
 * UP/DOWN move the selection over focusable rows, the focus view sits on the selected row and the
 * rows scroll so the selected one stays between safeTop and the panel height less safeBottom. Other
 * keys go to the selected row.
 */
public class MListView extends MAbsoluteLayout {
    private Adapter mAdapter;
    private View mFocusView;
    private final MImageView mTopCover;
    /**
     * Row views in adapter order; an index here is the adapter position.
     */
    private final List<View> mItems = new ArrayList<View>();
    /**
     * Row views dropped by the rebind in progress. getView can reclaim them through
     * getCachedItemView; the list is emptied when the rebind ends.
     */
    private final List<View> mCache = new ArrayList<View>();
    /**
     * -1 means no row is selected, as when no row is focusable or there are no rows.
     */
    private int mSelectedIndex = -1;
    /**
     * Scroll distance in pixels: each row is drawn this far above its stacked position. select
     * clamps it to zero or more.
     */
    private int mOffset;
    private boolean mFocus;

    /**
     * Pixel sizes for AbsoluteLayout params. Left and top margins position a view, and marginTop
     * plus marginBottom make up a row's vertical slot.
     */
    public static class LayoutInfo {
        public int width;
        public int height;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;

        public LayoutInfo(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom) {
            this.width = width;
            this.height = height;
            this.marginLeft = marginLeft;
            this.marginTop = marginTop;
            this.marginRight = marginRight;
            this.marginBottom = marginBottom;
        }
    }

    /**
     * The list asks these methods again on every layout, so their answers must match getCount
     * until notifyDataSetChanged is called.
     */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View getView(MListView listView, int position);

        public abstract LayoutInfo getItemViewLayoutInfo(int position);

        public abstract boolean getItemViewFocusable(int position);

        public abstract LayoutInfo getFocusViewLayoutInfo(int position);

        public abstract LayoutInfo getPanelLayoutInfo();

        public abstract int getSafeTop();

        public abstract int getSafeBottom();

        private MListView mListView;

        /** Rebinds the list this adapter is set on. */
        public void notifyDataSetChanged() {
            if (mListView != null) {
                mListView.notifyDataSetChanged();
            }
        }
    }

    public MListView(Context context) {
        this(context, null);
    }

    public MListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTopCover = new MImageView(context);
        // Added before any row, and bind inserts every row just before it, so the cover always
        // draws above the rows. It stays zero-sized until layoutRows.
        addView(mTopCover, new LayoutParams(0, 0, 0, 0));
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mListView = this;
        mSelectedIndex = -1;
        mOffset = 0;
        bind();
        select(nextFocusable(-1, 1), false);
    }

    public void setFocusView(View focusView) {
        if (mFocusView != null) {
            removeView(mFocusView);
        }
        mFocusView = focusView;
        // Behind the rows, so the row's content shows inside the frame.
        addView(focusView, 0, new LayoutParams(0, 0, 0, 0));
        layoutRows();
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, mOffset);
    }

    public void setSelectedIndex(int index, int offset) {
        mOffset = offset;
        // An in-range focusable index is kept; otherwise the search goes forward, then backward.
        // Example: rows 0 to 4 with only 1 and 3 focusable, index 4: the forward search finds
        // nothing, the backward one finds 3.
        int target = index >= 0 && index < mItems.size() && mAdapter.getItemViewFocusable(index)
                ? index : nextFocusable(index, 1);
        select(target != -1 ? target : nextFocusable(index, -1), false);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public int getOffset() {
        return mOffset;
    }

    @Override
    public void setMFocus(boolean focus) {
        // Does not call super, so this list's own OnFocusChangeListener is not told. Only the
        // selected row's setMFocus runs.
        mFocus = focus;
        View item = selectedItem();
        if (item instanceof MAbsoluteLayout) {
            ((MAbsoluteLayout) item).setMFocus(focus);
        }
        layoutRows();
    }

    @Override
    public boolean hasMFocus() {
        return mFocus;
    }

    /** Builds the rows anew from the adapter, handing the old row views to getCachedItemView. */
    public void notifyDataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        bind();
        int index = Math.min(mSelectedIndex, mItems.size() - 1);
        // Reset so that select sends no deselect calls to the new row view now at the old index.
        mSelectedIndex = -1;
        setSelectedIndex(index, mOffset);
    }

    /** A row view of that class freed by the last rebind, else null. */
    public View getCachedItemView(Class<?> cls) {
        // Matches the exact class, not subclasses. The match is removed from the cache, so one
        // view is never handed out twice.
        for (int i = 0; i < mCache.size(); i++) {
            if (mCache.get(i).getClass() == cls) {
                return mCache.remove(i);
            }
        }
        return null;
    }

    /** A cover over the top edge of the panel. */
    public View getTopCover() {
        return mTopCover;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View item = selectedItem();
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return item != null;
            }
            int next = nextFocusable(mSelectedIndex, keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1);
            if (next == -1) {
                // At the first or last focusable row the key is left unconsumed, so the parent's
                // dispatch can handle it.
                return false;
            }
            select(next, true);
            return true;
        }
        return item != null && item.dispatchKeyEvent(event);
    }

    private void bind() {
        for (View item : mItems) {
            removeView(item);
            mCache.add(item);
        }
        mItems.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(this, i);
            mItems.add(item);
            // Inserting at the cover's index keeps the rows in adapter order, between the focus
            // view and the cover.
            addView(item, indexOfChild(mTopCover));
        }
        // Old views the adapter did not reclaim are dropped here, so getCachedItemView finds
        // something only while a rebind calls getView.
        mCache.clear();
    }

    private View selectedItem() {
        return mSelectedIndex >= 0 && mSelectedIndex < mItems.size() ? mItems.get(mSelectedIndex) : null;
    }

    /** The next focusable row from index in direction step, or -1. */
    private int nextFocusable(int index, int step) {
        for (int i = index + step; i >= 0 && i < mItems.size(); i += step) {
            if (mAdapter.getItemViewFocusable(i)) {
                return i;
            }
        }
        return -1;
    }

    private void select(int index, boolean scroll) {
        View old = selectedItem();
        if (old instanceof MAbsoluteLayout && index != mSelectedIndex) {
            ((MAbsoluteLayout) old).setMFocus(false);
            ((MAbsoluteLayout) old).setMSelected(false);
        }
        mSelectedIndex = index;
        View item = selectedItem();
        if (item instanceof MAbsoluteLayout) {
            ((MAbsoluteLayout) item).setMSelected(true);
            if (mFocus) {
                ((MAbsoluteLayout) item).setMFocus(true);
            }
        }
        if (item != null) {
            // Keeps the selected row between safeTop and the panel height less safeBottom.
            int top = itemTop(index);
            int bottom = top + mAdapter.getItemViewLayoutInfo(index).height;
            int safeBottom = mAdapter.getPanelLayoutInfo().height - mAdapter.getSafeBottom();
            // Example: safeTop 40, panel height 600, safeBottom 40, and a row with top 700 and
            // height 100 at offset 0. Its bottom, 800, passes 560, so the offset becomes 240 and
            // the row draws from 460 to 560.
            if (top - mOffset < mAdapter.getSafeTop()) {
                mOffset = top - mAdapter.getSafeTop();
            } else if (bottom - mOffset > safeBottom) {
                mOffset = bottom - safeBottom;
            }
            // Example: a row at top 10 with safeTop 40 gives an offset of -30, which is clamped to
            // 0, so rows never move below their stacked places.
            mOffset = Math.max(0, mOffset);
        }
        layoutRows();
    }

    /** A row's top inside the panel before scrolling: rows stack by their margins. */
    private int itemTop(int index) {
        // Example: rows of height 80 with top and bottom margins of 10 fill 100 each, so row 2
        // starts at 100 + 100 + 10 = 210.
        int top = 0;
        for (int i = 0; i < index; i++) {
            LayoutInfo info = mAdapter.getItemViewLayoutInfo(i);
            top += info.marginTop + info.height + info.marginBottom;
        }
        return top + mAdapter.getItemViewLayoutInfo(index).marginTop;
    }

    /**
     * Places every row, even those scrolled outside the panel; none is hidden, and y can go
     * negative.
     */
    private void layoutRows() {
        if (mAdapter == null) {
            return;
        }
        LayoutInfo panel = mAdapter.getPanelLayoutInfo();
        int top = 0;
        for (int i = 0; i < mItems.size(); i++) {
            LayoutInfo info = mAdapter.getItemViewLayoutInfo(i);
            mItems.get(i).setLayoutParams(new LayoutParams(info.width, info.height,
                    panel.marginLeft + info.marginLeft, panel.marginTop + top + info.marginTop - mOffset));
            top += info.marginTop + info.height + info.marginBottom;
        }
        mTopCover.setLayoutParams(new LayoutParams(panel.width, mAdapter.getSafeTop(), panel.marginLeft,
                panel.marginTop));
        if (mFocusView != null) {
            View item = selectedItem();
            // The frame is hidden rather than removed, so it keeps its place behind the rows until
            // the list has focus again.
            mFocusView.setVisibility(item != null && mFocus ? VISIBLE : INVISIBLE);
            if (item != null) {
                LayoutInfo focus = mAdapter.getFocusViewLayoutInfo(mSelectedIndex);
                LayoutParams row = (LayoutParams) item.getLayoutParams();
                mFocusView.setLayoutParams(new LayoutParams(focus.width, focus.height, row.x + focus.marginLeft,
                        row.y + focus.marginTop));
            }
        }
    }
}
