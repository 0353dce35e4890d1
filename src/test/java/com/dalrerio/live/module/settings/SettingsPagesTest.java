/*
 * Works the play, general and weather pages with keys and checks both what GlobalData stores and
 * what the rows then show. The static helpers after, find and checked read a row's value text and
 * whether an option is ticked; SettingsDataTest uses after as well. Several values are asserted
 * only after 300 ms of simulated time.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadarix.android.setting.SettingMainActivity;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.Common.GlobalData;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.WeatherCityData.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Play settings (with the local channel picker), general settings, weather.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * The same global data object the pages write to; it is read after the key presses.
     */
    private final GlobalData mData = Common.getGlobalData();

    /**
     * Returns the text that follows the label; a missing label makes indexOf give -1 and so
     * returns the first text, and a label in last place throws.
     */
    static String after(AppDriver app, String text) {
        List<String> texts = app.texts();
        return texts.get(texts.indexOf(text) + 1);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given string; returns
     * null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Treats the option text's parent as its row, which is ticked when the detail icon is visible;
     * throws if the option is not on screen.
     */
    static boolean checked(AppDriver app, String option) {
        View row = (View) find(app.top().getWindow().getDecorView(), option).getParent();
        return row.findViewById(R.id.view_setting_commonitem_detail_icon).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playSettingsStoreOptionsSwitchAndLocalChannel() {
        AppDriver app = AppDriver.start("page_id_setting_vieoplay");
        assertEquals("默认", after(app, "清晰度"));
        app.press("OK");
        assertTrue(checked(app, "默认"));
        // Two DOWNs and OK pick 高清, stored as definition 1, which also moves source 1 to the
        // front: [1, 0, 2, 3].
        app.press("DOWN", "DOWN", "OK");
        assertEquals(1, mData.getDefinition());
        assertTrue(checked(app, "高清") && !checked(app, "默认"));
        assertEquals(List.of(1, 0, 2, 3), StaticFunction.getObj("KEY_PLAY_SRCLIST"));
        app.advance(300);
        assertEquals("高清", after(app, "清晰度"));

        // Four DOWNs and OK switch the remote volume mode on, and its row shows 开启.
        app.press("DOWN", "DOWN", "DOWN", "DOWN", "OK");
        assertTrue(mData.getRemoteVolModel());
        assertEquals("开启", after(app, "遥控音量绝对模式"));

        // UP and OK open the local channel picker; DOWN, RIGHT and OK pick city 1201, and the
        // first recorded broadcast announces the change.
        app.press("UP", "OK", "DOWN", "RIGHT", "OK");
        assertEquals("1201", mData.getCityId());
        Intent posted = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.dalrerio.live.event.LOCAL_CITY_CHANGED", posted.getAction());
        app.advance(300);
        assertEquals("天津", after(app, "本地频道"));
        // Picking a local channel leaves the remote volume setting as it was.
        assertEquals("开启", after(app, "遥控音量绝对模式"));
    }

    @Test
    public void generalSettingsStoreAutoStartAndSwitches() {
        AppDriver app = AppDriver.start("page_id_setting_general");
        assertEquals("首页", after(app, "默认启动页面"));
        // OK opens the start page options; DOWN and OK pick 直播, stored as type 1.
        app.press("OK", "DOWN", "OK").advance(300);
        assertEquals(1, mData.getAutoStartType());
        assertEquals("直播", after(app, "默认启动页面"));
        // OK switches the keypad tone off, and RIGHT on the next row switches power-on start on.
        app.press("DOWN", "OK", "DOWN", "RIGHT");
        assertFalse(mData.getKeypadTone());
        assertTrue(mData.getPowerOnStart());
    }

    @Test
    public void weatherPicksACityAcrossColumns() {
        // Four DOWNs reach the weather row; the page opens on 北京 东城.
        AppDriver app = AppDriver.start(null).press("DOWN", "DOWN", "DOWN", "DOWN", "OK");
        assertTrue(app.texts().containsAll(List.of("北京 东城", "北京", "东城", "海淀")));
        // The path across the columns picks 120102; the header changes at once, and after 300 ms
        // the page closes back to the main page with 河东 stored under weather_city.
        app.press("DOWN", "RIGHT", "RIGHT", "LEFT", "RIGHT", "DOWN", "OK");
        assertEquals("120102", mData.getWeatherCityId());
        assertEquals("天津 河东", app.texts().get(0));
        app.advance(300);
        assertEquals(SettingMainActivity.class, app.top().getClass());
        assertEquals("河东", ((CityInfo) StaticFunction.getObj("weather_city")).name);
    }
}
