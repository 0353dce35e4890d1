/*
 * Checks the feedback QR request end to end against the local FeedbackServer, and FeedbackParser's
 * result for each parse mode. Every callback state and every image-load result goes into one
 * shared event list, so each test asserts the full order of events in a single comparison.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadarix.basectrl.commonctrl.NetImageView;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.module.parser.FeedbackParser;
import com.quadarix.helper.home.http.SettingsHttpHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.FeedbackServer;

/**
 * The feedback QR request against the feedback stub server; the parser's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRequestTest {
    /**
     * Collects both the state objects given to the callbacks and the image-load strings; the list
     * is compared through its toString.
     */
    private final List<Object> mEvents = new ArrayList<Object>();

    /**
     * Only the mac varies between calls; FeedbackServer answers status -1 when the mac is empty.
     */
    private void request(String mac) {
        SettingsHttpHelper.getInstance().requestFeedBackQRCode("sid", "pin", "", mac, 1, "u1", "tv", 23, "log.txt",
                mEvents::add);
    }

    @Test
    public void qrRequestStoresUrlAndTellsState() throws Exception {
        HttpServer server = FeedbackServer.start(0);
        String host = "127.0.0.1:" + server.getAddress().getPort();
        // The DOMAIN_BUS entry points the app's feedback host at the server on its chosen free
        // port.
        AppDriver app = AppDriver.start("page_id_setting_more", "DOMAIN_BUS=" + host);
        request("AA:BB");
        app.settle();
        String url = StaticFunction.getGeneralData().getFeedBackQRCode();
        // The stored URL carries the mac percent-encoded, AA:BB as AA%3ABB, because the server
        // copies the request query into the qrcode.png address.
        assertTrue(url, url.startsWith("http://" + host + "/userFeedback/qrcode.png?") && url.contains("mac=AA%3ABB"));

        NetImageView image = new NetImageView(app.top());
        image.setSrcNoDefault(url, new NetImageView.ImageLoadCallback() {
            public void loadSuccess() {
                mEvents.add("loaded");
            }

            public void loadFaild() {
                mEvents.add("failed");
            }
        });
        app.settle();
        assertTrue(image.getDrawable() != null);

        // The expected tail of the event list: an empty mac gives status -1 and then STATE_ERROR,
        // and a stopped server gives STATE_ERROR again.
        request("");
        app.settle();
        server.stop(0);
        request("AA:BB");
        app.settle();
        assertEquals("[STATE_SUCCESS, loaded, STATE_ERROR, STATE_ERROR]", mEvents.toString());
    }

    @Test
    public void parserModesAndBadJson() {
        AppDriver.start("page_id_setting_more");
        // Each case is a mode digit, a space, and the data from index 2 on; for example "1
        // {\"status\":-2}" runs mode 1 on {"status":-2}.
        String[] cases = {"0 <html>", "0 {}", "1 {\"status\":-2}", "1 {}", "1 oops", "2 {}"};
        for (String c : cases) {
            FeedbackParser parser = new FeedbackParser();
            parser.setParseMode(c.charAt(0) - '0');
            parser.setParseData(c.substring(2), mEvents::add);
            parser.run();
        }
        // Idling the main looper lets any callback posted there run before the events are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        // Six cases yield five events, so one of the cases produces no callback.
        assertEquals("[STATE_ERROR, STATE_SUCCESS, STATE_ERROR, STATE_SUCCESS, STATE_ERROR]", mEvents.toString());
        // None of the parser runs stores a QR code URL.
        assertEquals("", StaticFunction.getGeneralData().getFeedBackQRCode());
    }
}
