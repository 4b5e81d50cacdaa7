/*
 * Specializes SavedItemAdapter for ImageItem: the item's path feeds both the thumbnail load and
 * the viewer intent, which opens ImagerViewerSecond with the path under the "imagePath" extra.
 */
package app.status.saved;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvavex.photosaver.videosaver.statusdownloader.ImagerViewerSecond;

import java.util.ArrayList;

/** Grid of saved images; a tap opens ImagerViewerSecond. */
public class ImageAdapter extends SavedItemAdapter<ImageItem> {
    public ImageAdapter(ArrayList<ImageItem> items, Context context, FloatingActionButton deleteFab, ArrayList<ImageItem> selectedItems) {
        super(items, context, deleteFab, selectedItems);
    }

    @Override
    public String path(ImageItem item) {
        return item.path;
    }

    @Override
    public Intent viewerIntent(String path) {
        // The extra key must match what ImagerViewerSecond reads; the saved-page test checks it
        // against the file path.
        return new Intent(context, ImagerViewerSecond.class).putExtra("imagePath", path);
    }
}
