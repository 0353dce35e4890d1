/*
 * Checks the data that the play, general and weather pages build on: settings written through
 * GlobalData and shown on a later start, PlayUtil's option names compared with the option titles
 * in the setting JSON files, and region lookups by id prefix. The helpers titles and names build
 * the two lists that each name check compares.
 */
package com.dalrerio.live.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.Common.GlobalData;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.WeatherCityData;
import com.quadarix.helper.WeatherCityData.CityInfo;
import com.quadarix.helper.WeatherCityData.CityItemState;
import com.quadarix.play.PlayUtil;
import com.quadarix.viewmodule.setting.common.SettingDefine;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * The rules the play, general and weather pages rest on: stored settings, option names, region data.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {

    @Test
    public void storedSettingsReadBackOnASecondStart() {
        // The first start only gives access to GlobalData; the later starts must show the values
        // written here.
        AppDriver.start("page_id_setting_general");
        GlobalData data = Common.getGlobalData();
        data.setDefinition(3);
        data.setVideoScale(3);
        data.setVodPlayer(1);
        data.setLiveChannelSwitch(1);
        data.setRemoteVolModel(true);
        data.setKeypadTone(false);
        data.setCityTitle("江苏 南京");
        // subList(1, 11) skips the first text and takes five label/value pairs: definition 3 shows
        // 流畅, video scale 3 shows 4:3, live channel switch 1 shows the up-key option, then the
        // city title, and remote volume mode true shows 开启.
        List<String> texts = AppDriver.start("page_id_setting_vieoplay").texts();
        assertEquals(List.of("清晰度", "流畅", "画面比例", "4:3", "直播选台", "上键切换上一个频道", "本地频道",
                "江苏 南京", "遥控音量绝对模式", "开启"), texts.subList(1, 11));
        assertEquals("第三方播放器", texts.get(texts.indexOf("点播播放器") + 1));
        // The keypad tone set to false shows as 关闭 on the general page.
        assertEquals("关闭", SettingsPagesTest.after(AppDriver.start("page_id_setting_general"), "按键音"));
    }

    static List<String> titles(String file) throws Exception {
        JSONArray items = new org.json.JSONObject(SettingDefine.getJsonData("setting/" + file)).getJSONArray("items");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            titles.add(items.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    /**
     * The range is inclusive at both ends, so names(-1, 3, f) gives five entries, f(-1) through
     * f(3).
     */
    static List<String> names(int from, int to, IntFunction<String> name) {
        List<String> names = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            names.add(name.apply(i));
        }
        return names;
    }

    @Test
    public void playUtilNamesAreTheOptionTitles() throws Exception {
        AppDriver.start("page_id_setting_vieoplay");
        // Definition indexes start at -1, so the definition file's first title belongs to index
        // -1.
        assertEquals(titles("setting_definition.json"), names(-1, 3, PlayUtil::getDefinitionName));
        assertEquals(titles("setting_videoratio.json"), names(0, 3, PlayUtil::getVideoScaleName));
        assertEquals(titles("setting_liveandcloudplaper.json"), names(0, 1, PlayUtil::getPlayerNameFull));
        // For player 1 the short name must be part of the full name.
        assertTrue(PlayUtil.getPlayerNameFull(1).contains(PlayUtil.getPlayerNameSimple(1)));
        assertEquals(titles("setting_liveonline.json"), names(0, 1, PlayUtil::getLiveChannelSwitchName));
        assertEquals(titles("setting_defaultstart.json"), names(0, 1, PlayUtil::getAutoStartName));
        // With -1 the source list stays in order 0 to 3; choosing definition 1 on the play page
        // instead moves 1 to the front.
        StaticFunction.sortLiveSource(-1);
        assertEquals(List.of(0, 1, 2, 3), StaticFunction.getObj("KEY_PLAY_SRCLIST"));
    }

    @Test
    public void regionLookupsGoByIdPrefixAndOnlyChannelProvincesStore() {
        AppDriver app = AppDriver.start("page_id_setting_vieoplay");
        WeatherCityData region = StaticFunction.getRegionDataHelper();
        // One id resolves by prefix to different levels: 320505 gives 苏州 as TOWN and 虎丘 as CITY,
        // and 3205 gives 江苏 as PROVINCE.
        CityInfo town = region.getCityInfo("320505", CityItemState.TOWN);
        assertEquals("苏州", town.name);
        assertEquals("江苏", region.getCityInfo("3205", CityItemState.PROVINCE).name);
        assertEquals("虎丘", region.getCityInfo("320505", CityItemState.CITY).name);
        // The towns under prefix 32 place 苏州 at index 2, and the cities under its id put 吴中
        // second.
        List<CityInfo> towns = region.getTowns("32");
        assertEquals(2, region.indexOf(towns, town));
        assertEquals("吴中", region.getCities(town.id).get(1).name);

        // The key path picks a region that has no local channels, so only a toast appears and the
        // stored city id stays empty.
        app.press("DOWN", "DOWN", "DOWN", "OK", "DOWN", "DOWN", "RIGHT", "OK");
        assertEquals("该地区暂无本地频道", ShadowToast.getTextOfLatestToast());
        assertEquals("", Common.getGlobalData().getCityId());
    }
}
