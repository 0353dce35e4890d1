package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MListView extends MAbsoluteLayout {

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

    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View getView(MListView listView, int position);

        public abstract LayoutInfo getItemViewLayoutInfo(int position);

        public abstract boolean getItemViewFocusable(int position);

        public abstract LayoutInfo getFocusViewLayoutInfo(int position);

        public abstract LayoutInfo getPanelLayoutInfo();

        public abstract int getSafeTop();

        public abstract int getSafeBottom();

        public void notifyDataSetChanged() {
        }
    }

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
    }

    public void setFocusView(View focusView) {
    }

    public void setSelectedIndex(int index) {
    }

    public void setSelectedIndex(int index, int offset) {
    }

    public int getSelectedIndex() {
        return 0;
    }

    public int getOffset() {
        return 0;
    }

    public void notifyDataSetChanged() {
    }

    public View getCachedItemView(Class<?> cls) {
        return null;
    }

    public View getTopCover() {
        return this;
    }
}
