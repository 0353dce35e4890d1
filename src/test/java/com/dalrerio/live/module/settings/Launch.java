package com.dalrerio.live.module.settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -q test -Dtest=Launch -Dpage=page_id_setting_weather -Dkeys=DOWN,OK
 * [-Ddomains=DOMAIN_BUS=127.0.0.1:PORT]. Prints the top page and its screen texts and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void run() throws Exception {
        // Both properties may be absent; a null page opens the main page.
        AppDriver app = AppDriver.start(System.getProperty("page"), System.getProperty("domains"));
        String keys = System.getProperty("keys", "");
        // Half a second between keys, as a hand on the remote gives, so the pages' delayed closes run.
        for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
            app.press(key).advance(500);
        }
        System.out.println("top: " + (app.isClosed() ? "(app closed)" : app.top().getClass().getName()));
        System.out.println(app.screenText());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // These are intents the app sent outside itself, such as an install.
        for (Object intent : app.outside()) {
            System.out.println("started: " + intent);
        }
        if (!app.isClosed()) {
            // A closed app has no page to draw, so no screenshot is taken.
            app.screenshot("target/screen.png");
        }
    }
}
