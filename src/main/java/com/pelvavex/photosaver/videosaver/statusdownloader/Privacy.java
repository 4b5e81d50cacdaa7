/*
 * Shows the privacy layout with a toolbar titled "Privacy Policy" whose back arrow finishes the
 * screen.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Privacy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);

        Toolbar privacy_toolbar = findViewById(R.id.privacy_toolbar);
        privacy_toolbar.setTitle("Privacy Policy");
        privacy_toolbar.setNavigationIcon(R.drawable.vec_back);
        this.setSupportActionBar(privacy_toolbar);
        // The listener is attached after setSupportActionBar, which installs its own navigation
        // handling on the toolbar and would replace a listener set earlier.
        privacy_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
