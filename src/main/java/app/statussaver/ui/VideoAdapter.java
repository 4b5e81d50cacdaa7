/*
 * Shows status videos as thumbnails and copies a video into a per-mode saved folder when its
 * download overlay is tapped. The adapter keeps the list it is given rather than a copy, and each
 * VideoItem.saved flag decides whether that row's overlay shows. A successful copy sets the flag
 * and rebinds every row. trackDir is picked from AppConfig.mode each time a holder is created, so
 * onCreateViewHolder must run before any download click reads it. clickCount is one counter for
 * the whole adapter, not one per item.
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

import c.c.b.a.e.a.ey2;

import com.bumptech.glide.Glide;
import com.pelvavex.photosaver.videosaver.statusdownloader.R;
import com.pelvavex.photosaver.videosaver.statusdownloader.VideoViewerFirst;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<VideoItem> items;
    public Context context;
    /**
     * Destination folder for copies, reassigned in every onCreateViewHolder from AppConfig.mode
     * and read by the download click.
     */
    public File trackDir;
    /**
     * Result of the last download attempt: true after a successful copy, false when the copy
     * throws.
     */
    public boolean downloaded;
    /**
     * Shared by every holder and starting at 1, so the first thumbnail tap is odd and the second
     * is even, whichever videos are tapped.
     */
    public int clickCount = 1;

    public VideoAdapter(ArrayList<VideoItem> items, Context context) {

        this.items = items;
        this.context = context;
    }

    //asks the media scanner to index the copied file
    public static void notifyMediaScanner(VideoAdapter videoAdapter, File file, File destDir) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // copyFileToDirectory keeps the source file name, so destDir plus that name is where the
        // copy lands; a status named a.mp4 is scanned at destDir/a.mp4.
        intent.setData(Uri.fromFile(new File(destDir.getAbsolutePath() + "/" + file.getName())));
        videoAdapter.context.sendBroadcast(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layout = LayoutInflater.from(parent.getContext());
        View v = layout.inflate(R.layout.vedio_item, parent, false);
        VideoHolder vh = new VideoHolder(v);
        // The Normal folder is made first whatever the mode; mkdir makes only the last level, and
        // its result is ignored here.
        trackDir = new File(Environment.getExternalStorageDirectory() + "/Track Status Vedios/");
        if (!trackDir.exists()) {
            trackDir.mkdir();
        }
        // Any unknown mode falls back to the Normal folder; the folder chosen here is not created,
        // the download click does that.
        switch (AppConfig.mode) {
            case "Normal":
                trackDir = new File(Environment.getExternalStorageDirectory() + "/Track Status Vedios/");
                break;
            case "Business":
                trackDir = new File(Environment.getExternalStorageDirectory() + "/Track Business Status Videos/");
                break;
            case "GBWatsapp":
                trackDir = new File(Environment.getExternalStorageDirectory() + "/Track GB Watsapp Saved Status Vedios/");
                break;
            default:
                trackDir = new File(Environment.getExternalStorageDirectory() + "/Track Status Vedios/");
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        // Glide is given the video file path itself and shows a frame of it as the thumbnail.
        Glide.with(context).load(items.get(position).videoPath).into(videoHolder.thumbnail);
        boolean saved = items.get(position).saved;
        // Holders are reused, so the visible case has to be set as well as GONE, or a recycled row
        // would keep another item's state.
        videoHolder.downloadLayout.setVisibility(saved ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, downloadIcon;
        public RelativeLayout downloadLayout;


        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.IvSaverVedioLay);
            downloadIcon = itemView.findViewById(R.id.ivSaverVedioDownloadlay);
            downloadLayout = itemView.findViewById(R.id.rlSaverVedioDownloadLay);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With clickCount at 1 the first tap gives 1 and only opens the viewer; the
                    // second tap gives 0 and also calls ey2.b.
                    int oddEven = clickCount%2;
                    // Read at tap time rather than captured at bind time, because the holder can
                    // be rebound to another item.
                    int position = getAdapterPosition();
                    String videoPath = items.get(position).videoPath;
                    // Both branches open VideoViewerFirst with the path under the key videoPath;
                    // only the even branch also calls ey2.b with the context.
                    if(oddEven == 0){
                        Intent intent = new Intent(context, VideoViewerFirst.class);
                        intent.putExtra("videoPath", videoPath);
                        context.startActivity(intent);

                        ey2.b(context);
                    }else{
                        Intent intent = new Intent(context, VideoViewerFirst.class);
                        intent.putExtra("videoPath", videoPath);
                        context.startActivity(intent);
                    }
                    // Incremented after the branch, so the parity tested above is the value from
                    // before this tap.
                    clickCount++;

                }
            });
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File video = new File(items.get(getAdapterPosition()).videoPath);
                    // A missing folder is created first; if mkdir fails the tap does nothing, with
                    // no toast and no change to saved.
                    if (!trackDir.exists()) {
                        boolean created = trackDir.mkdir();
                        if (!created) {
                            return;
                        }
                        try {
                            FileUtils.copyFileToDirectory(video, trackDir);
                            notifyMediaScanner(VideoAdapter.this,video, trackDir);
                            downloaded = true;
                            Toast.makeText(context, "Download Complete See Folder StatusSaver", Toast.LENGTH_SHORT).show();
                            // Hides the overlay at once, then marks the item saved and rebinds
                            // every row so onBindViewHolder keeps it hidden.
                            downloadLayout.setVisibility(View.GONE);
                            items.get(getAdapterPosition()).saved = true;
                            notifyDataSetChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure the overlay stays visible so the user can tap again, and
                            // the item's saved flag is left unchanged.
                            downloadLayout.setVisibility(View.VISIBLE);
                            downloaded = false;
                            Toast.makeText(context, "Error in Downloading File", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The folder already exists, so this does the same copy, scan and marking
                        // as the branch above.
                        try {
                            FileUtils.copyFileToDirectory(video, trackDir);
                            notifyMediaScanner(VideoAdapter.this,video, trackDir);
                            downloaded = true;
                            Toast.makeText(context, "Download Complete See Folder StatusSaver", Toast.LENGTH_SHORT).show();
                            downloadLayout.setVisibility(View.GONE);
                            items.get(getAdapterPosition()).saved = true;
                            notifyDataSetChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                            downloadLayout.setVisibility(View.VISIBLE);
                            downloaded = false;
                            Toast.makeText(context, "Error in Downloading File", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

    }
}
