/*
 * A plain ImageView subclass with the three standard constructors and no behaviour of its own.
 * NetImageView and MListView's top cover build on it.
 */
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MImageView extends ImageView {

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
