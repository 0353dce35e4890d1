package com.quadarix.basefunction;

/**
 * The stored settings (getGlobalData()).
 */
public class Common {

    public static GlobalData getGlobalData() {
        return null;
    }

    public static class GlobalData {
        public void a(int definition) {}
        public int e() { return 0; }
        public void b(int scale) {}
        public int f() { return 0; }
        public void c(int player) {}
        public int g() { return 0; }
        public void d(int player) {}
        public int h() { return 0; }
        public void f(int player) {}
        public int r() { return 0; }
        public void g(int mode) {}
        public int p() { return 0; }
        public void e(int type) {}
        public int i() { return 0; }
        public void a(boolean on) {}
        public boolean q() { return false; }
        public boolean k() { return false; }
        public void b(boolean on) {}
        public boolean l() { return false; }
        public void c(boolean on) {}
        public boolean t() { return false; }
        public boolean m() { return false; }
        public String s() { return null; }
        public void setCityTitle(String title) {}
        public String getCityId() { return null; }
        public void setCityId(String id) {}
        public void setProvinceName(String name) {}
        public String getWeatherCityId() { return null; }
        public void setWeatherCityId(String id) {}
    }
}
