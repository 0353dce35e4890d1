/*
 * Static helpers. Two read this app's own package info for its version name and code, one renders
 * text as a square QR bitmap, and one opens a SettingHelpView in a full-screen dialog over the
 * current activity.
 */
package com.quadarix.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.viewmodule.setting.help.SettingHelpView;

import java.util.Map;

public class UtilHelper {
    /**
     * Edge of the QR code in pixels. It is the size asked of the encoder and also the width and
     * height of the bitmap.
     */
    private static final int QR_SIZE = 400;

    private static PackageInfo getPackageInfo() {
        Context context = StaticFunction.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup always uses the app's own package name, so a missing package is not
            // expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * A black-on-white QR code bitmap of the content.
     */
    public static Bitmap Create2DCode(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Row-major fill: pixel (x, y) sits at y * 400 + x, opaque black where the matrix
                // bit is set and opaque white elsewhere.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }

    /**
     * Shows the help screen over the current page, in a full-screen dialog that hands it the keys;
     * BACK closes it.
     */
    public static void jumpToHelp(Context context, String from, Map<String, Object> values) {
        final SettingHelpView helpView = new SettingHelpView(StaticFunction.getActivity());
        helpView.setPadding(451, 138, 0, 0);
        helpView.setBackgroundColor(0xFF101820);
        helpView.setData(SettingHelpView.TYPE_HELP_MAIN);
        Dialog dialog = new Dialog(StaticFunction.getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // The help view sees each key first. Only keys it does not consume reach the
                // dialog's own handling, which is where BACK dismisses the dialog.
                return helpView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
            }
        };
        dialog.setContentView(helpView);
        dialog.show();
    }
}
