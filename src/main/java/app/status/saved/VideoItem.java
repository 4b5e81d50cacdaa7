/*
 * Wraps one saved video's file path; with no equals override, list lookups match by instance.
 */
package app.status.saved;

/** A saved video file. */
public class VideoItem {
    public String path;

    public VideoItem(String path) {
        this.path = path;
    }
}
