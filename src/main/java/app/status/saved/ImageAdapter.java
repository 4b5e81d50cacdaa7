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
import com.pelvavex.photosaver.videosaver.statusdownloader.ImagerViewerSecond;
import com.pelvavex.photosaver.videosaver.statusdownloader.R;

import java.util.ArrayList;

/**
 * Grid of saved images. Selected items show a mark; a tap while nothing is selected opens the
 * image in ImagerViewerSecond.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public ArrayList<ImageItem> items;
    public Context context;
    public FloatingActionButton deleteFab;
    public ArrayList<ImageItem> selectedItems;

    public ImageAdapter(ArrayList<ImageItem> items, Context context, FloatingActionButton deleteFab, ArrayList<ImageItem> selectedItems) {
        this.items = items;
        this.context = context;
        this.deleteFab = deleteFab;
        this.selectedItems = selectedItems;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ImageItem item = items.get(position);
        Glide.with(context).load(item.path).into(holder.thumbnail);
        holder.selectedMark.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedMark;

        public ImageHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivSavedItem);
            selectedMark = itemView.findViewById(R.id.ivSavedItemSelected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItems.isEmpty()) {
                        Intent intent = new Intent(context, ImagerViewerSecond.class);
                        intent.putExtra("imagePath", items.get(getAdapterPosition()).path);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
