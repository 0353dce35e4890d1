package com.quadarix.basefunction;

import android.view.KeyEvent;

public class CommonDefine {

    /**
     * The outcome of an HTTP call.
     */
    public enum HTTP_STATE {
        STATE_SUCCESS,
        STATE_ERROR
    }

    public static class KeyCode {

        /**
         * The remote's OK (DPAD_CENTER) and the numpad ENTER count as KEYCODE_ENTER; other codes
         * pass unchanged.
         */
        public static int getKeyCode(KeyEvent event) {
            // DPAD_CENTER (23) and NUMPAD_ENTER (160) become ENTER (66), so handlers check ENTER
            // alone.
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                return KeyEvent.KEYCODE_ENTER;
            }
            return keyCode;
        }
    }
}
