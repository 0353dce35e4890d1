package com.quadarix.helper;

import android.content.Context;

import com.quadarix.basefunction.StaticFunction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Region data from assets/region/region.txt, one "id name" a line: provinces have 2-digit ids,
 * towns 4 and cities 6, and an id's prefixes are its town's and province's ids.
 */
public class WeatherCityData {
    /**
     * Indexed by CityItemState ordinal, so this order must match the enum's order.
     */
    private static final int[] ID_LENGTH = {2, 4, 6};

    private final List<CityInfo> mRegions = new ArrayList<CityInfo>();

    /**
     * Order must stay PROVINCE, TOWN, CITY to match ID_LENGTH.
     */
    public enum CityItemState {
        PROVINCE,
        TOWN,
        CITY
    }

    public enum SelectSource {
        MANUAL
    }

    public static class CityInfo {
        public String id;
        public String name;
        public CityItemState type;
    }

    public WeatherCityData() {
        for (String line : readLines(StaticFunction.getContext(), "region/region.txt")) {
            CityInfo info = new CityInfo();
            // Every line needs a space. The id is what comes before the first space, and the name
            // is all of the rest, so names may contain spaces.
            info.id = line.substring(0, line.indexOf(' '));
            info.name = line.substring(line.indexOf(' ') + 1);
            // An id of any other length leaves type null. Such an entry is never returned by
            // getChildren, but getCityInfo still finds it.
            for (CityItemState state : CityItemState.values()) {
                if (ID_LENGTH[state.ordinal()] == info.id.length()) {
                    info.type = state;
                }
            }
            // Entries keep the file's order, and so do all the lists built from them.
            mRegions.add(info);
        }
    }

    /**
     * The names of the cities with a local live channel (each starts with its province's name), from
     * assets/region/local_channel_cities.txt.
     */
    public static Set<String> loadLocalChannelCities(Context context) {
        // Duplicate lines collapse into one entry.
        return new HashSet<String>(readLines(context, "region/local_channel_cities.txt"));
    }

    private static List<String> readLines(Context context, String path) {
        List<String> lines = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } catch (IOException e) {
            // On a read error the lines read so far are returned; a missing file gives an empty
            // list.
            LogHelper.releaseError("WeatherCityData", "cannot read " + path);
        }
        return lines;
    }

    /** The region of the given level that the id lies in (its prefix of that level's length). */
    public CityInfo getCityInfo(String id, CityItemState level) {
        // The id must be at least as long as the level's id, or substring throws. For example,
        // "123456" at TOWN looks up "1234".
        String levelId = id.substring(0, ID_LENGTH[level.ordinal()]);
        // The first entry with that id wins; the result is null if there is none.
        for (CityInfo info : mRegions) {
            if (info.id.equals(levelId)) {
                return info;
            }
        }
        return null;
    }

    private List<CityInfo> getChildren(String parentId, CityItemState level) {
        List<CityInfo> list = new ArrayList<CityInfo>();
        for (CityInfo info : mRegions) {
            // Plain prefix match on the id, filtered by level, so a town gets only its own cities.
            if (info.type == level && info.id.startsWith(parentId)) {
                list.add(info);
            }
        }
        return list;
    }

    public List<CityInfo> getProvinces() {
        // The empty prefix matches every id, so all provinces are returned.
        return getChildren("", CityItemState.PROVINCE);
    }

    public List<CityInfo> getTowns(String provinceId) {
        return getChildren(provinceId, CityItemState.TOWN);
    }

    public List<CityInfo> getCities(String townId) {
        return getChildren(townId, CityItemState.CITY);
    }

    /**
     * Compares ids, not references, so an entry from another WeatherCityData instance still
     * matches. Returns -1 when absent.
     */
    public int indexOf(List<CityInfo> list, CityInfo info) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(info.id)) {
                return i;
            }
        }
        return -1;
    }

    /** Makes the city the one the app shows the weather of (object store key "weather_city"). */
    public void selectCity(String id, SelectSource source) {
        // If the id is not in the data, null is stored under the key.
        StaticFunction.putObj("weather_city", getCityInfo(id, CityItemState.CITY));
    }
}
