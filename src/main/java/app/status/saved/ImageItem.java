/*
 * Wraps one saved image's file path; with no equals override, list lookups match by instance.
 */
package app.status.saved;

/** A saved image file. */
public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
