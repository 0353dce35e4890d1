/*
 * Drives activities under Robolectric as a stack of controllers. start launches MainActivity, and
 * start, press, advance and recreate all end by settling. Settling idles the main looper, sets up
 * each started activity as a new controller above the stopped one, and pops finished ones while
 * resuming the one below. Intents naming no component are recorded, not launched. A showing dialog
 * gets keys before the top page, and texts and screenshot walk the same window roots.
 */
package com.dalrerio.live.module.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadarix.helper.BaseHttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part for the app under Robolectric: starts MainActivity with a page id, starts
 * the activities the app starts, resumes the one below when the top one finishes, idles the main
 * looper and waits for background work, and presses the remote's keys. Launch and the tests use it.
 */
public final class AppDriver {
    /**
     * Controllers from bottom to top. The last one is the current page, and an empty stack means
     * the app has closed.
     */
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /**
     * Started intents that name no component, in the order they were started.
     */
    private final List<Intent> mOutside = new ArrayList<>();

    private AppDriver() {
    }

    /** Writes the server setting ("DOMAIN_BUS=127.0.0.1:8080,..."), then starts the app. */
    public static AppDriver start(String pageName, String domains) {
        Application app = RuntimeEnvironment.getApplication();
        if (domains != null && !domains.isEmpty()) {
            // commit writes synchronously, so the setting is stored before MainActivity is created
            // and reads it.
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                    .putString(app.getString(com.dalrerio.live.base.R.string.KEY_DOMAINLIST), domains).commit();
        }
        Intent intent = new Intent(app, MainActivity.class);
        if (pageName != null && !pageName.isEmpty()) {
            intent.putExtra(app.getString(R.string.intent_extra_key_pageid), pageId(pageName));
        }
        AppDriver driver = new AppDriver();
        // setup takes the activity through create, start and resume before the first settle.
        driver.mStack.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        driver.settle();
        return driver;
    }

    public static AppDriver start(String pageName) {
        return start(pageName, null);
    }

    /** The page id (a string resource id of the module's R) for its name, e.g. page_id_setting_weather. */
    public static int pageId(String pageName) {
        try {
            // Reads the static int field of that name by reflection, so a misspelled name fails
            // with an IllegalArgumentException that names it.
            return R.string.class.getField(pageName).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no page id " + pageName, e);
        }
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** The intents the app started for other apps, e.g. the system installer. */
    public List<Intent> outside() {
        return mOutside;
    }

    public boolean isClosed() {
        return mStack.isEmpty();
    }

    /** Presses each key (down and up): UP, DOWN, LEFT, RIGHT, OK, BACK or any KEYCODE_ name. */
    public AppDriver press(String... keys) {
        for (String key : keys) {
            int code = keyCode(key.trim());
            // Both down and up are sent, so views that act on either see a whole press. Settling
            // after each key lets started or finished pages take effect before the next key.
            send(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            send(new KeyEvent(KeyEvent.ACTION_UP, code));
            settle();
        }
        return this;
    }

    private static int keyCode(String key) {
        // OK maps to DPAD center and the arrow names to DPAD codes. Any other name gets a KEYCODE_
        // prefix if it lacks one, so MENU and KEYCODE_MENU give the same code.
        switch (key) {
            case "OK":
                return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK":
                return KeyEvent.KEYCODE_BACK;
            case "UP": case "DOWN": case "LEFT": case "RIGHT":
                return KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + key);
            default:
                return KeyEvent.keyCodeFromString(key.startsWith("KEYCODE_") ? key : "KEYCODE_" + key);
        }
    }

    private void send(KeyEvent event) {
        Dialog dialog = dialog();
        // A showing dialog takes the key in place of the page beneath it. With no dialog and no
        // page the key is dropped.
        if (dialog != null) {
            dialog.dispatchKeyEvent(event);
        } else if (top() != null) {
            top().dispatchKeyEvent(event);
        }
    }

    /** The dialog on screen, if one shows. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Lets time pass on the main looper (timers, delayed hides), then settles. */
    public AppDriver advance(long millis) {
        // idleFor moves the looper clock forward and runs the tasks that come due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
        return this;
    }

    /** Runs the main looper and the background work until both are quiet, starting and closing activities. */
    public AppDriver settle() {
        // A wall-clock limit of 20 seconds; if the work never goes quiet, the loop just stops and
        // returns.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = transitions();
            // Quiet means no page was started or finished in this pass, BaseHttpHelper reports
            // idle, and nothing is left to run on the main looper.
            if (!changed && BaseHttpHelper.isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
            SystemClock.sleep(0);
            try {
                // A short real sleep gives background threads time to finish and post to the main
                // looper before the next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return this;
    }

    private boolean transitions() {
        boolean changed = false;
        Activity top = top();
        if (top == null) {
            return false;
        }
        // Starts made from the top page are taken first, then those made through the application
        // context.
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Only one started intent is handled per pass; settle keeps looping until none is left.
        if (next != null && next.getComponent() != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The current page is paused and stopped before the new one is set up, as when it
                // goes to the background.
                mStack.get(mStack.size() - 1).pause().stop();
                mStack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            changed = true;
        } else if (next != null) {
            mOutside.add(next);
            changed = true;
        }
        // Several pages can finish in one pass. Each is destroyed in turn, and the page that
        // becomes top is restarted and resumed.
        while (!mStack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> gone = mStack.remove(mStack.size() - 1);
            gone.pause().stop().destroy();
            if (!mStack.isEmpty()) {
                mStack.get(mStack.size() - 1).restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** Recreates the top activity, as after a configuration change. */
    public AppDriver recreate() {
        mStack.get(mStack.size() - 1).recreate();
        settle();
        return this;
    }

    /** The texts on screen: the top page's, then a dialog's and the overlays'. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    public String screenText() {
        return String.join("\n", texts());
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        // The window manager lists every attached window, including the decor view of each stacked
        // page. Those are skipped so that only the top page appears, first, followed by the shown
        // overlays.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> pages = new ArrayList<>();
        for (ActivityController<? extends Activity> page : mStack) {
            pages.add(page.get().getWindow().getDecorView());
        }
        for (View view : windows.getViews()) {
            if (!pages.contains(view) && view.isShown()) {
                roots.add(view);
            }
        }
        Dialog dialog = dialog();
        // The check keeps the dialog's decor view from being listed twice when the window manager
        // already had it.
        if (dialog != null && !roots.contains(dialog.getWindow().getDecorView())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not searched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen (page, then dialog and overlays) into a 1920x1080 PNG. */
    public void screenshot(String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF000000);
        for (View root : roots()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // Roots never laid out, or with a layout pending, are first measured and laid out to
            // exactly 1920x1080 so they draw at full size.
            if (root.getWidth() == 0 || root.isLayoutRequested()) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1920, 1080);
            }
            canvas.save();
            // Each root is drawn at its on-screen position, and save and restore keep the
            // translation from carrying over to the next root.
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
