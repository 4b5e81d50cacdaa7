/*
 * Works like ImageViewerFirst without the folder choice: it displays the image at the "imagePath"
 * extra, closes on the toolbar arrow, and shares the file through a chooser, with bannerAd created
 * in onCreate and passed to its a() call in onDestroy.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import c.c.b.a.a.h;
import c.c.b.a.e.a.ey2;

import java.io.File;

public class ImagerViewerSecond extends AppCompatActivity {


    public ImageView imageView;
    public Context context;

    public h bannerAd;
   public RelativeLayout shareLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image_two);

        shareLayout = findViewById(R.id.rlShareImagesavedLay);

        context = this;
        imageView = findViewById(R.id.ImageView);
        // A missing extra gives null, which Uri.parse rejects with NullPointerException before the
        // screen appears. The value must be a filesystem path because the share listener also
        // opens it as a File.
        final String imagePath = getIntent().getStringExtra("imagePath");
        imageView.setImageURI(Uri.parse(imagePath));

        bannerAd = ey2.a(this, findViewById(R.id.banner_container));

        Toolbar toolbar = findViewById(R.id.Toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File filetoshare = new File(imagePath);
                Uri imageUri = null;
                // Below API 24 a raw file URI is still allowed. From API 24 the FileProvider
                // content URI is required, and the authority string must match the provider
                // declared for this package.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(context, "com.pelvavex.photosaver.videosaver.statusdownloader.fileprovider", filetoshare);

                    context.grantUriPermission(context.getPackageName(), imageUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(filetoshare.getAbsoluteFile());
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Image");

                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        imageUri);

                startActivity(Intent.createChooser(shareIntent,
                        "Share Image"));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.a();
        }
    }
}
