/*
 * Home screen: three buttons each store a mode string in the static AppConfig.mode and open
 * SavedTabActivity, and the image and video viewers later read that value to pick their storage
 * directory. onCreate also asks for storage permissions when neither is held and starts a check
 * through updateManager whose result decides, on the main thread, whether updateManager.a is
 * called with type 1 and request code 120; onResume repeats that check for a different value. Back
 * is intercepted by an exit dialog, the options menu opens external links, a share chooser or
 * Privacy, and bannerAd is driven from onResume, onPause and onDestroy.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.c.b.a.a.h;
import c.c.b.a.e.a.ey2;
import c.c.b.c.a.a.p;
import app.tasks.TaskExecutors;
import app.tasks.Task;
import app.statussaver.ui.AppConfig;
import app.statussaver.ui.DismissDialogListener;
import app.statussaver.ui.DismissExitListener;
import app.statussaver.ui.MainActionListener;

import com.pelvavex.photosaver.videosaver.statusdownloader.track_Saved_Statuses.SavedTabActivity;

public class Main extends AppCompatActivity {

    public ImageView btnWatsapp, btnBusiness, btnGB, logo;

    public int requestCode = 1;

    public h bannerAd;

    public c.c.b.c.a.a.b_2 updateManager;

    /**
     * Builds a store details link from this package name. The resolveActivity check skips the
     * launch when no app can open the link, which would otherwise throw ActivityNotFoundException.
     */
    public static void rateApp(Main main) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName());

        Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);

        if (gotoPlay.resolveActivity(main.getPackageManager()) != null) {
            main.startActivity(gotoPlay);
        }
    }

    /**
     * super.onBackPressed is never called, so back only shows the exit dialog and closing is left
     * to the dialog's buttons. Any failure while building the dialog is swallowed, and back then
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with a null parent drops the root layout's own layout parameters.
            View layout = inflater.inflate(R.layout.exit_dialog, null);
            alert.setView(layout);
            alert.setCancelable(true);
            AlertDialog alertDialog1 = alert.create();
            alertDialog1.show();
            layout.findViewById(R.id.app_exit_no).setOnClickListener
                    (new DismissDialogListener(this, alertDialog1
                    ));
            layout.findViewById(R.id.app_exit_yes).setOnClickListener
                    (new DismissExitListener(this, alertDialog1)
                    );
            layout.findViewById(R.id.app_exit_rate).setOnClickListener
                    (new MainActionListener(this));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        Toolbar myToolbar = findViewById(R.id.maintoolbar);

        setSupportActionBar(myToolbar);

        btnWatsapp = findViewById(R.id.btnWatsapp);
        btnBusiness = findViewById(R.id.btnBusiness);
        btnGB = findViewById(R.id.btnGB);
        logo = findViewById(R.id.logo);
        bannerAd = ey2.a(this, findViewById(R.id.banner_container));
        // The request runs only when both permissions are missing, and requestCode 1 tags it. The
        // user's answer arrives asynchronously, so the buttons below can be pressed before it
        // does.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }


        updateManager = ey2.c(this).f.a();
        Task<c.c.b.c.a.a.a_2> updateInfoTask = updateManager.a();

        // The listener runs on TaskExecutors.MAIN_THREAD, so it may touch this activity. It calls
        // updateManager.a only when the result's c_4 is 2 and result.a for type 1 is non-null; a
        // SendIntentException is only printed.
        updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> {
            if (((p) result).c_4 == 2) {
                if (result.a(c.c.b.c.a.a.c_2.a(1)) != null) {
                    try {
                        int updateType = 1;

                        updateManager.a(result, updateType, this, 120);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        btnWatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is written before startActivity so the screens reached from
                // SavedTabActivity read the new value. Being static, it keeps that value until
                // another button changes it.
                AppConfig.mode = "Normal";
                startActivity(new Intent(Main.this, SavedTabActivity.class));
                ey2.b(Main.this);
            }
        });

        btnBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.mode = "Business";
                startActivity(new Intent(Main.this, SavedTabActivity.class));
                ey2.b(Main.this);
            }
        });

        btnGB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.mode = "GBWatsapp";
                startActivity(new Intent(Main.this, SavedTabActivity.class));
                ey2.b(Main.this);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.c();
        }

        // Unlike onCreate, this check acts when c_4 is 3. It does not test result.a for type 1
        // before calling updateManager.a with the same arguments.
        if (updateManager != null) {
            Task<c.c.b.c.a.a.a_2> updateInfoTask = updateManager.a();

            updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> {
                if (((p) result).c_4 == 3) {
                    try {
                        int updateType = 1;

                        updateManager.a(result, updateType, this, 120);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Only super runs, so the result for request code 120 used above is not acted on in this
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        // Every branch falls through to super.onOptionsItemSelected, so the method returns that
        // value even for items handled here. Unknown ids do nothing extra.
        switch (item.getItemId()) {

            case R.id.moreapps:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.share:
                // A failure to build or launch the chooser is reported as a short toast instead of
                // ending the screen.
                try {
                    String link = "https://play.google.com/store/apps/details?id=" + getPackageName();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("text/plain");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "App");

                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            (link));


                    startActivity(Intent.createChooser(shareIntent,
                            "Share App"));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "can not share App", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.policy:
                intent = new Intent(this, Privacy.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.b();
        }
    }

}
