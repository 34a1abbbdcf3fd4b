/*
 * Exercises PlayerActivity2 against an in-memory SQLite table registered under the MediaStore
 * authority, so its media queries read only rows the test inserts. Each test inserts video rows,
 * opens the activity with the mode, play_pos, dir_id and file_path extras, and then polls with
 * idleUntil until loading finishes. The checks cover the position counter, the item the player
 * holds after a permission grant, and the playback position after a background round trip and a
 * swipe. Each test then drives the activity through pause, stop and destroy so it is torn down
 * before the next test begins.
 */
package com.callalin.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.video.PlayerActivity2;
import com.callalin.widget.CustomPlayerView;
import com.garverix.whisper.R;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The video player: opened on a folder's video, it lists that folder's videos from the media
 * store (counter "1/n") and hands the chosen file to the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Both Camera videos share this bucket id, and the Movies video uses "2002", so a query that
     * filters by dir_id should find exactly two rows.
     */
    private static final String CAMERA_BUCKET = "1001";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the device's media store, with the reading right the player asks for
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Reading is granted by default, and the permission-prompt test denies it again before
        // opening the screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aFolderVideoOpensInThePlayerWithTheFoldersVideosListed() {
        String first = "/storage/emulated/0/DCIM/Camera/beach.mp4";
        insertVideo(first, CAMERA_BUCKET, 2_000L);
        insertVideo("/storage/emulated/0/DCIM/Camera/park.mp4", CAMERA_BUCKET, 1_000L);
        // This row has dateTaken 3000, newer than both Camera rows, so it would come first if the
        // bucket filter were ignored.
        insertVideo("/storage/emulated/0/Movies/other.mp4", "2002", 3_000L);

        Intent open = new Intent(app, PlayerActivity2.class)
                .putExtra("mode", 1)
                .putExtra("play_pos", 0)
                .putExtra("dir_id", CAMERA_BUCKET)
                .putExtra("file_path", first);
        ActivityController<PlayerActivity2> controller =
                Robolectric.buildActivity(PlayerActivity2.class, open).setup();
        PlayerActivity2 screen = controller.get();

        TextView counter = screen.findViewById(R.id.tvCounter);
        // The counter is filled only after the media query has finished, so the test polls until
        // it has text instead of reading it right away.
        idleUntil(() -> counter.getText().length() > 0);
        // the two Camera videos, not the one in Movies
        assertEquals("1/2", counter.getText().toString());

        Player player = ((CustomPlayerView) screen.findViewById(R.id.playerView)).getPlayer();
        assertNotNull(player);
        assertNotNull(player.getCurrentMediaItem());
        // Uri.parse on a bare path gives a path-only Uri, so this equals the player's item only if
        // the player was handed that same path.
        assertEquals(Uri.parse(first), player.getCurrentMediaItem().playbackProperties.uri);

        // Running the remaining lifecycle steps closes the activity so it does not stay alive into
        // the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theVideoPlaysOnceReadingIsGrantedAtThePrompt() {
        // Denying here overrides the grant from setUp, so the screen has to ask for reading.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String first = "/storage/emulated/0/DCIM/Camera/beach.mp4";
        insertVideo(first, CAMERA_BUCKET, 2_000L);
        Intent open = new Intent(app, PlayerActivity2.class)
                .putExtra("mode", 1)
                .putExtra("play_pos", 0)
                .putExtra("dir_id", CAMERA_BUCKET)
                .putExtra("file_path", first);
        ActivityController<PlayerActivity2> controller =
                Robolectric.buildActivity(PlayerActivity2.class, open).setup();
        PlayerActivity2 screen = controller.get();
        // The request must have been made during setup, before any answer is given.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // the user allows reading at the prompt
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric shows no real prompt, so the result is passed in by hand with the request
        // code the screen used. The grant on the line above comes first so that any permission
        // check the screen makes here sees reading allowed.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Player player = ((CustomPlayerView) screen.findViewById(R.id.playerView)).getPlayer();
        // The counter is not awaited here, because loading starts only once reading is granted.
        idleUntil(() -> player.getCurrentMediaItem() != null);
        assertEquals(Uri.parse(first), player.getCurrentMediaItem().playbackProperties.uri);

        controller.pause().stop().destroy();
    }

    @Test
    public void theNextVideoStartsFromItsBeginningAfterTheAppCameBack() {
        String first = "/storage/emulated/0/DCIM/Camera/beach.mp4";
        String second = "/storage/emulated/0/DCIM/Camera/park.mp4";
        insertVideo(first, CAMERA_BUCKET, 2_000L);
        insertVideo(second, CAMERA_BUCKET, 1_000L);
        Intent open = new Intent(app, PlayerActivity2.class)
                .putExtra("mode", 3)
                .putExtra("play_pos", 0)
                .putExtra("dir_id", CAMERA_BUCKET)
                .putExtra("file_path", first);
        ActivityController<PlayerActivity2> controller =
                Robolectric.buildActivity(PlayerActivity2.class, open).setup();
        PlayerActivity2 screen = controller.get();
        TextView counter = screen.findViewById(R.id.tvCounter);
        idleUntil(() -> counter.getText().length() > 0);

        // half-way through the first video, the app goes to the background and comes back
        ((CustomPlayerView) screen.findViewById(R.id.playerView)).getPlayer().seekTo(5_000L);
        // Pause, stop, start and resume in that order stand in for the app going to the background
        // and coming back.
        controller.pause().stop().start().resume();
        // then the user swipes to the next video
        ((RecyclerView) screen.findViewById(R.id.previewList)).scrollToPosition(1);
        Player player = ((CustomPlayerView) screen.findViewById(R.id.playerView)).getPlayer();
        idleUntil(() -> player.getCurrentMediaItem() != null
                && Uri.parse(second).equals(player.getCurrentMediaItem().playbackProperties.uri));
        // A position of 0 shows the next video started from its beginning instead of at the 5000
        // ms left from the first video.
        assertEquals(0L, player.getCurrentPosition());

        controller.pause().stop().destroy();
    }

    private void insertVideo(String path, String bucketId, long dateTaken) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.Video.Media.BUCKET_ID, bucketId);
        row.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // The resolver sends this insert to MediaStoreStandIn, whose column names match these
        // MediaStore constants.
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Runs the main looper (and lets the loader's background thread work) until the condition holds. */
    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        // 10_000_000_000 ns is a 10-second deadline, after which the wait fails with "timed out".
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor moves the main looper's clock forward 20 ms and runs the tasks that fall
            // due. The real sleep after it gives background threads wall-clock time to post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the sleep is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The media store's video table: rows the test inserts, queried with the caller's selection and order. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The database has no file (create(null)), so its rows live only as long as this provider
         * instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // _id autoincrements so insert can return a row id for the content Uri, and the other
            // column names are the values of the MediaStore constants that insertVideo and the
            // activity use.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " bucket_id TEXT, datetaken INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // The Uri is ignored and every query reads the video table. The caller's projection,
            // selection and sort order are passed through unchanged, so the activity's own bucket
            // filter and ordering decide the result.
            return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns -1 on failure, which would give a Uri ending in -1 instead of an
            // error.
            return ContentUris.withAppendedId(uri, db.insert("video", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any Uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // As with query, the Uri is ignored and the caller's selection is applied to the whole
            // video table.
            return db.delete("video", selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update("video", values, selection, selectionArgs);
        }
    }
}
