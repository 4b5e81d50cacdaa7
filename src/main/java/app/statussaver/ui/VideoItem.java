/*
 * One listed status video: its file path and whether it's already saved.
 */
package app.statussaver.ui;

public class VideoItem {
    public String videoPath;
    public boolean saved;

    public VideoItem(String videoPath, boolean saved) {
        this.videoPath = videoPath;
        this.saved = saved;
    }
}
