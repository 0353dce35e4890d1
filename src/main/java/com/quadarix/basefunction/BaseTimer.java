package com.quadarix.basefunction;

public class BaseTimer {

    public interface TimerCallBack {
        void callback();
    }

    public void startInterval(long period, TimerCallBack callBack) {
    }

    public void startTimer(long delay, TimerCallBack callBack) {
    }

    public void killTimer() {
    }
}
