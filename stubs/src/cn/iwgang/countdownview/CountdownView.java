// Stand-in for CountdownView (cn.iwgang:countdownview, not served): a TextView counting down to zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down in one-second ticks and shows the time left as d:hh:mm:ss text. In this stub it is a
 * TextView, unlike the library's CountdownView, which extends View and draws its own text.
 */
public class CountdownView extends TextView {
    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from millis, showing days, hours, minutes and seconds left. */
    public void start(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        show(Math.max(millis, 0));
        if (millis <= 0) {
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        };
        timer.start();
    }

    private void show(long millis) {
        long s = millis / 1000;
        setText(String.format(Locale.ROOT, "%d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }
}
