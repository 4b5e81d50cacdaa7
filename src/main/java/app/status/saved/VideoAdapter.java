package app.status.saved;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvavex.photosaver.videosaver.statusdownloader.VideoViewerSecond;
import com.pelvavex.photosaver.videosaver.statusdownloader.R;

import java.util.ArrayList;

/**
 * Grid of saved videos. Selected items show a mark; a tap while nothing is selected opens the
 * video in VideoViewerSecond.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    public ArrayList<VideoItem> items;
    public Context context;
    public FloatingActionButton deleteFab;
    public ArrayList<VideoItem> selectedItems;

    public VideoAdapter(ArrayList<VideoItem> items, Context context, FloatingActionButton deleteFab, ArrayList<VideoItem> selectedItems) {
        this.items = items;
        this.context = context;
        this.deleteFab = deleteFab;
        this.selectedItems = selectedItems;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        VideoItem item = items.get(position);
        Glide.with(context).load(item.path).into(holder.thumbnail);
        holder.selectedMark.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedMark;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivSavedItem);
            selectedMark = itemView.findViewById(R.id.ivSavedItemSelected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItems.isEmpty()) {
                        Intent intent = new Intent(context, VideoViewerSecond.class);
                        intent.putExtra("videoPath", items.get(getAdapterPosition()).path);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
