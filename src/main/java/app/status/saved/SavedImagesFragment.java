/*
 * Shows the saved pictures from a folder on external storage in a two-column grid, and lets the
 * user select several of them and delete them. onCreateView checks storage permission and picks
 * the folder from AppConfig.mode. It then keeps the .jpg, .jpeg and .png files, newest first, and
 * hands them to an ImageAdapter. A long press starts an ActionMode whose delete item opens a
 * DialogHelper confirmation, and the answer returns through onDialogAction with request code 1.
 * The touch callback, the ActionMode callback and the dialog callback all share items,
 * selectedItems, actionMode and selectionMode, and the adapter's list fields are reassigned before
 * each refresh.
 */
package app.status.saved;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvavex.photosaver.videosaver.statusdownloader.R;
import com.pelvavex.photosaver.videosaver.statusdownloader.track_Saved_Statuses.SavedTabActivity;

import app.statussaver.ui.AppConfig;

import file.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedImagesFragment extends Fragment implements DialogHelper.DialogListener {
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public TextView emptyText;
    public ProgressBar progressBar;
    /**
     * Scratch holder used only inside the delete loop, one selected path at a time.
     */
    public File tempFile;
    public DialogHelper dialogHelper;
    /**
     * The same value is checked in onRequestPermissionsResult to recognise the answer to this
     * fragment's request.
     */
    public int permissionRequestCode = 1;

    /**
     * Replaced by a new list on each fresh long press and when the action mode ends, so the
     * adapter must be pointed at it again each time, as toggleSelection and onDestroyActionMode
     * do.
     */
    public ArrayList<ImageItem> selectedItems = new ArrayList<>();
    public FloatingActionButton deleteFab;
    public ActionMode actionMode;
    /**
     * True from the first long press until the action mode is destroyed; while it is true, a plain
     * tap toggles an item instead of doing nothing.
     */
    public boolean selectionMode = false;

    public View rootView;
    public File mediaDir;
    public Context context;
    /**
     * Backs the grid with one ImageItem per accepted file, in newest-first order, and is rebuilt
     * empty on every onCreateView.
     */
    public ArrayList<ImageItem> items;
    public File[] mediaFiles;
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate the action mode menu
            mode.getMenuInflater().inflate(R.menu.multi_select, menu);

            SavedImagesFragment.this.menu = menu;

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Request code 1 sends a confirmed press to the delete branch of
                    // onDialogAction.
                    dialogHelper.showDialog("", "Are You Sure You Want To Delete?",
                            "DELETE","CANCEL",1, false);

                    return true;
                default:
                    return false;

            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both after finish() and when the user closes the bar, so the selection is
            // cleared and the header is restored in either case.
            actionMode = null;
            selectionMode = false;
            selectedItems = new ArrayList<>();
            SavedTabActivity.headerView.setVisibility(View.VISIBLE);

            // Giving the adapter the fresh empty list clears every selection mark on the next
            // redraw.
            adapter.selectedItems = selectedItems;
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }


    };


    @Override
    public void onDialogAction(int requestCode) {
        if (requestCode == 1) {

            if (selectedItems.size() > 0){
                // selectedItems is not changed inside the loop, so the index visits every
                // selection; with three selected, up to three files are deleted and three entries
                // are removed from items.
                for (int index = 0; index < selectedItems.size(); index++) {
                    tempFile = new File(selectedItems.get(index).path);
                    if (tempFile.exists()){
                        tempFile.delete();
                    }
                    // The item is removed from the grid even when its file was already gone from
                    // disk.
                    items.remove(selectedItems.get(index));
                    adapter.notifyDataSetChanged();
                }

                // Finishing comes after the removals, so the refresh in onDestroyActionMode draws
                // only the remaining images and resets the selection.
                if (actionMode != null){
                    actionMode.finish();
                }


            }

        } else if (requestCode == 2) {
            // Request code 2 ends selection and appends an item whose path is "Path" plus the
            // current count, for example "Path5" when five items are listed.
            if (actionMode != null){
                actionMode.finish();
            }

            ImageItem item = new ImageItem("Path" +items.size());
            items.add(item);
            adapter.notifyDataSetChanged();


        }
    }


    public Menu menu;

    @Override
    public void onDialogCancel(int i) {

    }

    @Override
    public void onDialogDismiss(int i) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.saver_saved_images, null);
        recyclerView = rootView.findViewById(R.id.rvSavedImageslay);
        emptyText = rootView.findViewById(R.id.NoSavedImageslay);
        deleteFab = rootView.findViewById(R.id.Saveddelete);
        progressBar = rootView.findViewById(R.id.ProgressBar);

        // The context comes from the inflated view and is given to DialogHelper, which calls back
        // into this fragment.
        context = rootView.getContext();
        dialogHelper = new DialogHelper(context, this);
        // Starting from an empty list means a view rebuilt after a permission grant lists each
        // file only once.
        items = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asked through this fragment, so the answer reaches its
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            Log.e("Else", "Else");
            // Folder of saved images for the current app mode.
            // Any mode other than the three listed falls back to the Normal folder. A null mode
            // throws NullPointerException in a string switch.
            switch (AppConfig.mode) {
                case "Normal":
                    mediaDir = new File(Environment.getExternalStorageDirectory(), "/Track Status Images/");
                    break;
                case "Business":
                    mediaDir = new File(Environment.getExternalStorageDirectory(), "/Track Business Status Images/");
                    break;
                case "GBWatsapp":
                    mediaDir = new File(Environment.getExternalStorageDirectory(), "/Track GB Status Images/");
                    break;
                default:
                    mediaDir = new File(Environment.getExternalStorageDirectory(), "/Track Status Images/");
                    break;
            }




            // When the folder is missing it is created, and the list stays empty without emptyText
            // being changed.
            if (mediaDir.exists()) {
                mediaFiles = mediaDir.listFiles();
                // listFiles gives null when the folder can't be read; that lists nothing.
                if (mediaFiles == null) {
                    mediaFiles = new File[0];
                }
                // Newest first by last-modified time, so the first grid cell is the most recently
                // saved file.
                Arrays.sort(mediaFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File mediaFile : mediaFiles) {
                    // The suffix test is case-sensitive on the full path, so a name ending in
                    // ".JPG" is skipped.
                    if (mediaFile.toString().endsWith(".jpg") || mediaFile.toString().endsWith(".jpeg") || mediaFile.toString().endsWith(".png")) {
                        ImageItem item = new ImageItem(mediaFile.toString());
                        items.add(item);
                    }

                }
                // An adapter is only built when at least one image matched; otherwise the grid
                // gets no adapter and emptyText is shown.
                if (items.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    adapter = new ImageAdapter(items, getContext(), deleteFab, selectedItems);
                    recyclerView.setAdapter(adapter);
                }


            } else mediaDir.mkdir();
        }


        // The layout manager is set on every path, whether or not permission was granted or an
        // adapter was attached.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int i) {
                // Outside selection mode a tap is ignored.
                if (selectionMode) {
                    toggleSelection(i);
                }


            }

            @Override
            public void onItemLongClick(View view, int i) {
                if (!selectionMode) {
                    // The first long press starts a fresh selection, hides the tab header and
                    // opens the action mode.
                    selectedItems = new ArrayList<>();
                    selectionMode = true;
                    if (actionMode == null) {
                        SavedTabActivity.headerView.setVisibility(View.GONE);
                        actionMode = getActivity().startActionMode(actionModeCallback);
                    }else {
                        SavedTabActivity.headerView.setVisibility(View.VISIBLE);

                    }

                }
                // The pressed item is toggled on every long press, so inside selection mode a long
                // press acts like a tap.
                toggleSelection(i);

            }

        }));


        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, WRITE_EXTERNAL_STORAGE, is checked. A grant makes the view anew,
        // so onCreateView reads the folder.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Does nothing until an action mode exists. It adds items[index] to the selection or removes
     * it, using contains and remove, and shows the count as the title. With two selected the title
     * is "2"; with none it is empty.
     */
    public void toggleSelection(int index) {
        if (actionMode != null){

            if (selectedItems.contains(items.get(index))) {
                selectedItems.remove(items.get(index));
            } else {
                selectedItems.add(items.get(index));
            }
            if (selectedItems.size()>0) {
                actionMode.setTitle( "" + selectedItems.size());
            }else {
                actionMode.setTitle("");
            }
            // The adapter is pointed at the current lists because selectedItems may have been
            // replaced since the adapter was built.
            adapter.selectedItems = selectedItems;
            adapter.items = items;
            adapter.notifyDataSetChanged();

        }
    }
}
