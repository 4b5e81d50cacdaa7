/*
 * Collects the images from the status folder chosen by AppConfig.mode and shows them in a
 * two-column grid through ImagesAdapter, or shows a no-images message when none are found. Each
 * image is marked downloaded when a file with the same name is already in the save folder for that
 * mode. onCreateView picks saveDir and then either asks for storage permissions or loads at once;
 * onRequestPermissionsResult loads after a grant. loadImages relies on saveDir, rv and showmsg
 * being set by onCreateView first.
 */
package app.statussaver.ui;

import android.Manifest;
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

public class ImagesFragment extends Fragment {
    public File saveDir;
    public File statusDir;
    public ImagesAdapter adapter;
    public View rootView;
    public RecyclerView rv;
    public ArrayList<ImageItem> images;
    public ArrayList<String> imagesPath;
    public File[] listFile;
    public File[] allFiles;
    public int permissionRequestCode = 1;
    public TextView showmsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_images, null);
        rv = rootView.findViewById(R.id.rvStatusSaverImages);
        showmsg = rootView.findViewById(R.id.NoImagesAvailableLayout);
        // These are the same three folder paths that ImagesAdapter copies downloads into, which is
        // what lets the name check in loadImages match earlier downloads.
        switch (AppConfig.mode) {
            case "Normal":
                saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Track Status Images/");
                break;
            case "Business":
                saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Track Business Status Images/");
                break;
            case "GBWatsapp":
                saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Track GB Status Images/");
                break;
        }
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        // New lists on each view creation; loadImages only appends to them.
        imagesPath = new ArrayList<>();
        images = new ArrayList<>();
        // Permissions are requested only when both are denied; if either one is granted, for
        // example read granted and write denied, the images load straight away.
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // The answer arrives in onRequestPermissionsResult with permissionRequestCode as the request
            // code.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);

        } else
        {
        Log.e("Else", "Else");
        loadImages();
        }
        // Set after loadImages may already have attached the adapter; the grid lays out once it
        // has both.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return rootView;
    }

    public void loadImages() {
        // Starts from the Normal path, so any mode the switch does not list keeps it.
        statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
        switch (AppConfig.mode) {
            case "Normal":
                statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
                break;
            case "Business":
                statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses");
                break;
            case "GBWatsapp":
                statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GBWhatsApp/Media/.Statuses");
                break;

        }
        // When the status folder is missing, imagesPath stays empty and the no-images message is
        // shown.
        if (statusDir.exists()) {
            listFile = statusDir.listFiles();
            // listFiles gives null when the folder can't be read; that lists nothing.
            if (listFile == null) {
                listFile = new File[0];
            }
            for (File file : listFile) {
                // The match is on the end of the full path and is case-sensitive, so "a.JPG" is
                // skipped.
                if (file.toString().endsWith(".jpg") || file.toString().endsWith(".jpeg") || file.toString().endsWith(".png")) {
                    imagesPath.add(file.toString());
                }
            }
            // An image counts as downloaded when a file of the same name is in the save folder.
            allFiles = saveDir.listFiles();
            // Recomputed for each image: the inner loop stops at the first name match, and any
            // mismatch before that leaves it false.
            boolean downloaded=false;
            for (int i = 0; i < imagesPath.size(); i++) {
                // An empty or unreadable save folder marks every image as not downloaded.
                if ( allFiles != null && allFiles.length > 0) {
                    for (int j = 0; j < allFiles.length; j++) {
                        if (new File(imagesPath.get(i)).getName().equals(allFiles[j].getName())) {
                            downloaded = true;
                            break;
                        } else
                            downloaded = false;
                    }
                } else
                    downloaded = false;
                images.add(new ImageItem(imagesPath.get(i), downloaded));
            }
        }
        // The adapter is only created and attached when at least one image was found.
        if( imagesPath.size()==0){
            showmsg.setVisibility(View.VISIBLE);
        }else
        {
            showmsg.setVisibility(View.GONE);
            adapter = new ImagesAdapter(images,getActivity());
            rv.setAdapter(adapter);
        }

        }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the order of the
        // request array.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

}
