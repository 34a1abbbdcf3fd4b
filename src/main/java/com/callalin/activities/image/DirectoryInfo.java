/*
 * A plain, mutable record of one folder. Its public fields start at 0 or null until something
 * fills them.
 */
package com.callalin.activities.image;

/** One MediaStore folder (bucket): its id, name, newest item as cover and item count. */
public class DirectoryInfo {
    public int bucketId;
    public String displayName;
    public String coverPath;
    public int imageCount;
}
