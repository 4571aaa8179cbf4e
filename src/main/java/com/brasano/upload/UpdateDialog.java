/*
 * Shows an update prompt: a CHOOSE dialog titled with update_title that holds the given ticker
 * text. Its OK starts an ACTION_VIEW intent for the parsed url, so the download opens in whatever
 * app handles that link. The url is parsed only when OK is pressed, because the parse happens
 * inside the listener.
 */
package com.brasano.upload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brasano.common.R;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;

/**
 * 版本更新提示，确定后打开新版本的地址下载
 */
public class UpdateDialog {

    public static void show(Context context, String ticker, String url) {
        new JDialog.Builder(context, JDialogType.CHOOSE)
                .setTitle(context.getString(R.string.update_title))
                .setContent(ticker)
                .setOnOkClickListener(() ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .build().show();
    }
}
