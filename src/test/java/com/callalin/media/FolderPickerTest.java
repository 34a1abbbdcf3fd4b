/*
 * Checks the picture folder picker against an in-memory media store seeded with three images in
 * two buckets. The test waits for the list to fill, then checks the folder order, item counts and
 * cover paths. It then clicks a row and checks the result the screen returns. Polling is needed
 * because the list fills some time after setup() returns.
 */
package com.callalin.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.callalin.activities.image.DirectoryInfo;
import com.callalin.activities.image.SystemDirPickerActivity;
import com.garverix.whisper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The folder picker lists the media store's picture folders (newest cover, item count) and returns the picked one. */
@RunWith(RobolectricTestRunner.class)
public class FolderPickerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the same in-memory media store the image preview test uses
        Robolectric.setupContentProvider(ImagePreviewTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Camera gets pictures taken at 1000 and 3000 and Screenshots one at 2000. Camera
        // therefore holds the newest picture overall, and b.png is its cover.
        putImage("/sdcard/DCIM/Camera/a.png", 11, "Camera", 1000);
        putImage("/sdcard/DCIM/Camera/b.png", 11, "Camera", 3000);
        putImage("/sdcard/Pictures/Screenshots/s.png", 22, "Screenshots", 2000);
    }

    /**
     * Inserts only a media store row; no file is written for these paths.
     */
    private void putImage(String path, long bucketId, String bucketName, long takenAt) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.BUCKET_ID, bucketId);
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, takenAt);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void listsTheFoldersAndReturnsThePickedOne() {
        // setup() takes the activity through create, start and resume before the list is read.
        SystemDirPickerActivity screen = Robolectric.buildActivity(SystemDirPickerActivity.class,
                new Intent(app, SystemDirPickerActivity.class).putExtra("load_type", 2)).setup().get();
        ListView list = screen.findViewById(R.id.lv_directory);
        // Polls for up to ten seconds, advancing the main looper 20 ms and sleeping 20 ms each
        // round so background loading can post its result. On timeout the loop just ends and the
        // count assertion below fails.
        long end = System.nanoTime() + 10_000_000_000L;
        while (list.getAdapter().getCount() < 2 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(2, list.getAdapter().getCount());
        // newest first: Camera (its newest picture is the cover) before Screenshots
        DirectoryInfo camera = (DirectoryInfo) list.getAdapter().getItem(0);
        assertEquals("Camera", camera.displayName);
        // Two Camera rows give a count of 2; b.png (taken at 3000) beats a.png (taken at 1000) as
        // the cover.
        assertEquals(2, camera.imageCount);
        assertEquals("/sdcard/DCIM/Camera/b.png", camera.coverPath);
        assertEquals("Screenshots", ((DirectoryInfo) list.getAdapter().getItem(1)).displayName);
        // The state text is hidden once folders have been found.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.tv_state).getVisibility());

        // Measures and lays the list out at 480x800 so it has child views; performItemClick needs
        // a child at position 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(shadowOf(list).performItemClick(1));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Screenshots was stored with bucket id 22 and comes back as the string "22".
        assertEquals("22", shadow.getResultIntent().getStringExtra("dir_id"));
        assertEquals("Screenshots", shadow.getResultIntent().getStringExtra("dir_name"));
        assertTrue(screen.isFinishing());
    }
}
