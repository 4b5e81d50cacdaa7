/*
 * Robolectric tests of the saved-images and saved-videos pages inside SavedTabActivity, reached
 * through Main's mode buttons with the Screens helpers. Files are created with set modification
 * times to check ordering and filtering, and the grid is driven with synthetic touches, so taps,
 * long presses, selection, deletion and the viewer screens go through the real views. Storage is
 * granted in setUp, and the denied-permission test revokes it again.
 */
package com.pelvavex.photosaver.videosaver.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.photosaver.videosaver.statusdownloader.track_Saved_Statuses.SavedTabActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.status.saved.SavedItemAdapter;
import app.status.saved.SavedImagesFragment;
import app.status.saved.SavedVideosFragment;
import app.statussaver.ui.VideoFragment;

@RunWith(RobolectricTestRunner.class)
public class SavedPagesTest {
    /**
     * Relative folder of the btnWatsapp mode's saved images, joined with a file name for
     * Screens.file.
     */
    static final String SAVED = "Track Status Images/";

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.grantStorage();
    }

    /**
     * Plays one touch on the row at position: ACTION_DOWN at the child's centre, the main looper
     * advanced by holdMillis, then ACTION_UP at the same point. Child offsets are already in the
     * list's coordinates, which is what dispatchTouchEvent expects. With holdMillis 0 the sequence
     * is a tap; a hold past the long-press timeout lets the long-press timer fire before
     * ACTION_UP.
     */
    static void touch(RecyclerView list, int position, long holdMillis) {
        // The row must already be laid out, since findViewHolderForAdapterPosition returns null
        // otherwise.
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    static void longPress(RecyclerView list, int position) {
        // A margin of 100 ms past the platform's long-press timeout makes sure the long press has
        // fired before release.
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    @Test
    public void savedImagesAreListedNewestFirst() throws Exception {
        File old = Screens.file(SAVED + "old.jpg", 1000);
        File newest = Screens.file(SAVED + "new.png", 3000);
        File middle = Screens.file(SAVED + "mid.jpeg", 2000);
        // The .txt file is the newest but must be left out, so only the three images count,
        // ordered by times 3000, 2000, 1000.
        Screens.file(SAVED + "note.txt", 4000);
        SavedImagesFragment fragment = savedImages(R.id.btnWatsapp);
        assertEquals(3, fragment.items.size());
        assertEquals(newest.getPath(), fragment.items.get(0).path);
        assertEquals(middle.getPath(), fragment.items.get(1).path);
        assertEquals(old.getPath(), fragment.items.get(2).path);
        assertEquals(View.GONE, fragment.emptyText.getVisibility());
    }

    static SavedImagesFragment savedImages(int button) {
        // Opens the tab screen through the given mode button and returns its SavedImagesFragment
        // page.
        return Screens.page(Screens.openMode(button, 2), SavedImagesFragment.class);
    }

    @Test
    public void folderWithoutImagesShowsTheEmptyMessage() throws Exception {
        Screens.file("Track GB Status Images/note.txt", 1);
        SavedImagesFragment fragment = savedImages(R.id.btnGB);
        assertEquals(View.VISIBLE, fragment.emptyText.getVisibility());
        // With no images the adapter is never created, rather than created empty.
        assertNull(fragment.adapter);
    }

    @Test
    public void tapOpensTheSavedViewerWhichSharesTheImage() throws Exception {
        File image = Screens.file("Track Business Status Images/a.jpg", 1);
        SavedImagesFragment fragment = savedImages(R.id.btnBusiness);
        touch(fragment.recyclerView, 0, 0);
        ImagerViewerSecond viewer = Screens.open(fragment.getActivity(), ImagerViewerSecond.class);
        // The viewer receives the file path under "imagePath", as ImageAdapter.viewerIntent puts
        // it.
        assertEquals(image.getPath(), viewer.getIntent().getStringExtra("imagePath"));
        assertNotNull(viewer.imageView.getDrawable());
        Screens.assertShares(viewer, viewer.shareLayout, "image/*", "a.jpg");
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheChosenFilesAfterConfirmation() throws Exception {
        // Modification times 3, 2, 1 put a, b and c at positions 0, 1 and 2.
        File first = Screens.file(SAVED + "a.jpg", 3);
        File second = Screens.file(SAVED + "b.jpg", 2);
        File kept = Screens.file(SAVED + "c.jpg", 1);
        SavedImagesFragment fragment = savedImages(R.id.btnWatsapp);
        longPress(fragment.recyclerView, 0);
        assertNull("a long press opens no viewer", shadowOf(fragment.getActivity()).getNextStartedActivity());
        // The action mode title is the number of selected items.
        assertEquals("1", fragment.actionMode.getTitle().toString());
        assertEquals(View.GONE, SavedTabActivity.headerView.getVisibility());
        // A plain tap while the selection is non-empty adds the row to it instead of opening a
        // viewer, so the title becomes 2.
        touch(fragment.recyclerView, 1, 0);
        assertEquals("2", fragment.actionMode.getTitle().toString());
        SavedItemAdapter.ItemHolder holder = (SavedItemAdapter.ItemHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, holder.selectedMark.getVisibility());

        // The delete item is clicked through the action mode callback directly, using the
        // fragment's own menu item.
        fragment.actionModeCallback.onActionItemClicked(fragment.actionMode, fragment.menu.findItem(R.id.action_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Delete?", shadowOf(dialog).getMessage().toString());
        // Cancelling must leave the files, the list and the action mode untouched.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(first.exists());
        assertEquals(3, fragment.items.size());
        assertNotNull("cancelling keeps the selection", fragment.actionMode);

        fragment.actionModeCallback.onActionItemClicked(fragment.actionMode, fragment.menu.findItem(R.id.action_delete));
        // Confirming deletes both selected files, leaves only c.jpg listed, ends the action mode
        // and shows the header again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(kept.exists());
        assertEquals(1, fragment.items.size());
        assertEquals(kept.getPath(), fragment.items.get(0).path);
        assertNull(fragment.actionMode);
        assertEquals(View.VISIBLE, SavedTabActivity.headerView.getVisibility());
    }

    @Test
    public void savedPagesAskAgainAfterADenialAndLoadOnTheAnswer() throws Exception {
        // Both storage permissions are denied with a rationale, so the pages start empty and ask
        // again.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        for (String permission : storage) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Screens.file(SAVED + "a.jpg", 1);
        Screens.file("Track Status Vedios/v.mp4", 1);
        Screens.file("WhatsApp/Media/.Statuses/s.mp4", 1);
        // Permission requests are captured so the test can answer them later with grantRequests.
        List<Integer> requests = Screens.catchPermissionRequests();
        SavedTabActivity tabs = Screens.openMode(R.id.btnWatsapp, 2);
        assertTrue(Screens.page(tabs, SavedImagesFragment.class).items.isEmpty());
        // Granting the captured requests must make all three pages load their one file each.
        Screens.grantRequests(tabs, requests);
        assertEquals(1, Screens.page(tabs, SavedImagesFragment.class).adapter.getItemCount());
        assertEquals(1, Screens.page(tabs, SavedVideosFragment.class).adapter.getItemCount());
        assertEquals(1, Screens.page(tabs, VideoFragment.class).adapter.getItemCount());
    }

    @Test
    public void savedVideosShowTheEmptyMessageForOtherOrUnreadableFilesAndOpenTheVideoViewer() throws Exception {
        Screens.file("Track Status Vedios/note.txt", 1);
        SavedVideosFragment fragment = Screens.page(Screens.openMode(R.id.btnWatsapp, 3), SavedVideosFragment.class);
        assertEquals(View.VISIBLE, fragment.emptyText.getVisibility());
        assertNull(fragment.adapter);
        // A plain file at the folder's path can't be listed as a directory, and that must also
        // give the empty message.
        Screens.file("Track GB Watsapp Saved Status Vedios", 1);
        fragment = Screens.page(Screens.openMode(R.id.btnGB, 3), SavedVideosFragment.class);
        assertEquals("a folder that can't be listed", View.VISIBLE, fragment.emptyText.getVisibility());

        File video = Screens.file("Track Business Status Videos/v.mp4", 1);
        fragment = Screens.page(Screens.openMode(R.id.btnBusiness, 3), SavedVideosFragment.class);
        touch(fragment.recyclerView, 0, 0);
        VideoViewerSecond viewer = Screens.open(fragment.getActivity(), VideoViewerSecond.class);
        // The viewer's VideoView must be given the saved file's path as its video URI.
        assertEquals(video.getPath(), shadowOf((VideoView) viewer.videoView).getVideoURIString());
        Screens.assertShares(viewer, viewer.shareLayout, "video/*", "v.mp4");
    }
}
