/*
 * Shared RecyclerView adapter for the saved-files grids; subclasses supply only the item's path
 * and the viewer intent. Binding loads the path into the thumbnail with Glide and shows the
 * selection mark when selectedItems contains the item, and a row click opens the viewer only while
 * selectedItems is empty. items and selectedItems are the caller's own lists, so after changing
 * them the caller must notify the adapter for rows to redraw.
 */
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
import com.pelvavex.photosaver.videosaver.statusdownloader.R;

import java.util.ArrayList;

/**
 * Grid of saved files. Selected items show a mark; a tap while nothing is selected opens the item
 * in its viewer.
 */
public abstract class SavedItemAdapter<T> extends RecyclerView.Adapter<SavedItemAdapter.ItemHolder> {
    public ArrayList<T> items;
    public Context context;
    public FloatingActionButton deleteFab;
    /**
     * Checked with contains, that is equals; ImageItem and VideoItem don't override it, so a
     * selected entry must be the same instance as the one in items.
     */
    public ArrayList<T> selectedItems;

    public SavedItemAdapter(ArrayList<T> items, Context context, FloatingActionButton deleteFab, ArrayList<T> selectedItems) {
        this.items = items;
        this.context = context;
        this.deleteFab = deleteFab;
        this.selectedItems = selectedItems;
    }

    /** The item's file path. */
    public abstract String path(T item);

    /** The intent that opens a file in the viewer for saved items. */
    public abstract Intent viewerIntent(String path);

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemHolder holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedItems.isEmpty()) {
                    // The position is read at click time rather than captured when the holder is
                    // created, since one holder is reused for different rows.
                    context.startActivity(viewerIntent(path(items.get(holder.getAdapterPosition()))));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        T item = items.get(position);
        Glide.with(context).load(path(item)).into(holder.thumbnail);
        // The mark is set both ways because holders are recycled: a mark left visible from an
        // earlier row would show on an unselected one.
        holder.selectedMark.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedMark;

        public ItemHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivSavedItem);
            selectedMark = itemView.findViewById(R.id.ivSavedItemSelected);
        }
    }
}
