/*
 * An immutable picture entry for the moment editor's list, with all three fields fixed at
 * construction.
 */
package model;

/**
 * A picture picked for a new moment: the local file it was copied to (path), the address the
 * image loader shows (url) and its list cell type.
 */
public class ImageItem {
    /** Cell type of a picture in the moment editor (the add cell uses another). */
    public static final int TYPE_IMAGE = 1;

    private final String path;
    private final String url;
    private final int type;

    /**
     * Builds a picked picture that is shown from its own path: url equals path, and the cell type
     * is TYPE_IMAGE.
     */
    public ImageItem(String path) {
        this(path, path, TYPE_IMAGE);
    }

    public ImageItem(String path, String url, int type) {
        this.path = path;
        this.url = url;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
