/*
 * Keeps at most one live prompt. Each show dismisses the previous dialog, which fires its
 * onDismiss to the stored listener, then builds a new PromDialog on StaticFunction.getActivity().
 * The stored listeners carry over to every later dialog until they are replaced or set to null.
 */
package com.quadarix.helper;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.message.dialog.PromDialog;

/**
 * Shows the prompt dialog over the current activity. The listeners are kept here, so they may be
 * set before or after the dialog is shown.
 */
public class DialogHelper {

    private PromDialog mDialog;
    private PromDialog.OnKeyClickListener mKeyClickListener;
    private PromDialog.ButtonListener mButtonListener;

    public void show(String title, String message, String button) {
        // A null second button picks PromDialog's one-button mode.
        showDialog(title, message, button, null);
    }

    public void setKeyClickListener(PromDialog.OnKeyClickListener listener) {
        mKeyClickListener = listener;
        // mDialog stays set after dismissal, so this can also reach a dialog that is already
        // closed.
        if (mDialog != null) {
            mDialog.setOnKeyClickListener(listener);
        }
    }

    public void showTwoButtonDialog(String title, String message, String first, String second) {
        showDialog(title, message, first, second);
    }

    public void setButtonListener(PromDialog.ButtonListener listener) {
        mButtonListener = listener;
        if (mDialog != null) {
            mDialog.setButtonListener(listener);
        }
    }

    private void showDialog(String title, String message, String first, String second) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new PromDialog(StaticFunction.getActivity(), title, message, first, second);
        mDialog.setOnKeyClickListener(mKeyClickListener);
        mDialog.setButtonListener(mButtonListener);
        mDialog.show();
    }
}
