/*
 * Plays the video whose path arrives in the "videoPath" extra with standard playback controls,
 * closes on the toolbar arrow, and shares the file through a chooser. onCreate starts playback,
 * picks a directory under external storage from the static AppConfig.mode that Main sets, installs
 * the share listener capturing videoPath, and creates bannerAd last. onDestroy passes bannerAd to
 * its a() call.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.statussaver.ui.AppConfig;

import c.c.b.a.a.h;
import c.c.b.a.e.a.ey2;

import java.io.File;

public class VideoViewerFirst extends AppCompatActivity {

    public File folder;
    public VideoView videoView;
    public Context context;
    public h bannerAd;
    public RelativeLayout shareLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_video_one);

        videoView = findViewById(R.id.StatusVedioView);
        context = this;

        shareLayout = findViewById(R.id.rlVideoShare);

        // Uri.parse throws NullPointerException on a missing extra, so this screen needs a path.
        // The same string is later turned into a File for sharing.
        final String videoPath = getIntent().getStringExtra("videoPath");
        videoView.setVideoURI(Uri.parse(videoPath));

        // Anchoring the controller to the VideoView places its bar over that view. Setting the
        // view as the media player lets the controller's buttons drive it.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // start may come before the video is prepared; VideoView records the request and begins
        // playing once preparation finishes.
        videoView.start();

        Toolbar toolbar = findViewById(R.id.Toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // Only this default directory is created, one level deep. mkdir returns false rather than
        // throwing when it cannot create it.
        folder = new File(Environment.getExternalStorageDirectory().toString() + "/Acme Status Vedios/");
        if (!folder.exists()) {
            folder.mkdir();
        }

        String mode = AppConfig.mode;
        // A null mode makes this String switch throw NullPointerException. Business and GBWatsapp
        // get their own directories, and any other value, including Normal, falls back to the one
        // above.
        switch (mode) {
            case "Normal":
                folder = new File(Environment.getExternalStorageDirectory().toString() + "/Acme Status Vedios/");

                break;
            case "Business":
                folder = new File(Environment.getExternalStorageDirectory().toString() + "/Acme Business Status Videos/");

                break;
            case "GBWatsapp":
                folder = new File(Environment.getExternalStorageDirectory().toString() + "/Acme GB Watsapp Saved Status Vedios/");

                break;
            default:
                folder = new File(Environment.getExternalStorageDirectory().toString() + "/Acme Status Vedios/");

                break;
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPath != null) {
                    File filetoshare = new File(videoPath);
                    Uri videoUri = null;

                    // From API 24, a raw file URI sent to another app throws
                    // FileUriExposedException, so the FileProvider content URI is used instead.
                    // Its authority must match the manifest entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        videoUri = FileProvider.getUriForFile(context, "com.pelvavex.photosaver.videosaver.statusdownloader.fileprovider", filetoshare);

                        context.grantUriPermission(context.getPackageName(), videoUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        videoUri = Uri.fromFile(filetoshare.getAbsoluteFile());
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Video");

                    shareIntent.setType("video/*");

                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            videoUri);
                    context.startActivity(Intent.createChooser(shareIntent,
                            "Share Video"));

                }
            }
        });

        bannerAd = ey2.a(this, findViewById(R.id.banner_container));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.a();
        }
    }
}
