/*
 * Turns a failed request's code and message into feedback for the user. A null or empty code,
 * "0002" and any unknown code all show the message as a toast. "0003" opens a blocking dialog
 * whose OK button finishes every activity AppManager tracks and starts LoginActivity. Both MVP
 * base classes send their showMessage calls here.
 */
package com.zalsalix.xkc.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.brasano.common.base.AppManager;
import com.brasano.common.utils.ToastUtils;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.ui.activity.LoginActivity;

import java.util.Objects;

public class FailCallback {
    public static void showFailure(Context context, String code, String message) {
        // The empty check must come first, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(code)) {
            // A null message is shown as an empty toast rather than passed on as null.
            ToastUtils.show(message == null ? "" : message);
            return;
        }

        switch (code) {
            case "0002":
                ToastUtils.show(message == null ? "" : message);
                break;
            case "0003":
                // The context must be non-null here, or requireNonNull throws before any dialog is
                // built.
                AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(context));
                builder.setTitle(R.string.warning);
                builder.setMessage(R.string.token_invalid);
                // Back presses and outside taps cannot dismiss the dialog, so OK is the only way
                // out.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> restartToLogin(context, dialog, which));
                builder.show();
                break;
            default:
                ToastUtils.show(message == null ? "" : message);
                break;
        }
    }

    private static void restartToLogin(Context context, DialogInterface dialog, int which) {
        // The activity stack is cleared first, so LoginActivity ends up as the only screen left.
        AppManager.getInstance().finishAllActivity();
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
