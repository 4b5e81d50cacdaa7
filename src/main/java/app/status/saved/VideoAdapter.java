/*
 * Specializes SavedItemAdapter for VideoItem: the item's path feeds both the thumbnail load and
 * the viewer intent, which opens VideoViewerSecond with the path under the "videoPath" extra.
 */
package app.status.saved;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvavex.photosaver.videosaver.statusdownloader.VideoViewerSecond;

import java.util.ArrayList;

/** Grid of saved videos; a tap opens VideoViewerSecond. */
public class VideoAdapter extends SavedItemAdapter<VideoItem> {
    public VideoAdapter(ArrayList<VideoItem> items, Context context, FloatingActionButton deleteFab, ArrayList<VideoItem> selectedItems) {
        super(items, context, deleteFab, selectedItems);
    }

    @Override
    public String path(VideoItem item) {
        return item.path;
    }

    @Override
    public Intent viewerIntent(String path) {
        // The extra key must match what VideoViewerSecond reads; the saved-videos test checks the
        // viewer plays this exact path.
        return new Intent(context, VideoViewerSecond.class).putExtra("videoPath", path);
    }
}
