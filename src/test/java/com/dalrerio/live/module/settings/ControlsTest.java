/*
 * Unit tests that build MListView and SwitchButtonView directly on the Robolectric application,
 * with no activity, and press keys on them through a helper that returns only the key-down result.
 * The list tests use a fixed ten-row adapter whose sizes turn each expected scroll offset into a
 * plain sum.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MListView;
import com.quadarix.baseview.SwitchButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the pages rest on: MListView's selection, scrolling and rebinding, and the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /** Ten rows of 100 px, 10 apart, in a 400 px panel with 50 px safe edges; rows 0 and 5 are titles. */
    private static class Rows extends MListView.Adapter {
        /**
         * One entry per focus change on any row view, true when focus is gained, in the order the
         * changes arrive.
         */
        final List<Boolean> mFocusEvents = new ArrayList<>();

        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public View getView(MListView listView, int position) {
            View cached = listView.getCachedItemView(MAbsoluteLayout.class);
            // Row views come from the list's cache when it has one, which lets the rebind test
            // find the same view object afterwards.
            MAbsoluteLayout row = cached != null ? (MAbsoluteLayout) cached : new MAbsoluteLayout(listView.getContext());
            row.setTag(position);
            row.setOnFocusChangeListener((v, hasFocus) -> mFocusEvents.add(hasFocus));
            return row;
        }

        @Override
        public MListView.LayoutInfo getItemViewLayoutInfo(int position) {
            return new MListView.LayoutInfo(300, 100, 0, 10, 0, 0);
        }

        @Override
        public boolean getItemViewFocusable(int position) {
            return position % 5 != 0;
        }

        @Override
        public MListView.LayoutInfo getFocusViewLayoutInfo(int position) {
            return new MListView.LayoutInfo(338, 138, -19, -19, 0, 0);
        }

        @Override
        public MListView.LayoutInfo getPanelLayoutInfo() {
            return new MListView.LayoutInfo(300, 400, 19, 0, 0, 0);
        }

        @Override
        public int getSafeTop() {
            return 50;
        }

        @Override
        public int getSafeBottom() {
            return 50;
        }
    }

    /**
     * Sends a whole press, down then up, and returns whether the down event was handled; that is
     * how the tests see that a key hit an end of the list.
     */
    private static boolean key(View view, int code) {
        boolean down = view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        return down;
    }

    @Test
    public void listSkipsTitlesStopsAtTheEndsAndKeepsTheSelectionInItsSafeArea() {
        MListView list = new MListView(RuntimeEnvironment.getApplication());
        Rows rows = new Rows();
        list.setAdapter(rows);
        View focus = new View(list.getContext());
        list.setFocusView(focus);
        list.setMFocus(true);
        // Row 0 is a title, so the first focusable row, 1, is selected, and UP from it finds
        // nothing and is not handled.
        assertEquals(1, list.getSelectedIndex());
        assertFalse(key(list, KeyEvent.KEYCODE_DPAD_UP));
        for (int i = 0; i < 3; i++) {
            assertTrue(key(list, KeyEvent.KEYCODE_DPAD_DOWN));
        }
        assertEquals(4, list.getSelectedIndex());
        assertTrue(key(list, KeyEvent.KEYCODE_DPAD_DOWN));
        // Row i spans 10 + 110i to 110 + 110i, so row 6 ends at 770, and 770 less the 350 limit
        // gives the expected offset of 420.
        assertEquals("the title row is skipped", 6, list.getSelectedIndex());
        // Row 6 spans 670..770 before scrolling; its bottom must stay within 400 - 50.
        assertEquals(420, list.getOffset());
        AbsoluteLayout.LayoutParams frame = (AbsoluteLayout.LayoutParams) focus.getLayoutParams();
        // The frame follows the scrolled row: row 6's top of 670 less the offset of 420 is 250,
        // and the focus frame's -19 shift puts it at 231.
        assertEquals(250 - 19, frame.y);
        assertEquals(0, frame.x);
        while (key(list, KeyEvent.KEYCODE_DPAD_DOWN)) {
            // The loop ends when DOWN at row 9 is not handled, and the offset must never go
            // negative along the way.
            assertTrue(list.getOffset() >= 0);
        }
        assertEquals(9, list.getSelectedIndex());
        // Going back up scrolls the row's top (120) to safeTop.
        list.setSelectedIndex(1, list.getOffset());
        // 120 less the safe top of 50 gives 70.
        assertEquals(70, list.getOffset());
        // Only the selected row of a focused list is told it has focus.
        assertEquals(Boolean.TRUE, rows.mFocusEvents.get(rows.mFocusEvents.size() - 1));
        list.setMFocus(false);
        // Dropping list focus takes focus from the selected row and hides the focus frame.
        assertEquals(Boolean.FALSE, rows.mFocusEvents.get(rows.mFocusEvents.size() - 1));
        assertEquals(View.INVISIBLE, focus.getVisibility());
    }

    @Test
    public void rebindReusesRowViewsAndKeepsThePosition() {
        MListView list = new MListView(RuntimeEnvironment.getApplication());
        Rows rows = new Rows();
        list.setAdapter(rows);
        list.setSelectedIndex(8, 700);
        // The view two children before the top cover is taken as row 8's, so it can be looked for
        // again after the rebind.
        View row8 = list.getChildAt(list.indexOfChild(list.getTopCover()) - 2);
        rows.notifyDataSetChanged();
        assertEquals(8, list.getSelectedIndex());
        assertEquals(700, list.getOffset());
        // Index 10 means exactly ten children precede the cover after rebinding. Finding row8
        // still attached shows the row views were reused, not rebuilt.
        assertEquals(10, list.indexOfChild(list.getTopCover()));
        assertTrue(list.indexOfChild(row8) >= 0);
    }

    @Test
    public void switchTogglesOnLeftRightAndOkButSetCheckedDoesNotTell() {
        SwitchButtonView button = new SwitchButtonView(RuntimeEnvironment.getApplication());
        List<Boolean> told = new ArrayList<>();
        button.setOnSwitchSelected(told::add);
        button.setOpenCloseText("开", "关");
        button.setChecked(true);
        assertEquals("开", button.getText().toString());
        // setChecked changes the state and the text without calling the listener.
        assertTrue(told.isEmpty());
        key(button, KeyEvent.KEYCODE_DPAD_LEFT);
        key(button, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(button, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(key(button, KeyEvent.KEYCODE_DPAD_DOWN));
        // Starting from checked, LEFT, RIGHT and OK each flip the state, giving false, true,
        // false. DOWN is not handled and flips nothing.
        assertEquals(List.of(false, true, false), told);
        assertEquals("关", button.getCheckedStr());
        assertFalse(button.getCheckedStatus());
    }
}
