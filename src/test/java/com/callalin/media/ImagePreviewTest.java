/*
 * Seeds a SQLite-backed media store provider with four real PNG files, three of them in one
 * folder. It opens the preview activity on that folder and drives it through the main looper.
 * MediaStoreProvider is also used by FolderPickerTest; it sends change notifications on insert and
 * delete. Each test polls with idleUntil because loading finishes after setup, and the slideshow
 * test advances the looper's clock to time page changes.
 */
package com.callalin.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.image.ImagePreviewActivity;
import com.garverix.whisper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import ta.AppPreferences;

/**
 * The image preview pages through one folder's pictures from the media store, newest first, shares
 * the shown one through the system chooser, asks before deleting it (file and row), and runs a
 * slideshow at the configured speed that pauses on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    /**
     * Bucket id of the folder under test; the fourth picture goes in bucket 200 so the folder
     * filter is exercised.
     */
    private static final long ALBUM = 100;
    private Application app;
    /**
     * Kept so the tests can check which file and row are shared or deleted; it is page 3 because
     * pages run newest first.
     */
    private File oldest;

    /** The device's media store: one table of files with the columns the screen reads. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each setUp that registers the provider
            // starts with an empty table.
            db = SQLiteDatabase.create(null);
            // Every uri maps to this one table, so image rows and any other media type share rows.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // The uri is ignored: any uri under the authority queries the whole table, narrowed
            // only by the selection. A row uri such as .../5 therefore needs an explicit _id
            // selection, as the share test passes.
            Cursor cursor = db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
            // Registering the notification uri lets holders of this cursor see the notifyChange
            // calls made by insert and delete.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row uri is the given uri with the new rowid appended.
            Uri row = ContentUris.withAppendedId(uri, db.insert("files", null, values));
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int count = db.delete("files", selection, selectionArgs);
            // Notifies on the given uri so anything watching it can reload after a delete.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Unlike insert and delete, update sends no change notification.
            return db.update("files", values, selection, selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Robolectric's MimeTypeMap starts with no extensions; this mapping lets a lookup by the
        // png extension return image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // Album pictures are taken at 1000, 2000 and 3000, and one elsewhere at 4000. Newest
        // first, the album reads newest, middle, oldest, and the picture at 4000 must not appear.
        oldest = putImage("oldest.png", ALBUM, 1000);
        putImage("middle.png", ALBUM, 2000);
        putImage("newest.png", ALBUM, 3000);
        putImage("elsewhere.png", 200, 4000);
    }

    /** A real picture file and its media store row. */
    private File putImage(String name, long bucketId, long takenAt) throws IOException {
        // Real files in the app's external Pictures directory, so they can be decoded and the
        // delete test can check that one is gone.
        File file = new File(app.getExternalFilesDir("Pictures"), name);
        // An 8x8 blue bitmap is enough to give a decodable PNG file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.BUCKET_ID, bucketId);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, takenAt);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // Fails setUp at once if the insert gives no row uri.
        assertNotNull(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        return file;
    }

    private ImagePreviewActivity open(int pos) {
        // mode 1 with dir_id and dir_name opens a folder; pos is the zero-based starting page,
        // shown as pos + 1 in the indicator (pos 2 shows "3/3").
        Intent intent = new Intent(app, ImagePreviewActivity.class)
                .putExtra("mode", 1)
                .putExtra("pos", pos)
                .putExtra("dir_id", String.valueOf(ALBUM))
                .putExtra("dir_name", "Album");
        ImagePreviewActivity screen = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        RecyclerView pager = screen.findViewById(R.id.rv);
        // setup() is not enough on its own, because the pictures arrive later; wait until the
        // adapter has any item.
        idleUntil(() -> pager.getAdapter().getItemCount() > 0, "the pictures to load");
        return screen;
    }

    private static String indicator(ImagePreviewActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_indicator)).getText().toString();
    }

    @Test
    public void pagesTheFolderNewestFirstAndSharesTheShownPicture() {
        ImagePreviewActivity screen = open(2);
        RecyclerView pager = screen.findViewById(R.id.rv);
        // only the folder's three pictures, on the requested page
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("3/3", indicator(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_play).getVisibility());

        screen.findViewById(R.id.ic_share).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent, rather than starting
        // the send intent directly.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // newest first, so the third page is the oldest picture; it goes out by its media store uri
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // Looks the row up with the uri's last segment as _id, because the provider ignores the id
        // in the uri. The row's _data must be the oldest file.
        try (Cursor row = app.getContentResolver().query(stream, new String[]{MediaStore.MediaColumns.DATA},
                "_id = ?", new String[]{stream.getLastPathSegment()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(oldest.getAbsolutePath(), row.getString(0));
        }

        // delete asks first
        screen.findViewById(R.id.ic_delete).performClick();
        // The dialog appears through the main looper, so idle before reading the latest dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertEquals(app.getString(R.string.sure_delete_image),
                ((MaterialDialog) dialog).getContentView().getText().toString());
        // cancelled, nothing changes
        ((MaterialDialog) dialog).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        // After the cancel, the file is still on disk and all three pages remain.
        assertTrue(oldest.isFile());
        assertEquals(3, pager.getAdapter().getItemCount());
    }

    @Test
    public void sharingBeforeThePicturesHaveLoadedDoesNothing() {
        Intent intent = new Intent(app, ImagePreviewActivity.class)
                .putExtra("mode", 1)
                .putExtra("pos", 0)
                .putExtra("dir_id", String.valueOf(ALBUM))
                .putExtra("dir_name", "Album");
        // only created: the folder load waits for the first layout, so nothing has loaded yet
        ImagePreviewActivity screen = Robolectric.buildActivity(ImagePreviewActivity.class, intent).create().get();
        // Nothing has loaded, so the click must start no activity at all.
        screen.findViewById(R.id.ic_share).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aConfirmedDeleteRemovesThePictureAndItsRowAndThePagerShowsTheRest() {
        ImagePreviewActivity screen = open(2);
        RecyclerView pager = screen.findViewById(R.id.rv);
        screen.findViewById(R.id.ic_delete).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until the pager holds two items, which shows the deletion has reached it.
        idleUntil(() -> pager.getAdapter().getItemCount() == 2, "the pager without the deleted picture");
        // With the third page deleted, the pager shows the first of the two left.
        assertEquals("1/2", indicator(screen));
        assertFalse(oldest.exists());
        // Both the file and its media store row must be gone.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                "_data = ?", new String[]{oldest.getAbsolutePath()}, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void theSlideshowMovesOnAtTheSetSpeedAndPauses() {
        // 60 slides a minute: a new page every second
        AppPreferences.getInstance().putInt(app.getString(R.string.paly_speed), 60);
        ImagePreviewActivity screen = open(0);
        assertEquals("1/3", indicator(screen));

        screen.findViewById(R.id.ic_play).performClick();
        // Half a second in, the page must not have moved yet, since at 60 a minute a page lasts
        // one second.
        idleFor(500);
        assertEquals("1/3", indicator(screen));
        // Then it must reach 2/3; idleUntil advances the looper clock 20 ms per round.
        idleUntil(() -> "2/3".equals(indicator(screen)), "the slideshow's next page");
        // paused, it stays on that page
        screen.findViewById(R.id.ic_play).performClick();
        // At one page a second, three seconds would cover three page changes if the pause did not
        // hold.
        idleFor(3000);
        assertEquals("2/3", indicator(screen));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper (and its clock) until the condition holds; the loader works off it. */
    private static void idleUntil(BooleanSupplier condition, String what) {
        // Ten-second wall-clock limit. Each round advances the looper's clock 20 ms and sleeps 20
        // ms of real time so background work can post its result.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
