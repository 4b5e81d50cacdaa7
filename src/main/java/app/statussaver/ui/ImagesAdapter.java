/*
 * Binds a list of ImageItem entries to grid cells: each image is loaded from its path with Glide,
 * and its download button is hidden once the item is marked downloaded. Tapping an image opens
 * ImageViewerFirst with the path. Tapping download copies the file into imagesDir, asks the media
 * scanner to index the copy, marks the item and refreshes the list. imagesDir is set in
 * onCreateViewHolder from AppConfig.mode and read later by the download handler, so a download
 * goes to the folder for the mode in effect when the holder was created.
 */
package app.statussaver.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import c.c.b.a.e.a.ey2;

import com.pelvavex.photosaver.videosaver.statusdownloader.ImageViewerFirst;
import com.pelvavex.photosaver.videosaver.statusdownloader.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageViewHolder> {
    public Context context;
    /**
     * Records the outcome of the most recent download attempt: true after a copy succeeds, false
     * after it throws.
     */
    public boolean downloadFlag;
    /**
     * The list passed in by the caller; download clicks change the downloaded flag of its items in
     * place.
     */
    public ArrayList<ImageItem> images;
    /**
     * Download destination, rebuilt in every onCreateViewHolder call; it stays null until the
     * first holder is created.
     */
    public File imagesDir;
    /**
     * Rebuilds the path of the copy from the destination folder and the source name, e.g. source
     * /x/a.jpg with destDir /s gives /s/a.jpg, then broadcasts a scan request for that path so the
     * copy shows up in media apps.
     */
    public static void scanMediaFile(ImagesAdapter adapter, File f, File destDir) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File copiedFile = new File(destDir.getAbsolutePath()+"/"+f.getName());
        Uri uri = Uri.fromFile(copiedFile);
        mediaScanIntent.setData(uri);
        adapter.context.sendBroadcast(mediaScanIntent);
    }



    /**
     * Shared by all holders and starting at 1, so the first tap gives 1 % 2 = 1 (odd branch) and
     * the second gives 2 % 2 = 0 (even branch).
     */
    public int clickCount=1;

    public ImagesAdapter(ArrayList<ImageItem> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(ImagesAdapter.ImageViewHolder holder, int position) {
        Glide.with(context).load(images.get(position).path).into(holder.image);
        boolean currentImageDownloaded = images.get(position).downloaded;
        // Both states are set because holders are recycled: a holder reused from a downloaded item
        // would otherwise keep its button hidden for an item that has not been downloaded.
        holder.downloadButton.setVisibility(currentImageDownloaded ? View.GONE : View.VISIBLE);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.image_item_layout, parent, false);
        // The Normal-mode folder is created whenever a holder is made, whatever the mode; the
        // switch below then picks the real destination.
        imagesDir =
                new File(Environment.getExternalStorageDirectory() + "/Track Status Images/");
        if (!imagesDir.exists()) {
            imagesDir.mkdir();
        }
        // Any unrecognised mode falls through to default and uses the Normal folder; for example
        // "Business" gives "/Track Business Status Images/".
        switch (AppConfig.mode) {
            case "Normal":
                imagesDir = new File(Environment.getExternalStorageDirectory() + "/Track Status Images/");
                break;
            case "Business":
                imagesDir = new File(Environment.getExternalStorageDirectory() + "/Track Business Status Images/");
                break;
            case "GBWatsapp":
                imagesDir = new File(Environment.getExternalStorageDirectory() + "/Track GB Status Images/");
                break;
            default:
                imagesDir = new File(Environment.getExternalStorageDirectory() + "/Track Status Images/");
                break;
        }

        return new ImageViewHolder(itemView);
    }

    /**
     * Non-static, so the click handlers read the adapter's images, context, clickCount and
     * imagesDir as they are at the moment of the click.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout downloadButton;
        public ImageView downloadIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.StatusSaverImages);
            downloadIcon = itemView.findViewById(R.id.ivDownloadimage);
            downloadButton = itemView.findViewById(R.id.DownloadImage);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parity is taken before the increment at the end, so taps 2, 4, 6 and so on
                    // take the even branch; both branches open the viewer with the same
                    // "imagePath" extra.
                    int oddEven = clickCount % 2;
                    // getAdapterPosition is read at click time, so the path follows the item now
                    // shown in this recycled holder, not the one it was created for.
                    String imagePath = images.get(getAdapterPosition()).path;
                    // Every second click also shows an interstitial ad.
                    if (oddEven == 0) {
                        Intent intent = new Intent(context, ImageViewerFirst.class);
                        intent.putExtra("imagePath", imagePath);
                        context.startActivity(intent);
                        ey2.b(context);
                    } else {
                        Intent intent = new Intent(context, ImageViewerFirst.class);
                        intent.putExtra("imagePath", imagePath);
                        context.startActivity(intent);
                    }
                    // Runs after either branch, so every tap advances the shared parity.
                    clickCount += 1;
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status file itself is the source; copyFileToDirectory keeps its name,
                    // and scanMediaFile relies on that name to find the copy.
                    File src = new File(images.get(getAdapterPosition()).path);
                    // A missing folder is created with all its parents first; if mkdirs returns
                    // false, nothing is copied and no toast, flag or button change follows.
                    if (!imagesDir.exists()) {
                        if (imagesDir.mkdirs()) {
                            try {
                                FileUtils.copyFileToDirectory(src, imagesDir);
                                ImagesAdapter.scanMediaFile(ImagesAdapter.this, src, imagesDir);
                                downloadFlag = true;
                                Toast.makeText(context, "Download Complete See Folder StatusSaver", Toast.LENGTH_LONG).show();
                                downloadButton.setVisibility(View.GONE);
                                // Marking the shared item makes later binds hide the button too;
                                // notifyDataSetChanged then rebinds every visible row.
                                images.get(getAdapterPosition()).downloaded = true;
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The button is left visible so the user can retry the download.
                                downloadButton.setVisibility(View.VISIBLE);
                                downloadFlag = false;
                                Toast.makeText(context, "Error in Downloading File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        try {
                            // The folder already exists, so the same copy, scan and mark steps run
                            // without creating it.
                            FileUtils.copyFileToDirectory(src, imagesDir);
                            ImagesAdapter.scanMediaFile(ImagesAdapter.this, src, imagesDir);
                            downloadFlag = true;
                            Toast.makeText(context, "Download Complete See Folder StatusSaver", Toast.LENGTH_LONG).show();
                            downloadButton.setVisibility(View.GONE);
                            images.get(getAdapterPosition()).downloaded = true;
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            downloadFlag = false;
                            downloadButton.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "Error in Downloading File", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

    }
}
