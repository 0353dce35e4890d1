/*
 * Drives the feedback recorder through the running app and checks what it writes and shows. One
 * test starts a recording and checks the log file's name and contents, then follows the on-screen
 * warning and its dot animation as simulated time advances through stop, resume and reset. The
 * other lets a recording run past five minutes and tries each of the timeout dialog's three
 * choices. Both tests take the recorder from FeedbackHelperProvider and read its log back from the
 * top activity's files directory, so a LogHelper line counts as recorded only if it appears in
 * that file.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quadarix.android.setting.SettingFeedbackActivity;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.FeedbackHelper;
import com.quadarix.helper.LogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The feedback recording API (FeedbackHelperProvider.getFeedbackHelper()).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRecordTest {

    /**
     * The overlay text expected on screen while recording runs; it is counted to prove that at
     * most one overlay shows.
     */
    private static final String WARNING = "正在录制问题，问题出现后请进入“设置-留言反馈”上传";

    /**
     * Reads the whole current log as UTF-8 from the file the helper names, under the top
     * activity's files directory; Files.readAllBytes throws if that file does not exist.
     */
    private static String read(AppDriver app, FeedbackHelper helper) throws Exception {
        File file = new File(app.top().getFilesDir(), helper.getLogFileName());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void recordsLogAndShowsDotsUntilStoppedOrReset() throws Exception {
        AppDriver app = AppDriver.start(null);
        FeedbackHelper helper = FeedbackHelperProvider.getFeedbackHelper();
        // The title and error type passed here are the ones read back below through
        // getCurrentTitle and getErrorType.
        helper.startRecord(true, "播放卡顿", 4);

        String prefix = StaticFunction.getMiddleware().getLogFilePrefix();
        // The name must be the middleware's prefix, an eight-digit group, a six-digit group and
        // .txt, for example prefix_00000000_000000.txt; the name is also the assertion message.
        assertTrue(helper.getLogFileName(), helper.getLogFileName().matches(prefix + "_\\d{8}_\\d{6}\\.txt"));
        LogHelper.debugLog("FeedbackRecordTest", "while recording");
        assertTrue(read(app, helper).contains("while recording"));
        assertTrue(helper.isRunning());
        assertEquals("播放卡顿", helper.getCurrentTitle());
        assertEquals(4, helper.getErrorType());

        // The dots cycle with the ticks: tick 1 shows two dots and tick 2 shows three, so tick 3
        // wraps to one dot, as asserted after the resume below.
        app.advance(1000);
        assertTrue(app.texts().contains(" .."));
        assertTrue(app.texts().contains(WARNING));
        app.advance(1000);
        assertTrue(app.texts().contains(" ..."));

        helper.stopRecord();
        assertFalse(app.texts().contains(WARNING));
        // The five stopped seconds must add no ticks; otherwise the resume would not land on tick
        // 3.
        app.advance(5000);
        // Resuming (twice: still one timer, one overlay) counts on from tick 2: tick 3 shows one dot.
        helper.resumeRecord();
        helper.resumeRecord();
        app.advance(1000);
        assertEquals(1, Collections.frequency(app.texts(), WARNING));
        assertTrue(app.texts().contains(" ."));

        // After resetData, log lines stop reaching the file, even at release-error level, but the
        // file stays readable.
        helper.resetData();
        assertFalse(helper.isRunning());
        assertFalse(app.texts().contains(WARNING));
        LogHelper.releaseError("FeedbackRecordTest", "after reset");
        assertFalse(read(app, helper).contains("after reset"));
    }

    @Test
    public void timeoutDialogOffersUploadRecordAgainAndStop() throws Exception {
        AppDriver app = AppDriver.start(null);
        FeedbackHelper helper = FeedbackHelperProvider.getFeedbackHelper();

        // BACK, the third choice: recording stays stopped.
        helper.startRecord(true, "播放中断", 2);
        // At exactly 300 s there is no dialog yet; one more second opens it, so the five-minute
        // limit is passed only after 300 s.
        app.advance(300 * 1000);
        assertNull(app.dialog());
        app.advance(1000);
        assertNotNull(app.dialog());
        assertTrue(app.texts().contains("问题录制已超过5分钟，录制已停止"));
        assertFalse(app.texts().contains(WARNING));
        // BACK closes the dialog without restarting: later log lines stay out of the file and the
        // warning does not return within three seconds.
        app.press("BACK");
        assertNull(app.dialog());
        LogHelper.debugLog("FeedbackRecordTest", "after stop");
        assertFalse(read(app, helper).contains("after stop"));
        app.advance(3000);
        assertFalse(app.texts().contains(WARNING));

        // RIGHT, OK: record again, into the same log.
        helper.startRecord(true, "播放中断", 2);
        // The name is kept from before the timeout so that choosing "record again" can be shown to
        // reuse this log rather than open a new file.
        String log = helper.getLogFileName();
        app.advance(301 * 1000);
        // Focus starts on the first choice, so one RIGHT reaches the middle choice, "record
        // again".
        app.press("RIGHT", "OK");
        assertNull(app.dialog());
        assertTrue(helper.isRunning());
        assertEquals(log, helper.getLogFileName());
        LogHelper.debugLog("FeedbackRecordTest", "recording again");
        assertTrue(read(app, helper).contains("recording again"));
        app.advance(1000);
        assertTrue(app.texts().contains(WARNING));

        // LEFT, OK: the first choice opens the feedback page.
        app.advance(301 * 1000);
        // RIGHT then LEFT brings the focus back to the first choice, which opens the feedback page
        // and ends the recording.
        app.press("RIGHT", "LEFT", "OK");
        assertNull(app.dialog());
        assertTrue(app.top() instanceof SettingFeedbackActivity);
        assertFalse(helper.isRunning());
    }
}
