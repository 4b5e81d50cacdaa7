/*
 * Checks the tab screen each mode opens, using Screens to fake the status folders under external
 * storage and to open screens from the intents they start. The tests cover titles and tabs, which
 * files the image and video pages list, and how a copy under a Track folder marks an item saved.
 * They also cover downloads that succeed or fail, the request made when storage is not granted,
 * the interstitial on taps, and the viewers' share intents. setUp resets statics first, because
 * they survive between tests.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.photosaver.videosaver.statusdownloader.track_Saved_Statuses.SavedTabActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.statussaver.ui.ImageItem;
import app.statussaver.ui.ImagesAdapter;
import app.statussaver.ui.ImagesFragment;
import app.statussaver.ui.VideoAdapter;
import app.statussaver.ui.VideoFragment;
import app.statussaver.ui.VideoItem;
import c.c.b.a.e.a.ey2;

@RunWith(RobolectricTestRunner.class)
public class StatusPagesTest {
    /**
     * These folders, relative to external storage, are what the WhatsApp and Business modes list;
     * the GB mode's folder is written out in failedVideoCopySaysSo.
     */
    static final String STATUSES = "WhatsApp/Media/.Statuses/";
    static final String BUSINESS_STATUSES = "WhatsApp Business/Media/.Statuses/";

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    static ImageItem imageItem(ImagesFragment fragment, String name) {
        // Items are found by name, so no test relies on the order the fragment lists them in; a
        // missing name ends in AssertionError.
        for (ImageItem item : fragment.images) {
            if (new File(item.path).getName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void tabScreenShowsFourPagesAndTheModesTitle() {
        Screens.grantStorage();
        int[] buttons = {R.id.btnWatsapp, R.id.btnBusiness, R.id.btnGB};
        String[] titles = {"WhatsApp Status", "Business Status", "GB WhatsApp Status"};
        // All three modes run in one test; each pass presses back and checks its screen finishes
        // before the next mode opens a new Main.
        for (int i = 0; i < buttons.length; i++) {
            SavedTabActivity tabs = Screens.openMode(buttons[i], 0);
            // toolbar and headerView are static fields of SavedTabActivity, so they hold the views
            // of the screen opened last, here this pass's.
            assertEquals(titles[i], SavedTabActivity.toolbar.getTitle());
            assertTrue(SavedTabActivity.headerView.isShown());
            assertTrue(tabs.findViewById(R.id.banner_container).isShown());
            TabLayout tabLayout = tabs.findViewById(R.id.Savedtabs);
            String[] pages = {"Status Images", "Status Videos", "Saved Images", "Saved Videos"};
            assertEquals(pages.length, tabLayout.getTabCount());
            for (int t = 0; t < pages.length; t++) {
                assertEquals(pages[t], tabLayout.getTabAt(t).getText());
            }
            Screens.clickBack(SavedTabActivity.toolbar);
            assertTrue(tabs.isFinishing());
        }
    }

    @Test
    public void statusImagesListsImagesAndMarksSavedOnes() throws Exception {
        Screens.grantStorage();
        Screens.file(STATUSES + "a.jpg", 1);
        Screens.file(STATUSES + "b.png", 2);
        Screens.file(STATUSES + "c.jpeg", 3);
        Screens.file(STATUSES + "d.mp4", 4);
        // A copy under Track Status Images is what marks b.png as saved; times 1 to 5 give each
        // file a distinct age.
        Screens.file("Track Status Images/b.png", 5);
        ImagesFragment fragment = Screens.page(Screens.openMode(R.id.btnWatsapp, 0), ImagesFragment.class);
        // Three of the four status files are images (.jpg, .png, .jpeg); the .mp4 belongs to the
        // video page.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.showmsg.getVisibility());
        assertTrue(imageItem(fragment, "b.png").downloaded);
        assertFalse(imageItem(fragment, "a.jpg").downloaded);
        assertFalse(imageItem(fragment, "c.jpeg").downloaded);
        int saved = fragment.images.indexOf(imageItem(fragment, "b.png"));
        ImagesAdapter.ImageViewHolder holder =
                (ImagesAdapter.ImageViewHolder) fragment.rv.findViewHolderForAdapterPosition(saved);
        assertEquals(View.GONE, holder.downloadButton.getVisibility());
        // saved == 0 ? 1 : 0 picks a row other than b.png's, which is unsaved and keeps its
        // button.
        holder = (ImagesAdapter.ImageViewHolder) fragment.rv.findViewHolderForAdapterPosition(saved == 0 ? 1 : 0);
        assertEquals(View.VISIBLE, holder.downloadButton.getVisibility());
    }

    @Test
    public void emptyStatusFolderShowsTheMessage() {
        Screens.grantStorage();
        // The folder exists but is empty. Both pages show their message because a ViewPager also
        // creates the page next to the current one by default.
        new File(Environment.getExternalStorageDirectory(), STATUSES).mkdirs();
        SavedTabActivity tabs = Screens.openMode(R.id.btnWatsapp, 0);
        assertEquals(View.VISIBLE, Screens.page(tabs, ImagesFragment.class).showmsg.getVisibility());
        assertEquals(View.VISIBLE, Screens.page(tabs, VideoFragment.class).noVideosView.getVisibility());
    }

    @Test
    public void statusImagesAskForPermissionAndLoadOnTheAnswer() throws Exception {
        // There is no grantStorage here, so the screen has to ask.
        Screens.file(STATUSES + "a.jpg", 1);
        List<Integer> requests = Screens.catchPermissionRequests();
        SavedTabActivity tabs = Screens.openMode(R.id.btnWatsapp, 0);
        ImagesFragment fragment = Screens.page(tabs, ImagesFragment.class);
        // Before the answer nothing was loaded: the adapter is still null and at least one request
        // was caught.
        assertNull(fragment.adapter);
        assertFalse(requests.isEmpty());
        Screens.grantRequests(tabs, requests);
        // After grantRequests the single status image is listed.
        assertEquals(1, fragment.adapter.getItemCount());
    }

    @Test
    public void tapOpensTheViewerAndEverySecondTapShowsAnInterstitial() throws Exception {
        Screens.grantStorage();
        File image = Screens.file(STATUSES + "a.jpg", 1);
        SavedTabActivity tabs = Screens.openMode(R.id.btnWatsapp, 0);
        // ey2.a loads an interstitial, and the test then reads the kept one from c_4 to watch its
        // shown flag.
        ey2.a(tabs);
        c.c.b.a.a.y.a_2 interstitial = ey2.c_4;
        ImagesFragment fragment = Screens.page(tabs, ImagesFragment.class);
        ImagesAdapter.ImageViewHolder holder =
                (ImagesAdapter.ImageViewHolder) fragment.rv.findViewHolderForAdapterPosition(0);
        holder.image.performClick();
        Intent viewer = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ImageViewerFirst.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image.getPath(), viewer.getStringExtra("imagePath"));
        // The first tap only started the viewer; the ad must appear on the second.
        assertFalse(interstitial.shown);
        holder.image.performClick();
        assertTrue(interstitial.shown);
    }

    @Test
    public void downloadCopiesTheImageHidesTheButtonAndReportsAFailure() throws Exception {
        Screens.grantStorage();
        // Both are business statuses; b.jpg is deleted later so that its download fails.
        File image = Screens.file(BUSINESS_STATUSES + "a.jpg", 1);
        File gone = Screens.file(BUSINESS_STATUSES + "b.jpg", 2);
        ImagesFragment fragment = Screens.page(Screens.openMode(R.id.btnBusiness, 0), ImagesFragment.class);
        int position = fragment.images.indexOf(imageItem(fragment, "a.jpg"));
        ImagesAdapter.ImageViewHolder holder =
                (ImagesAdapter.ImageViewHolder) fragment.rv.findViewHolderForAdapterPosition(position);
        holder.downloadButton.performClick();
        // The copy lands in Track Business Status Images under the same name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Track Business Status Images/a.jpg").exists());
        assertEquals(View.GONE, holder.downloadButton.getVisibility());
        assertTrue(fragment.images.get(position).downloaded);
        assertEquals("Download Complete See Folder StatusSaver", ShadowToast.getTextOfLatestToast());

        // b.jpg stays listed after deletion, so its row remains while its source is gone.
        gone.delete();
        Screens.idle();
        // 1 - position is the other of the two rows, whichever index a.jpg took.
        holder = (ImagesAdapter.ImageViewHolder) fragment.rv.findViewHolderForAdapterPosition(1 - position);
        holder.downloadButton.performClick();
        assertEquals("Error in Downloading File", ShadowToast.getTextOfLatestToast());
        // On failure the button stays visible, and the first source is still there, since
        // downloading copies rather than moves.
        assertEquals(View.VISIBLE, holder.downloadButton.getVisibility());
        assertTrue(image.exists());
    }

    @Test
    public void businessVideosDownloadIntoTheFolderTheSavedPageReadsAndStayMarked() throws Exception {
        Screens.grantStorage();
        File video = Screens.file(BUSINESS_STATUSES + "v.mp4", 1);
        // The image is left out of the video page, which lists one item.
        Screens.file(BUSINESS_STATUSES + "a.jpg", 2);
        VideoFragment fragment = Screens.page(Screens.openMode(R.id.btnBusiness, 1), VideoFragment.class);
        assertEquals(1, fragment.adapter.getItemCount());
        assertFalse(fragment.items.get(0).saved);
        VideoAdapter.VideoHolder holder = (VideoAdapter.VideoHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.downloadLayout.getVisibility());

        holder.thumbnail.performClick();
        Intent viewer = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(VideoViewerFirst.class.getName(), viewer.getComponent().getClassName());
        assertEquals(video.getPath(), viewer.getStringExtra("videoPath"));

        holder.downloadLayout.performClick();
        // The copy goes to Track Business Status Videos and the download control hides.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Track Business Status Videos/v.mp4").exists());
        assertEquals(View.GONE, holder.downloadLayout.getVisibility());
        // Reopening the mode builds a fresh page from disk, so the saved mark has to come from the
        // copied file rather than the old item.
        VideoItem item = Screens.page(Screens.openMode(R.id.btnBusiness, 1), VideoFragment.class).items.get(0);
        assertTrue("saved mark after reopening", item.saved);
    }

    @Test
    public void failedVideoCopySaysSo() throws Exception {
        Screens.grantStorage();
        File video = Screens.file("GBWhatsApp/Media/.Statuses/v.mp4", 1);
        VideoFragment fragment = Screens.page(Screens.openMode(R.id.btnGB, 1), VideoFragment.class);
        // The file is deleted after listing, so its row exists but the copy has no source.
        video.delete();
        VideoAdapter.VideoHolder holder = (VideoAdapter.VideoHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        holder.downloadLayout.performClick();
        assertEquals("Error in Downloading File", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, holder.downloadLayout.getVisibility());
    }

    @Test
    public void statusViewersShowTheFileAndShareItThroughTheFileProvider() throws Exception {
        Screens.grantStorage();
        Screens.file(STATUSES + "a.jpg", 1);
        File video = Screens.file(STATUSES + "v.mp4", 2);
        // The screen opens on the video page, yet the image page is also created as its neighbour,
        // so rows on both pages can be tapped.
        SavedTabActivity tabs = Screens.openMode(R.id.btnWatsapp, 1);
        ((ImagesAdapter.ImageViewHolder) Screens.page(tabs, ImagesFragment.class).rv.findViewHolderForAdapterPosition(0)).image.performClick();
        ImageViewerFirst imageViewer = Screens.open(tabs, ImageViewerFirst.class);
        // The viewer must have loaded the image into its view.
        assertNotNull(imageViewer.imageView.getDrawable());
        Screens.assertShares(imageViewer, imageViewer.shareLayout, "image/*", "a.jpg");

        ((VideoAdapter.VideoHolder) Screens.page(tabs, VideoFragment.class).recyclerView.findViewHolderForAdapterPosition(0)).thumbnail.performClick();
        VideoViewerFirst videoViewer = Screens.open(tabs, VideoViewerFirst.class);
        // The VideoView shadow records the URI it was given, which must be the status file's path.
        assertEquals(video.getPath(), shadowOf((VideoView) videoViewer.videoView).getVideoURIString());
        Screens.assertShares(videoViewer, videoViewer.shareLayout, "video/*", "v.mp4");
        // Pressing back on the viewer's own toolbar finishes it.
        Screens.clickBack(videoViewer.findViewById(R.id.Toolbar));
        assertTrue(videoViewer.isFinishing());
    }
}
