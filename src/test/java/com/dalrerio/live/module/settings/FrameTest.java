/*
 * Covers how the app starts (on a named page or on the main settings page), navigation from the
 * main list, the list's selection surviving recreation, the help dialog, the contact-us and
 * more-info contents, and key mapping. Every test works through AppDriver's key names and then
 * checks the top activity, the open dialog or the screen texts.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.quadarix.android.setting.SettingContactUsActivity;
import com.quadarix.android.setting.SettingFeedbackActivity;
import com.quadarix.android.setting.SettingGeneralActivity;
import com.quadarix.android.setting.SettingMainActivity;
import com.quadarix.android.setting.SettingMoreInfoActivity;
import com.quadarix.android.setting.SettingUpdateActivity;
import com.quadarix.android.setting.SettingVideoPlayActivity;
import com.quadarix.android.setting.SettingWeatherActivity;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.module.jump.PageInfoGen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The start, the main settings page, contact us, more info and help.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Test
    public void startOpensTheNamedPageOrTheMainPage() {
        // A null page id opens the main settings page; a page id string opens that page directly.
        assertEquals(SettingMainActivity.class, AppDriver.start(null).top().getClass());
        assertEquals(SettingWeatherActivity.class, AppDriver.start("page_id_setting_weather").top().getClass());
    }

    @Test
    public void mainPageOpensEachRowsPageAndBackClosesTheApp() {
        AppDriver app = AppDriver.start(null);
        assertTrue(app.texts().containsAll(Arrays.asList("系统升级", "留言反馈", "播放设置", "通用设置",
                "天气位置", "帮助", "联系我们", "更多信息")));
        // The rows are in the same order as the eight titles above; null marks the help row, which
        // opens a dialog rather than an activity, so the loop only moves past it.
        List<Class<?>> pages = Arrays.asList(SettingUpdateActivity.class, SettingFeedbackActivity.class,
                SettingVideoPlayActivity.class, SettingGeneralActivity.class, SettingWeatherActivity.class,
                null, SettingContactUsActivity.class, SettingMoreInfoActivity.class);
        for (int row = 0; row < pages.size(); row++) {
            if (pages.get(row) == null) {
                app.press("DOWN");
                continue;
            }
            // Rows alternate by parity between OK and RIGHT, so both keys are shown to open a row:
            // rows 0, 2, 4 and 6 use OK, rows 1, 3 and 7 use RIGHT.
            app.press(row % 2 == 0 ? "OK" : "RIGHT");
            assertEquals(pages.get(row), app.top().getClass());
            app.press("BACK");
            assertEquals(SettingMainActivity.class, app.top().getClass());
            // Pressing DOWN after BACK relies on the main list keeping its selection when the page
            // returns.
            app.press("DOWN");
        }
        app.press("BACK");
        assertTrue(app.isClosed());
    }

    @Test
    public void mainListPositionSurvivesRecreation() {
        // Three DOWNs select index 3, the fourth row; after recreation the index is still 3, and
        // OK opens general settings.
        AppDriver app = AppDriver.start(null).press("DOWN", "DOWN", "DOWN");
        app.recreate();
        MListView list = app.top().findViewById(R.id.activity_general_list);
        assertEquals(3, list.getSelectedIndex());
        app.press("OK");
        assertEquals(SettingGeneralActivity.class, app.top().getClass());
    }

    @Test
    public void helpRowShowsTheHelpListOverTheMainPage() {
        // Five DOWNs reach index 5, the help row, whose list opens as a dialog over the main page.
        AppDriver app = AppDriver.start(null).press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "OK");
        assertNotNull(app.dialog());
        assertTrue(app.texts().containsAll(Arrays.asList("常见问题", "视频无法播放怎么办", "遥控器操作说明")));
        // BACK closes the help dialog even after the focus has moved inside it, and leaves the
        // main page on top.
        app.press("DOWN", "DOWN", "BACK");
        assertNull(app.dialog());
        assertEquals(SettingMainActivity.class, app.top().getClass());
    }

    @Test
    public void contactUsShowsItsTextsWithTheirLineSpacing() {
        AppDriver app = AppDriver.start("page_id_setting_contact");
        // The phone line must be followed directly by the email line in the joined screen text.
        assertTrue(app.screenText().contains("客服电话：400-000-0000\n客服邮箱"));
        TextView ways = app.top().findViewById(R.id.activity_contact_us_mtextview_ways);
        // 30 with a tolerance of 0.01 for float rounding.
        assertEquals(30f, ways.getLineSpacingExtra(), 0.01f);
        app.press("BACK");
        assertTrue(app.isClosed());
    }

    @Test
    public void moreInfoShowsAppNameVersionAddressesAsDisabledRows() {
        AppDriver app = AppDriver.start("page_id_setting_more");
        List<String> texts = app.texts();
        // Each value is the text right after its label, so these checks rely on the order of the
        // label and value texts.
        assertEquals("2.3", texts.get(texts.indexOf("版本号") + 1));
        assertEquals("达乐直播", texts.get(texts.indexOf("应用名称") + 1));
        assertTrue(texts.contains("IP地址") && texts.contains("MAC地址"));
        // The rows take no selection.
        assertEquals(-1, ((MListView) app.top().findViewById(R.id.view_video_play_commom)).getSelectedIndex());
    }

    @Test
    public void okAndNumpadEnterAreEnterAndUnknownPagesOpenNothing() {
        // DPAD_CENTER and NUMPAD_ENTER both map to ENTER, while BACK maps to itself.
        assertEquals(KeyEvent.KEYCODE_ENTER, CommonDefine.KeyCode.getKeyCode(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals(KeyEvent.KEYCODE_ENTER, CommonDefine.KeyCode.getKeyCode(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_ENTER)));
        assertEquals(KeyEvent.KEYCODE_BACK, CommonDefine.KeyCode.getKeyCode(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppDriver app = AppDriver.start(null);
        // page_id_setting_help opens no page through the jump helper: after settle the main page
        // is still on top and the app is still open.
        StaticFunction.getJumpHelper().jumpTo(PageInfoGen.generateIntent(app.top(), R.string.page_id_setting_help), null);
        app.settle();
        assertEquals(SettingMainActivity.class, app.top().getClass());
        assertFalse(app.isClosed());
    }
}
