package com.quadarix.helper;

import java.util.ArrayList;
import java.util.List;

public class WeatherCityData {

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

    public CityInfo getCityInfo(String id, CityItemState level) {
        return null;
    }

    public List<CityInfo> getProvinces() {
        return new ArrayList<CityInfo>();
    }

    public List<CityInfo> getTowns(String provinceId) {
        return new ArrayList<CityInfo>();
    }

    public List<CityInfo> getCities(String townId) {
        return new ArrayList<CityInfo>();
    }

    public int indexOf(List<CityInfo> list, CityInfo info) {
        return 0;
    }

    public void selectCity(String id, SelectSource source) {
    }
}
