package com.pelvavex.photosaver.videosaver.statusdownloader.track_Saved_Statuses;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import c.c.b.a.a.h;
import c.c.b.a.e.a.ey2;
import app.statussaver.ui.AppConfig;
import app.statussaver.ui.ImagesFragment;
import app.statussaver.ui.VideoFragment;
import app.statussaver.ui.saved.SavedTabsPagerAdapter;
import app.status.saved.SavedImagesFragment;
import app.status.saved.SavedVideosFragment;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.photosaver.videosaver.statusdownloader.R;

/**
 * Hosts four pages in one pager: status images, status videos, saved images, saved videos, in that
 * order.
 */
public class SavedTabActivity extends AppCompatActivity {

    public static Toolbar toolbar;
    /** Holds the toolbar and the tabs; the saved pages hide it while items are selected. */
    public static View headerView;
    public TabLayout tabLayout;
    public h banner;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_tab);

        // toolbar is static, so every onCreate replaces the reference left by any earlier
        // instance; onDestroy clears it.
        toolbar = findViewById(R.id.Status_Saved_Tab_Toolbar);
        headerView = findViewById(R.id.saved_tab_header);

        banner = ey2.a(this, findViewById(R.id.banner_container));

        //status view pager

        ViewPager pager = findViewById(R.id.status_saved_view_pager);
        // fragmentList and titleList are appended in step; keep them equal in length and order so
        // each page index lines up with its title.
        SavedTabsPagerAdapter pagerAdapter = new SavedTabsPagerAdapter(getSupportFragmentManager());
        ImagesFragment imagesFragment = new ImagesFragment();
        pagerAdapter.fragmentList.add(imagesFragment);
        pagerAdapter.titleList.add("Status Images");
        VideoFragment statusVideosFragment = new VideoFragment();
        pagerAdapter.fragmentList.add(statusVideosFragment);
        pagerAdapter.titleList.add("Status Videos");
        SavedImagesFragment savedImagesFragment = new SavedImagesFragment();
        pagerAdapter.fragmentList.add(savedImagesFragment);
        pagerAdapter.titleList.add("Saved Images");
        SavedVideosFragment savedVideosFragment = new SavedVideosFragment();
        pagerAdapter.fragmentList.add(savedVideosFragment);
        pagerAdapter.titleList.add("Saved Videos");
        pager.setAdapter(pagerAdapter);
        //made adapter ready

        //fixed tab at the top of screen
        tabLayout = findViewById(R.id.Savedtabs);
        // Call only after setAdapter so the tabs are built from the filled adapter.
        tabLayout.setupWithViewPager(pager);
        //toolbar title follows the configured app mode
        switch (AppConfig.mode) {
            case "Normal":
                toolbar.setTitle("WhatsApp Status");
                break;
            case "Business":
                toolbar.setTitle("Business Status");
                break;
            case "GBWatsapp":
                toolbar.setTitle("GB WhatsApp Status");
                break;
            // Unrecognised modes fall back to the Normal title. Switching on a String needs mode
            // non-null, or it throws NullPointerException.
            default:
                toolbar.setTitle("WhatsApp Status");
                break;
        }
        toolbar.setNavigationIcon(R.drawable.vec_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes this screen.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.a();
        }
        // The static views are dropped only while they are this screen's, so that a newer screen
        // keeps its own.
        if (headerView == findViewById(R.id.saved_tab_header)) {
            toolbar = null;
            headerView = null;
        }
    }
}
