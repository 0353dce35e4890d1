package com.quadarix.baseview.message.dialog;

public class PromDialog {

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
}
