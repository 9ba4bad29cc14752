package com.dalribex.template.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second wait after an SMS code was sent. The send button shows the seconds left and stays
 * disabled until the wait ends or stop() is called; then its own text comes back.
 */
public class SmsCodeCountdown {

    private final TextView button;
    private final CharSequence buttonText;
    private final CountDownTimer timer;

    public SmsCodeCountdown(TextView button) {
        this.button = button;
        this.buttonText = button.getText();
        this.timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SmsCodeCountdown.this.button.setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
    }

    public SmsCodeCountdown start() {
        button.setEnabled(false);
        timer.start();
        return this;
    }

    public void stop() {
        timer.cancel();
        reset();
    }

    private void reset() {
        button.setText(buttonText);
        button.setEnabled(true);
    }
}
