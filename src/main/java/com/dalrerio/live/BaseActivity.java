/*
 * Registers the page with StaticFunction.setActivity when it is created and again each time it
 * resumes. So when a page comes back to the front, the registration points at it again.
 */
package com.dalrerio.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quadarix.basefunction.StaticFunction;

/**
 * Base of every page: keys reach the page through onKeyEvent, and finishPage closes it through
 * onFinish.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticFunction.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is repeated here because a page returning to the front is not created again.
        // Without it, the registration would stay on whichever page last registered.
        StaticFunction.setActivity(this);
    }

    public void setMContentView(int layoutId) {
        setContentView(layoutId);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A subclass whose onKeyEvent returns without calling super keeps that key from Android's
        // default handling.
        return onKeyEvent(event);
    }

    /**
     * The base version is Android's own dispatch.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void finishPage() {
        onFinish();
    }

    public void onFinish() {
        finish();
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
