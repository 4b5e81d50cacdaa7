/*
 * Pairs a status image path with whether a file of the same name already exists in the save
 * folder.
 */
package app.statussaver.ui;

public class ImageItem {
    public boolean downloaded;
    public String path;

    public ImageItem(String path, boolean downloaded) {
        this.path = path;
        this.downloaded = downloaded;
    }
}
