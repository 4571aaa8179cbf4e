/*
 * Groups the callback interfaces used by JDialog: dismiss, show, confirm or cancel with entered
 * text, a single OK press, and an entered password.
 */
package com.brasano.common.utils.dialog;

/**
 * JDialog 的回调
 */
public interface JDialogLsitener {
    interface OnDismissListener {
        void onDismiss();
    }

    interface OnShowLsitener {
        void onShow();
    }

    interface OnClickListener {
        void onConfirm(String content);

        void onCancel();
    }

    interface OnOkClickListener {
        void onClick();
    }

    interface PasswordCallback {
        void callback(String password);
    }
}
