/*
 * Checks the update page against a local UpdateServer started for each test on a free port. start
 * serves a release whose versionCode is compared with the app's 23, and the @After method stops
 * whatever server the test left running. The tests cover paging through the release notes,
 * download and install, a forced release, no newer release, a bad package URL and an unreachable
 * server.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.UpdateServer;

/**
 * The update page against the update stub server; release notes page six lines at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePageTest {
    /**
     * Twelve one-line notes, so at six lines a page they fill two pages: a to f, then g to l.
     */
    private static final String NOTES = "a\nb\nc\nd\ne\nf\ng\nh\ni\nj\nk\nl";
    /**
     * The server of the current test; badUrlShowsDialogWhoseOkChecksAgain replaces it, and stop
     * stops the latest one.
     */
    private HttpServer mServer;

    /**
     * versionCode 24 is newer than the app's 23 and 23 is not; a null url makes the server offer
     * its own package, and force marks the release as forced.
     */
    private AppDriver start(int versionCode, String url, boolean force) throws Exception {
        mServer = UpdateServer.start(0, versionCode, "2.4", NOTES, url, force);
        return AppDriver.start("page_id_setting_update", "DOMAIN_API=127.0.0.1:" + mServer.getAddress().getPort());
    }

    @After
    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    @Test
    public void newerReleasePagesNotesShowsProgressAndInstalls() throws Exception {
        AppDriver app = start(24, null, false);
        String page = app.screenText();
        assertTrue(page, page.contains("2.4") && page.contains("立即升级") && page.contains("f") && !page.contains("g"));
        // After LEFT, RIGHT, RIGHT the second page, g to l, shows; one LEFT brings back the first
        // page.
        app.press("LEFT", "RIGHT", "RIGHT");
        page = app.screenText();
        assertTrue(page, page.contains("g") && page.contains("l") && !page.contains("a"));
        app.press("LEFT");
        assertTrue(app.screenText().contains("a"));

        // A raw DPAD_CENTER sent to the activity also starts the download.
        app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(app.screenText().contains("正在下载升级包…"));
        // BACK leaves the download view and brings back the upgrade button.
        app.press("BACK");
        assertTrue(app.screenText().contains("立即升级"));
        assertFalse(app.screenText().contains("正在下载升级包…"));

        // When the download completes the page closes and starts an ACTION_VIEW intent with the
        // package MIME type.
        app.press("OK");
        assertTrue(app.isClosed());
        Intent install = app.outside().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forcedReleaseInstallsAndKeepsThePageOpen() throws Exception {
        // A forced release still starts the install, but the page stays open on the download text.
        AppDriver app = start(24, null, true).press("OK");
        assertFalse(app.isClosed());
        assertTrue(app.screenText().contains("正在下载升级包…"));
        assertEquals(Intent.ACTION_VIEW, app.outside().get(0).getAction());
    }

    @Test
    public void noNewerReleaseShowsCurrentVersion() throws Exception {
        String page = start(23, null, false).screenText();
        assertTrue(page, page.contains("2.3") && page.contains("当前已是最新版本") && !page.contains("立即升级"));
    }

    @Test
    public void badUrlShowsDialogWhoseOkChecksAgain() throws Exception {
        // Port 1 has no server, so the download fails and a dialog shows.
        AppDriver app = start(24, "http://127.0.0.1:1/missing.apk", false).press("OK");
        assertTrue(app.screenText().contains("下载地址异常"));
        int port = mServer.getAddress().getPort();
        mServer.stop(0);
        // The new server reuses the same port, so the recheck triggered by the dialog's OK reaches
        // it and gets the server's own package.
        mServer = UpdateServer.start(port, 24, "2.4", NOTES, null, false);
        app.press("OK");
        assertNull(app.dialog());
        app.press("OK");
        // Only the second OK starts the install, so exactly one intent leaves the app.
        assertEquals(1, app.outside().size());
    }

    @Test
    public void checkingPanelStaysWithoutServer() {
        // Nothing listens on port 1, so the page never leaves its checking panel.
        AppDriver app = AppDriver.start("page_id_setting_update", "DOMAIN_API=127.0.0.1:1");
        assertTrue(app.screenText().contains("正在检查更新"));
    }
}
