package com.quadarix.basefunction;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread every period until killTimer; starting again replaces the
 * running one.
 */
public class BaseTimer {

    public interface TimerCallBack {
        void callback();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick;

    public void startInterval(final long period, final TimerCallBack callBack) {
        // Cancels the running tick first, so one BaseTimer never runs two callbacks.
        killTimer();
        mTick = new Runnable() {
            @Override
            public void run() {
                // The next tick is queued first, so a callback that kills the timer cancels it.
                mHandler.postDelayed(this, period);
                callBack.callback();
            }
        };
        // The first run comes one period after the start, not at once.
        mHandler.postDelayed(mTick, period);
    }

    /**
     * Same as startInterval; callers that want one run kill the timer in the callback.
     */
    public void startTimer(long delay, TimerCallBack callBack) {
        startInterval(delay, callBack);
    }

    public void killTimer() {
        // removeCallbacks with null does nothing, so killing an idle timer is harmless.
        mHandler.removeCallbacks(mTick);
        mTick = null;
    }
}
