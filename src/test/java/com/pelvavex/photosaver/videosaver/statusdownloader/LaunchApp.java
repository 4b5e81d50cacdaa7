/*
 * Launch harness rather than a check: it resolves the app's launcher activity, starts it under
 * Robolectric, lays the window out at a fixed phone size and prints the visible view tree. Run it
 * as a single test and read the output; it fails only when the manifest has no launcher activity
 * or the activity can't be built.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * "Start the app": mvn -q test -Dtest=LaunchApp
 * Finds the LAUNCHER activity in the manifest, starts it under Robolectric and prints its views.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Restricting the query to the app's own package keeps it from matching other launcher
        // activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        // If several activities are tagged as launchers, the first match is used.
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup drives the activity through create, start and resume; visible attaches its window
        // so views can be measured.
        Activity activity = Robolectric.buildActivity(cls, main).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // Robolectric does no real layout on its own; an exact 1080x1920 measure and layout give
        // every view real sizes to print.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs work posted during layout before the dump.
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder("=== launched " + name + " (title: " + activity.getTitle() + ")\n");
        dump(root, 0, out);
        System.out.print(out);
    }

    private static void dump(View v, int depth, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids with no resource entry, such as generated
                // ones, so those ids are printed in hex instead.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getContentDescription() != null) line.append(" [").append(v.getContentDescription()).append(']');
        line.append(" ").append(v.getWidth()).append('x').append(v.getHeight());
        out.append(line).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
