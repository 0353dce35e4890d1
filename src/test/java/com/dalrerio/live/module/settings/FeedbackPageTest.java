/*
 * Both tests open the feedback page through AppDriver. One decodes the page's QR image with ZXing
 * and checks the query parts of the URL, then presses BACK. The other calls the list adapter
 * directly and records which listener method each focusable row calls on OK.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quadarix.android.setting.SettingFeedbackActivity;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.play.StorageHelper;
import com.quadarix.viewmodule.setting.feedback.FeedBacklistAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The feedback page shows the QR code of mac, uid and version; and the problem codes of
 * its list rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackPageTest {

    @Test
    public void showsQrCodeOfMacUidAndVersionAndBackCloses() throws Exception {
        AppDriver app = AppDriver.start("page_id_setting_feedback");
        assertTrue(app.top() instanceof SettingFeedbackActivity);
        ImageView image = app.top().findViewById(R.id.feedback_qrcode_image);
        assertTrue(image.isShown());
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The native graphics mode is what makes the bitmap hold real pixels to copy and decode.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The ARGB pixels feed a luminance source, HybridBinarizer turns it into black and white,
        // and QRCodeReader returns the encoded text.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        // The expected parts are URL-encoded as UTF-8 here, so a mac or user id with reserved
        // characters still matches the encoded query.
        assertTrue(url, url.contains("mac=" + URLEncoder.encode(StaticFunction.getMiddleware().getMac(), "UTF-8")));
        assertTrue(url, url.contains("uid=" + URLEncoder.encode(StorageHelper.getInstance().getUserID(), "UTF-8")));
        assertTrue(url, url.contains("appversion=2.3"));

        app.press("BACK");
        // The feedback page is the only activity, so BACK finishes it and leaves the driver's
        // stack empty.
        assertTrue(app.isClosed());
    }

    @Test
    public void listRowsGiveProblemCodes() {
        AppDriver app = AppDriver.start("page_id_setting_feedback");
        final List<String> codes = new ArrayList<String>();
        FeedBacklistAdapter adapter = new FeedBacklistAdapter(app.top());
        adapter.setOnTitleClickListener(new SettingFeedbackActivity.OnTitleClickListener() {
            public void showPop(String title, int recordType) {
                codes.add("pop " + title + " " + recordType);
            }

            public void showQr(String title, int recordType) {
                codes.add("qr " + title + " " + recordType);
            }
        });
        MListView list = new MListView(app.top());
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewFocusable(i)) {
                // Only a key-down of OK is sent, directly to each focusable row's view;
                // non-focusable rows are skipped.
                adapter.getView(list, i).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            }
        }
        // Rows with record types 1 to 4 call showPop and those with 5 to 8 call showQr, in row
        // order.
        assertEquals("[pop 视频无法播放 1, pop 播放中断 2, pop 音画不同步 3, pop 播放卡顿 4, "
                + "qr 节目信息有误 5, qr 节目与预告不符 6, qr 节目不全 7, qr 其他意见和建议 8]", codes.toString());
    }
}
