/*
 * Builds the video tab. Once storage permission is granted, it lists the .mp4 files in the status
 * folder for AppConfig.mode and marks each one whose file name is already in that mode's saved
 * folder. It then hands the resulting VideoItem list to VideoAdapter. Without permission it only
 * asks for it and sets no adapter; a grant rebuilds the view, so onCreateView runs again and does
 * the listing. The saved folder paths must match the ones VideoAdapter copies into, because saved
 * state is found by file name alone.
 */
package app.statussaver.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.photosaver.videosaver.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;

public class VideoFragment extends Fragment {


    public View rootView;
    public RecyclerView recyclerView;
    public TextView noVideosView;
    public int permissionRequestCode = 1;
    public Context context;
    /**
     * Status source folder for the current mode, set only when a permission is granted.
     */
    public File whatsappStatusDir;
    public File[] statusFiles;
    /**
     * Full paths of the .mp4 files found, in listFiles order, which is not sorted.
     */
    public ArrayList<String> videoPaths;
    /**
     * One VideoItem per entry of videoPaths, in the same order; this is the list the adapter keeps
     * and updates.
     */
    public ArrayList<VideoItem> items;
    public VideoAdapter adapter;
    /**
     * Same folder the adapter saves into for this mode, used to tell which statuses are already
     * saved.
     */
    public File savedDir;
    public File[] savedFiles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not applied; the fragment
        // system attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_vedio, null);
        recyclerView = rootView.findViewById(R.id.rvStatusSaverVedios);
        noVideosView = rootView.findViewById(R.id.NoVideosAvailabeLayout);
        context = getActivity();

        videoPaths = new ArrayList<String>();
        items = new ArrayList<VideoItem>();
        //folder where saved videos of the current mode are kept
        switch (AppConfig.mode) {
            case "Normal":
                savedDir = new File(Environment.getExternalStorageDirectory() + "/Track Status Vedios/");
                break;
            case "GBWatsapp":
                savedDir = new File(Environment.getExternalStorageDirectory() + "/Track GB Watsapp Saved Status Vedios/");
                break;
            case "Business":
                savedDir = new File(Environment.getExternalStorageDirectory() + "/Track Business Status Videos/");
                break;
        }
        // AppConfig.mode must be one of the three cases above: there is no default, so any other
        // value leaves savedDir null here. mkdir creates only the last folder level.
        if (!savedDir.exists()) {
            savedDir.mkdir();
        }
        // Either permission being granted is enough to go on and read the folder.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.e("Else", "Else");
            // Unlike savedDir, this has a default: the switch below replaces it only for the three
            // known modes, so an unknown mode keeps this path.
            whatsappStatusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses");

            switch (AppConfig.mode) {
            case "Normal":
                whatsappStatusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses");
                break;
            case "GBWatsapp":
                whatsappStatusDir = new File(Environment.getExternalStorageDirectory() + "/GBWhatsApp/Media/.Statuses");
                break;
            case "Business":
                whatsappStatusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp Business/Media/.Statuses");
                break;
            }

            if (whatsappStatusDir.exists()) {

                //filter .mp4 files from .Statuses folder
                statusFiles = whatsappStatusDir.listFiles();
                // listFiles gives null when the folder can't be read; that lists nothing.
                if (statusFiles == null) {
                    statusFiles = new File[0];
                }
                for (File file : statusFiles) {
                    // The test is case-sensitive, so a name ending in .MP4 is skipped.
                    if (file.toString().endsWith(".mp4")) {
                        videoPaths.add(file.toString());
                    }
                }

                //mark videos that already exist in the saved folder
                savedFiles = savedDir.listFiles();
                // Declared outside the loop, so when savedFiles is null or empty the inner loop
                // never runs and every item is added as not saved.
                boolean downloaded = false;
                for (int i = 0; i < videoPaths.size(); i++) {
                    if (savedFiles != null && savedFiles.length > 0) {
                        // Stops at the first name match, leaving true; with no match, the last
                        // comparison leaves false. With saved names a.mp4 and b.mp4 and status
                        // b.mp4, j=0 sets false, then j=1 sets true and breaks.
                        for (int j = 0; j < savedFiles.length; j++) {
                            String f = videoPaths.get(i);
                            // Matching is by file name alone, so any file of that name in the
                            // saved folder counts as saved.
                            if (new File(f).getName().equals(savedFiles[j].getName())) {
                                downloaded = true;
                                break;
                            } else {
                                downloaded = false;
                            }
                        }
                    }
                    items.add(new VideoItem(videoPaths.get(i), downloaded));
                }

            }

            //show recyclerview if required
            if (videoPaths.size() == 0) {
                noVideosView.setVisibility(View.VISIBLE);
            } else {
                noVideosView.setVisibility(View.GONE);
                adapter = new VideoAdapter(items, getActivity());
                recyclerView.setAdapter(adapter);
            }
        } else {
            // Asked whether or not the user denied it before; through this fragment, so the answer
            // reaches its onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        }
        // The two-column grid is set on every path, including the one that only asks for
        // permission.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, WRITE_EXTERNAL_STORAGE, is checked. A grant makes the view anew,
        // so onCreateView lists the status videos.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The transaction is committed asynchronously, so the rebuild happens after this
            // method returns.
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }


}
