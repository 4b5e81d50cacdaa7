/*
 * Drives the app's screens under Robolectric as a user would and makes the files they list. A test
 * resets static state, then settles storage permission, either at once or by catching the requests
 * and answering them later. It writes status files with chosen modification times, then opens each
 * screen from the intent the previous one started. Steps that click, start or answer something end
 * with idle, so work posted to the main looper has run before the test asserts.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelvavex.photosaver.videosaver.statusdownloader.track_Saved_Statuses.SavedTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.statussaver.ui.AppConfig;
import c.c.b.a.e.a.ey2;
import c.c.b.c.a.a.b_2;
import c.c.b.c.a.a.p;

/** Starts the app's screens the way the app itself does, and makes the files they read. */
final class Screens {
    /** Resets what the app and its stand-ins keep in statics, and the FileProvider's root cache. */
    static void reset() throws Exception {
        // Statics keep what an earlier test in the same run left, so each is set back: mode
        // "Normal", no kept interstitial, and the update answer p(1) that b_2 also starts with.
        AppConfig.mode = "Normal";
        ey2.c_4 = null;
        b_2.answer = new p(1);
        // Passing null drops any delegate that catchPermissionRequests installed.
        ActivityCompat.setPermissionCompatDelegate(null);
        // FileProvider caches path roots per authority in the private static sCache; clearing it
        // makes this test read them again rather than reuse an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void grantStorage() {
        // Granting at the application's shadow makes permission checks succeed before any screen
        // asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Keeps the codes of storage permission requests instead of asking the user. */
    static List<Integer> catchPermissionRequests() {
        List<Integer> requests = new ArrayList<>();
        // Returning true tells ActivityCompat the request was handled, so the codes just wait in
        // the returned list until grantRequests answers them.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
                // Only the first permission of each request is checked.
                assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[0]);
                requests.add(requestCode);
                return true;
            }

            @Override
            public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                return false;
            }
        });
        return requests;
    }

    /** The user grants storage: each kept request is answered as granted. */
    static void grantRequests(Activity activity, List<Integer> requests) {
        // Granting first means a check repeated inside the callback also succeeds.
        grantStorage();
        for (int code : requests) {
            activity.onRequestPermissionsResult(code,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // Runs the loading that the callbacks posted.
        idle();
    }

    /** Lets something answer https view intents, as a store app or a browser would. */
    static void installStore() {
        ComponentName store = new ComponentName("store.app", "store.app.Store");
        // VIEW plus CATEGORY_DEFAULT and the https scheme lets default-only resolution of an https
        // view intent find this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    static Main startMain() {
        // visible attaches the window so isShown checks on its views can pass.
        return Robolectric.buildActivity(Main.class).setup().visible().get();
    }

    /** Starts the activity that the given one asked for last, after checking it is of that class. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the intent; it is null when nothing was started, which then fails on the next
        // line.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built from that intent, so the new screen gets extras such as imagePath or videoPath.
        T activity = Robolectric.buildActivity(cls, next).setup().visible().get();
        idle();
        return activity;
    }

    /** Taps a mode button on Main and opens the tab screen it starts, on the given page. */
    static SavedTabActivity openMode(int button, int page) {
        Main main = startMain();
        main.findViewById(button).performClick();
        SavedTabActivity tabs = open(main, SavedTabActivity.class);
        ((ViewPager) tabs.findViewById(R.id.status_saved_view_pager)).setCurrentItem(page, false);
        // With smoothScroll false the page switches at once.
        idle();
        return tabs;
    }

    /** Makes a file under external storage with the given modification time in seconds. */
    static File file(String path, long modifiedSeconds) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are made because a fresh storage directory has no status folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        // Converts seconds to milliseconds: an argument of 3 gives 3000 ms, so larger arguments
        // make newer files.
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void clickBack(Toolbar toolbar) {
        // A Toolbar's navigation button is an ImageButton child, and every ImageButton child gets
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    static <T extends Fragment> T page(SavedTabActivity tabs, Class<T> cls) {
        // A page the ViewPager has not created yet is absent and ends in AssertionError.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static void assertShares(Activity viewer, View shareControl, String type, String name) {
        // The banner must show first; then the chooser must wrap a share intent of that MIME type
        // whose stream is a content URI from the app's FileProvider, ending in the file name.
        assertTrue(viewer.findViewById(R.id.banner_container).isShown());
        shareControl.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.pelvavex.photosaver.videosaver.statusdownloader.fileprovider", uri.getAuthority());
        assertEquals(name, uri.getLastPathSegment());
    }
}
