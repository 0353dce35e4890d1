/*
 * Fetches its picture from a URL. The download and decode run on BaseHttpHelper.EXECUTOR, and the
 * result is posted to the main looper, where the bitmap is set and the optional callback is told
 * of success or failure. The view shows no image while loading or after a failure.
 */
package com.quadarix.basectrl.commonctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quadarix.basectrl.MImageView;
import com.quadarix.helper.BaseHttpHelper;
import com.quadarix.helper.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
        setSrcNoDefault(url, null);
    }

    /**
     * Loads the image over HTTP off the main thread and shows it; the callback hears on the main
     * thread. An empty url shows no image.
     */
    public void setSrcNoDefault(final String url, final ImageLoadCallback callback) {
        // The image is cleared before the url check, so an empty url also blanks a previously
        // shown image.
        setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseHttpHelper.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // decodeStream returns null for data it cannot decode, which ends in loadFaild
                // just as an IOException does.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    LogHelper.releaseError("NetImageView", "load failed: " + url + " " + e);
                }
                final Bitmap loaded = bitmap;
                // Views and callbacks must be touched on the main thread, hence the hop through a
                // Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            setImageBitmap(loaded);
                        }
                        if (callback != null) {
                            if (loaded != null) {
                                callback.loadSuccess();
                            } else {
                                callback.loadFaild();
                            }
                        }
                    }
                });
            }
        });
    }
}
