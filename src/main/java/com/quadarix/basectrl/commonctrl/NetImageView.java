package com.quadarix.basectrl.commonctrl;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basectrl.MImageView;

public class NetImageView extends MImageView {

    public interface ImageLoadCallback {
        void loadSuccess();

        void loadFaild();
    }

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSrcNoDefault(String url) {
    }

    public void setSrcNoDefault(String url, ImageLoadCallback callback) {
    }
}
