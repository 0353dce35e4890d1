package com.quadarix.helper;

import com.quadarix.baseview.message.dialog.PromDialog;

public class DialogHelper {

    public void show(String title, String message, String button) {
    }

    public void setKeyClickListener(PromDialog.OnKeyClickListener listener) {
    }

    public void showTwoButtonDialog(String title, String message, String first, String second) {
    }

    public void setButtonListener(PromDialog.ButtonListener listener) {
    }
}
