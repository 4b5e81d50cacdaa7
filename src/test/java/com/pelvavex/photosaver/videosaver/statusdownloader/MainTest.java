/*
 * Robolectric tests of the Main screen, which build activities and click through them with the
 * Screens helpers and read the state of the objects the screen holds. They cover the starting
 * layout and the storage permission request, the three mode buttons leading to SavedTabActivity,
 * the interstitial and banner objects following clicks and the lifecycle, the store, share and
 * policy menu items, the exit dialog, and the update flow driven by the value in b_2.answer.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.pelvavex.photosaver.videosaver.statusdownloader.track_Saved_Statuses.SavedTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.statussaver.ui.AdLoadCallback;
import app.statussaver.ui.AppConfig;
import c.c.b.a.a.h;
import c.c.b.a.e.a.ey2;
import c.c.b.c.a.a.b_2;
import c.c.b.c.a.a.p;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Store page of the app's package, expected both in the share text and from the rate action.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.pelvavex.photosaver.videosaver.statusdownloader";

    @Before
    public void setUp() throws Exception {
        // Static fields such as AppConfig.mode and b_2.answer are written by tests and outlive a
        // single test.
        Screens.reset();
    }

    @Test
    public void startsWithToolbarModeButtonsBannerAndPermissionRequest() {
        Main main = Screens.startMain();
        assertTrue(main.findViewById(R.id.maintoolbar).isShown());
        assertTrue(main.btnWatsapp.isShown());
        assertTrue(main.btnBusiness.isShown());
        assertTrue(main.btnGB.isShown());
        assertTrue(main.logo.isShown());
        // The banner view must be the first child of the banner container.
        assertEquals(main.bannerAd, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0));
        // Without storage granted, start-up asks for permission with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void noPermissionRequestWhenOneIsHeld() {
        Screens.grantStorage();
        assertNull(shadowOf(Screens.startMain()).getLastRequestedPermission());
    }

    @Test
    public void eachModeButtonSetsTheModeAndOpensTheTabScreen() {
        int[] buttons = {R.id.btnWatsapp, R.id.btnBusiness, R.id.btnGB};
        String[] modes = {"Normal", "Business", "GBWatsapp"};
        Main main = Screens.startMain();
        for (int i = 0; i < buttons.length; i++) {
            // Clearing the mode first makes each assertion prove that this click set it.
            AppConfig.mode = "";
            main.findViewById(buttons[i]).performClick();
            assertEquals(modes[i], AppConfig.mode);
            // getNextStartedActivity consumes the recorded intent, so each loop pass sees only the
            // start caused by its own click.
            assertEquals(SavedTabActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void modeButtonShowsTheKeptInterstitialAndTheNextLoadsAfterItCloses() {
        Main main = Screens.startMain();
        main.btnWatsapp.performClick();
        // The test expects the first click, with nothing kept in ey2.c_4, to load an object there
        // without showing it; the next click shows it, and once its callback's a() runs a
        // different, unshown object has taken its place.
        c.c.b.a.a.y.a_2 first = ey2.c_4;
        assertNotNull("with none kept, one is loaded", first);
        assertFalse(first.shown);
        main.btnBusiness.performClick();
        assertTrue(first.shown);
        assertTrue(first.callback instanceof AdLoadCallback);
        first.callback.a();
        assertNotSame(first, ey2.c_4);
        assertFalse(ey2.c_4.shown);
    }

    @Test
    public void bannerFollowsMainsLifecycle() {
        // Built with Robolectric directly so the test holds the controller that drives pause,
        // resume and destroy.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        h banner = controller.get().bannerAd;
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }

    @Test
    public void moreAppsAndRateOpenTheStoreOnlyWhenSomethingCanOpenIt() {
        Screens.grantStorage();
        Main main = Screens.startMain();
        shadowOf(main).clickMenuItem(R.id.moreapps);
        // Before Screens.installStore() nothing is started; afterwards the same item starts a VIEW
        // intent on the developer page.
        assertNull(shadowOf(main).getNextStartedActivity());
        Screens.installStore();
        shadowOf(main).clickMenuItem(R.id.moreapps);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
        // Back opens the exit dialog, and its rate view must start the store page.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.app_exit_rate).performClick();
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareStartsAChooserWithTheStoreLink() {
        Main main = Screens.startMain();
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent is wrapped inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void policyOpensPrivacyWhoseBackArrowClosesIt() {
        Main main = Screens.startMain();
        shadowOf(main).clickMenuItem(R.id.policy);
        Privacy privacy = Screens.open(main, Privacy.class);
        Toolbar toolbar = privacy.findViewById(R.id.privacy_toolbar);
        assertEquals("Privacy Policy", toolbar.getTitle());
        // The toolbar's back arrow, clicked through Screens.clickBack, must finish Privacy.
        Screens.clickBack(toolbar);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void exitDialogNoDismissesAndYesCloses() {
        Main main = Screens.startMain();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exit dialog uses a custom layout, so its no and yes views are found by id and
        // clicked.
        dialog.findViewById(R.id.app_exit_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.app_exit_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateFlowStartsWithCode120OnlyWhenAvailableAndAllowed() {
        // -1 means no flow was started; b_2.answer is set before each startMain, and the resulting
        // Main is expected to act on that value.
        assertEquals(-1, Screens.startMain().updateManager.startedRequestCode);
        b_2.answer = new p(2);
        assertEquals("immediate type not allowed", -1, Screens.startMain().updateManager.startedRequestCode);
        // With p(2, 1) the flow starts, with request code 120 and type 1.
        b_2.answer = new p(2, 1);
        b_2 manager = Screens.startMain().updateManager;
        assertEquals(120, manager.startedRequestCode);
        assertEquals(1, manager.startedType);
    }

    @Test
    public void resumeRestartsAnUpdateInProgress() {
        b_2.answer = new p(3);
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Idling runs the work queued after resume, where the test expects the flow to be started
        // again with code 120.
        Screens.idle();
        assertEquals(120, controller.get().updateManager.startedRequestCode);
    }
}
