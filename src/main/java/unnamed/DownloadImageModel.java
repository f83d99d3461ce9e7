package unnamed;

/**
 * A downloaded quote image: its full path and its file name.
 */
public class DownloadImageModel {
    private final String filepath;
    private final String filename;

    public DownloadImageModel(String filepath, String filename) {
        this.filepath = filepath;
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }
}
