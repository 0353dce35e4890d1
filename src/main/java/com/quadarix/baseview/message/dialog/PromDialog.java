/*
 * A full-screen translucent dialog with a title, a message and one or two text buttons, whose
 * focus is drawn by hand. The listener used depends on the mode. One-button mode calls only
 * OnKeyClickListener's onConfirm and onCancel, and two-button mode calls only ButtonListener.
 * OnKeyClickListener's onDismiss fires on every dismissal in either mode. Listeners may be set
 * after construction, because each key press reads the current field.
 */
package com.quadarix.baseview.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.live.base.R;
import com.quadarix.basefunction.CommonDefine;

/**
 * Prompt dialog driven by the remote. With one button OK confirms and BACK cancels; with two,
 * LEFT/RIGHT move between them, OK picks the focused one and BACK is the third choice.
 */
public class PromDialog extends Dialog {

    public interface OnKeyClickListener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    public interface ButtonListener {
        void onFirstButton();

        void onSecondButton();

        void onThirdButton();
    }

    private TextView mFirstButton;
    private TextView mSecondButton;
    private TextView mFocusButton;
    private boolean mTwoButtons;
    private OnKeyClickListener mKeyClickListener;
    private ButtonListener mButtonListener;

    /**
     * second null makes the one-button dialog.
     */
    public PromDialog(Context context, String title, String message, String first, String second) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.view_prom_dialog);
        ((TextView) findViewById(R.id.prom_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.prom_dialog_message)).setText(message);
        mFirstButton = findViewById(R.id.prom_dialog_first);
        mFirstButton.setText(first);
        mSecondButton = findViewById(R.id.prom_dialog_second);
        // Only null switches modes: an empty second string still makes a visible second button.
        mTwoButtons = second != null;
        if (mTwoButtons) {
            mSecondButton.setText(second);
        } else {
            mSecondButton.setVisibility(View.GONE);
        }
        // Focus always starts on the first button, so OK without moving picks it.
        focusButton(mFirstButton);
        // Runs on every dismissal, including those from OK, from BACK and from DialogHelper
        // replacing this dialog. It reads the listener field at that moment.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mKeyClickListener != null) {
                    mKeyClickListener.onDismiss();
                }
            }
        });
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        mKeyClickListener = listener;
    }

    public void setButtonListener(ButtonListener listener) {
        mButtonListener = listener;
    }

    private void focusButton(TextView button) {
        mFocusButton = button;
        for (TextView view : new TextView[]{mFirstButton, mSecondButton}) {
            // The focused button gets the highlight and full white text; the other gets no
            // background and the dimmer colour. The hidden second button is restyled too, which
            // changes nothing visible.
            view.setBackgroundResource(view == button ? R.drawable.common_cursor_highlighted : 0);
            view.setTextColor(getContext().getColor(view == button ? R.color.white : R.color.white_50));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releases and other keys go to the default dispatch; only presses of the four keys are
        // handled and consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (CommonDefine.KeyCode.getKeyCode(event)) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    focusButton(mFirstButton);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // In one-button mode RIGHT is still consumed, so focus cannot leave the first
                    // button.
                    if (mTwoButtons) {
                        focusButton(mSecondButton);
                    }
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                    // Closed first, so a listener may show the next dialog.
                    dismiss();
                    // With no listener set for the mode, OK only closes the dialog.
                    if (!mTwoButtons) {
                        if (mKeyClickListener != null) {
                            mKeyClickListener.onConfirm();
                        }
                    } else if (mButtonListener != null) {
                        // Any focus other than the first button counts as the second.
                        if (mFocusButton == mFirstButton) {
                            mButtonListener.onFirstButton();
                        } else {
                            mButtonListener.onSecondButton();
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
                    if (!mTwoButtons) {
                        if (mKeyClickListener != null) {
                            mKeyClickListener.onCancel();
                        }
                    } else if (mButtonListener != null) {
                        mButtonListener.onThirdButton();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
