package c.c.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner view (ads are not rebuilt here): a plain labelled strip that
 * fetches nothing and only records the lifecycle calls it gets.
 */
public class h extends TextView {
    public boolean paused;
    public boolean destroyed;

    public h(Context context) {
        super(context);
        setText("Ad banner");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    /** Destroy. */
    public void a() {
        destroyed = true;
    }

    /** Pause. */
    public void b() {
        paused = true;
    }

    /** Resume. */
    public void c() {
        paused = false;
    }
}
