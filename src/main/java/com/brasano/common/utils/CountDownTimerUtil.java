/*
 * Runs one shared countdown on a button: the button is disabled and shows the seconds left, then
 * gets its text and enabled state back when time runs out.
 */
package com.brasano.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时，全局一个
 */
public class CountDownTimerUtil {
    private static final CountDownTimerUtil instance = new CountDownTimerUtil();
    private CountDownTimer timer;

    public static CountDownTimerUtil newInstance() {
        return instance;
    }

    public void startCountDown(Button button, long seconds) {
        // Starting again stops the previous countdown, so only one button counts at a time.
        cancelTimer();
        CharSequence text = button.getText();
        button.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up: 59,990 ms left shows 60s, not 59s.
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        };
        timer.start();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
