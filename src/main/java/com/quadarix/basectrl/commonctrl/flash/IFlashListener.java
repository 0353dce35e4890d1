/*
 * Callbacks around an animation; AbsoluteTransFlash always passes false to onCancel.
 */
package com.quadarix.basectrl.commonctrl.flash;

public interface IFlashListener {
    void onStart();

    void onFinish();

    void onCancel(boolean isReverse);
}
