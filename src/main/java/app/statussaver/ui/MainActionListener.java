/*
 * Click listener that hands its stored Main activity to Main.rateApp each time it is clicked.
 */
package app.statussaver.ui;

import android.view.View;

import com.pelvavex.photosaver.videosaver.statusdownloader.Main;

public class MainActionListener implements View.OnClickListener {
    public final Main activity;

    public MainActionListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Main.rateApp(activity);
    }
}
