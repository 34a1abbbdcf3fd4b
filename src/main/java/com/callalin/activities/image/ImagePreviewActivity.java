/*
 * Shows MediaStore images as a full-screen, horizontally paged gallery with a page counter, share,
 * delete and slideshow controls. The intent extras "mode" and "pos" pick the loader id and the
 * starting page. initView builds the RecyclerView with a PagerSnapHelper and then posts
 * loadDirectoryImages; onLoadFinished swaps the resulting cursor into PreviewImageAdapter.
 * currentPosition is shared state: the scroll listener sets it when scrolling settles, and share,
 * delete, the slideshow and the counter all read it. The slideshow reposts slideRunnable until the
 * last page and is stopped in onStop, and a tap on a page toggles the control bars.
 */
package com.callalin.activities.image;

import share.ShareUtils;
import share.SharePlatform;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ta.Analytics;
import utils.AppUtils;
import ta.AppPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garverix.whisper.R;
import com.callalin.activities.base.BaseActivity;
import com.callalin.widget.CustomTextView;
import com.callalin.widget.SpeedyLinearLayoutManager;

public class ImagePreviewActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private static String TAG = "ImagePreviewActivity1";
    ImageView backButton;
    ImageView playButton;
    ImageView infoButton;
    ImageView nextButton;
    ImageView deleteButton;
    ImageView editButton;
    ImageView shareButton;
    ImageView previousButton;
    RecyclerView recyclerView;
    View controlsView;
    View rootControls;
    PreviewImageAdapter adapter;
    /**
     * Adapter count cached from the last finished load. It stays 0 until then, and the share
     * branch of onClick relies on that.
     */
    int itemCount = 0;
    /**
     * Index of the page on screen. It comes from the "pos" extra, is overwritten from the loader
     * args and by the scroll listener, and is wrapped into range in onLoadFinished.
     */
    int currentPosition;
    private boolean isPlaying = false;
    CustomTextView pageIndicator;
    /**
     * Taken from the "mode" extra with a default of 1. It decides which buttons
     * updateArrowVisibility hides and which loader id is started.
     */
    private int loaderId;
    /**
     * Remembers the bucket from the last non-null loader args, so onCreateLoader can reuse it when
     * it is called without args.
     */
    String lastDirectoryId;
    String lastDirectoryName;
    View topBar;
    View bottomBar;
    /**
     * Moves one page forward per tick. Past the last page it calls togglePlay, which flips
     * isPlaying to false and removes pending ticks, then restores the play icon and both bars.
     */
    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // With 5 items, ticks scroll toward pages 1 through 4. Once currentPosition reads 4,
            // the else branch ends the show. If a tick fires before scrolling settles,
            // currentPosition still holds the old page, so the same target is requested again.
            if (currentPosition < adapter.getItemCount() - 1) {
                // currentPosition itself is updated by the scroll listener once scrolling settles
                recyclerView.smoothScrollToPosition(currentPosition + 1);

                // Reposting itself keeps the loop going until the last page is reached or
                // togglePlay removes the callback.
                recyclerView.postDelayed(this, slideIntervalMs);
            } else {
                togglePlay();
                playButton.setImageResource(R.drawable.ic_play);
                rootControls.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                Analytics.logEvent("play_slide_end", mActivity);
            }
        }
    };
    /**
     * Delay in milliseconds passed to postDelayed. initData replaces it with
     * AppUtils.speedToInterval of the stored speed when that speed is non-zero.
     */
    private int slideIntervalMs = 2;

    @Override
    protected void recycleData() {
        // Destroys the loader for loaderId and, when an adapter exists, has it close its cursor.
        getLoaderManager().destroyLoader(loaderId);
        if (adapter != null)
            adapter.closeCursor();

    }

    /**
     * Mode 1 hides edit and previous, mode 2 hides edit and next, and mode 3 hides next and
     * previous; any other value leaves all of them visible.
     */
    private void updateArrowVisibility() {
        if (loaderId == 1) {
            editButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        } else if (loaderId == 2) {
            editButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else if (loaderId == 3) {
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        }
    }

    /**
     * Flips isPlaying. Starting play schedules the first tick after slideIntervalMs and keeps the
     * screen on; stopping only swaps the icon and cancels the pending tick.
     */
    private void togglePlay() {
        isPlaying = !isPlaying;
        AppUtils.log(TAG, "isPlaying =" + isPlaying);
        if (isPlaying) {
            // Starting from the last page rewinds first: with 5 items on page index 4, play
            // restarts at index 0 and the counter shows "1/5".
            if (currentPosition == adapter.getItemCount() - 1) {
                currentPosition = 0;
                recyclerView.scrollToPosition(0);
                pageIndicator
                        .setText(String.format("%s/%s", currentPosition + 1, itemCount));
            }
            playButton.setImageResource(R.drawable.ic_pause);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            recyclerView.postDelayed(slideRunnable, slideIntervalMs);
            Analytics.logEvent("play_slide", this);
        } else {
            playButton.setImageResource(R.drawable.ic_play);
            recyclerView.removeCallbacks(slideRunnable);
        }
    }

    /**
     * The view and position are ignored; any tap on a page only toggles the bars.
     */
    private void onPreviewItemClick(Object view, int position) {
        toggleControls();
    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    protected void initData() {
        // These are the same extras that loadDirectoryImages later hands to onCreateLoader as
        // args.
        loaderId = getIntent().getIntExtra("mode", 1);
        currentPosition = getIntent().getIntExtra("pos", 0);
        final int defaultSpeed = AppPreferences.getInstance().getInt(getString(R.string.paly_speed),
                getResources().getInteger(R.integer.default_play_speed));
        // A stored speed of 0 keeps the current slideIntervalMs.
        if (defaultSpeed != 0)
            slideIntervalMs = AppUtils.speedToInterval(defaultSpeed);
    }

    private void loadDirectoryImages() {
        // The whole intent extras bundle becomes the loader args, so onCreateLoader reads
        // "dir_id", "dir_name" and "pos" from it.
        LoaderManager.getInstance(this).initLoader(loaderId, getIntent().getExtras(), this);

    }

    private void showControls() {
        // Removing the pending hide first means only one auto-hide is queued at a time; 3000 ms
        // after this call the bars toggle off.
        rootControls.removeCallbacks(hideControlsRunnable);
        rootControls.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);
        rootControls.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Calls toggleControls, which hides both bars because one of them is visible. Nothing happens
     * once the activity is finishing.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing())
                toggleControls();
        }
    };

    @Override
    public void onClick(View v) {
        // The previous, info, next and edit buttons also route here but match no case, so taps on
        // them do nothing.
        switch (v.getId()) {
            case R.id.ic_share:
                // Modulo by itemCount keeps the index inside the cursor; itemCount is 0 until the
                // first load, in which case nothing is shared.
                if (itemCount > 0)
                    shareImage(adapter.getPath(currentPosition % itemCount));
                break;
            case R.id.ic_play:
                togglePlay();
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.ic_delete:
                // getPath returns "" when the cursor cannot move to currentPosition;
                // showDeleteDialog then returns without showing a dialog.
                showDeleteDialog(adapter.getPath(currentPosition));
                break;
        }
    }

    private void shareImage(String sharePath) {
        AppUtils.log(TAG, "sharePath =" + sharePath);
        shareImageFile(sharePath);
    }

    private void showDeleteDialog(final String imagePath) {
        // Empty or null paths get no dialog.
        if (TextUtils.isEmpty(imagePath))
            return;
        AppUtils.showConfirmDialog(this, getString(R.string.delete_image),
                getString(R.string.sure_delete_image), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        // Removes the MediaStore row whose DATA column equals the path, then the
                        // file itself. A CursorLoader observes its query, so this change normally
                        // leads back to onLoadFinished with the new count.
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.MediaColumns.DATA + " = ?", new String[]{imagePath});
                        new File(imagePath).delete();
                    }
                });
    }

    /**
     * share file
     */
    private void shareImageFile(String filePath) {
        Analytics.logEvent("share_img", this);
        ShareUtils.shareFile(this, filePath, "", SharePlatform.MORE, null);
    }

    private void toggleControls() {
        // Cancels any pending auto-hide, and nothing reschedules it, so after a manual toggle the
        // bars stay as set.
        rootControls.removeCallbacks(hideControlsRunnable);
        // If either bar is visible, both are hidden; only when both are hidden are both shown.
        // INVISIBLE keeps their layout space.
        if (rootControls.getVisibility() == View.VISIBLE
                || bottomBar.getVisibility() == View.VISIBLE) {
            rootControls.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
        } else {
            rootControls.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // The entry animation and fullscreen flag are applied before setContentView inflates the
        // layout.
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_preview);
        recyclerView = findViewById(R.id.rv);
        pageIndicator = findViewById(R.id.tv_indicator);
        deleteButton = findViewById(R.id.ic_delete);
        shareButton = findViewById(R.id.ic_share);
        previousButton = findViewById(R.id.ic_preivous);
        infoButton = findViewById(R.id.ic_info);
        playButton = findViewById(R.id.ic_play);
        backButton = findViewById(R.id.icon_back);
        editButton = findViewById(R.id.ic_edit);
        nextButton = findViewById(R.id.ic_next);
        rootControls = findViewById(R.id.root_controls);
        bottomBar = findViewById(R.id.bottom_bar);
        // controlsView is the same view as rootControls, so showControls sets one view visible
        // twice.
        controlsView = rootControls;
        topBar = findViewById(R.id.top_bar);
        rootControls.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // Reads loaderId, so it hides the mode-specific buttons only if initData has already set
        // it.
        updateArrowVisibility();
        showControls();
        LinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        // Starts with no cursor. onLoadFinished swaps the real one in, so its adapter != null
        // branch is the one normally taken.
        adapter = new PreviewImageAdapter(this, null);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view, position) -> onPreviewItemClick(view, position));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AppUtils.log(TAG, "onScrollStateChanged state =" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;

                    // scrolling has settled: take the visible page as the current one
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // With the PagerSnapHelper, one page fills the view when idle, so the last
                        // visible position is the page shown. Settling on the third image gives 2
                        // and the counter "3/N".
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView
                                .getLayoutManager()).findLastVisibleItemPosition();
                        currentPosition = lastVisibleItem;
                        pageIndicator
                                .setText(String.format("%s/%s", lastVisibleItem + 1, itemCount));

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Snaps each fling or drag to exactly one page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        if (getActionBar() != null)
            getActionBar().hide();
        // Posting starts the loader on a later main-thread message, after initView has returned.
        deleteButton.post(() -> loadDirectoryImages());
        Analytics.logEvent("img_preview", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.log(TAG, "result requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.log(TAG, "onBackPressed");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        AppUtils.log(TAG, "onCreateLoader");
        CursorLoader builder;
        switch (id) {
            // images from sd card loader
            case 1:
                String directoryId = "";
                String directoryName = "";
                if (args != null) {
                    directoryId = args.getString("dir_id",
                            "");
                    directoryName = args.getString("dir_name");
                    // This overrides the "pos" value initData read from the same extras.
                    currentPosition = args.getInt("pos", 0);
                    lastDirectoryId = directoryId;
                    lastDirectoryName = directoryName;
                } else {
                    directoryId = lastDirectoryId;
                    directoryName = lastDirectoryName;
                }

                AppUtils.log(TAG, "directory_id=" + directoryId + "directoryName=" + directoryName);
                AppUtils.log(TAG, "mLastDirectoryId=" + lastDirectoryId);
                // An empty id queries all images, and any other id filters by BUCKET_ID. A null id
                // does not equal "" under equalsIgnoreCase, so it takes the filtered branch.
                if ("".equalsIgnoreCase(directoryId)) {
                    builder = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Files.FileColumns.DATA,
                                    MediaStore.Files.FileColumns._ID,
                            }, null, null, "datetaken DESC");
                } else {
                    builder = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Files.FileColumns.DATA,
                                    MediaStore.Files.FileColumns._ID,
                            }, MediaStore.MediaColumns.BUCKET_ID + " = ? ",
                            new String[]{
                                    directoryId
                            }, "datetaken DESC ");
                }
                return builder;
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        AppUtils.log(TAG, "onLoadFinished");
        // A null cursor changes nothing, and the adapter keeps what it had.
        if (data == null) {
            AppUtils.log(TAG, "returning because data is null");
            return;
        }
        AppUtils.log(TAG, "cursor count " + data.getCount());
        switch (loader.getId()) {
            case 1:
            case 2:
            case 3:
                if (adapter == null) {
                    adapter = new PreviewImageAdapter(this, data);
                    recyclerView.setAdapter(adapter);
                } else
                    adapter.swapCursor(data);
                itemCount = adapter.getItemCount();
                // If the query, for example after the last image is deleted, returns no rows, the
                // activity closes.
                if (itemCount == 0) {
                    finish();
                    AppUtils.log(TAG, "count 0 finishing");
                    return;
                }
                // A single image has nothing to play, so the play button is hidden.
                if (itemCount == 1) {
                    playButton.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.VISIBLE);
                }
                // Out-of-range positions wrap around: a position of 7 with 5 items becomes 2.
                if (currentPosition >= itemCount) {
                    currentPosition = currentPosition % itemCount;
                }
                recyclerView.scrollToPosition(currentPosition);
                pageIndicator
                        .setText(String.format("%s/%s", currentPosition + 1, itemCount));
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        AppUtils.log(TAG, "finishing");
    }

    /**
     * Only logs; the adapter's cursor is not swapped here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        AppUtils.log(TAG, "loader reset");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a running slideshow when the activity leaves the screen. The recyclerView check
        // covers an onStop before initView has run.
        if (recyclerView != null && isPlaying)
            togglePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.log(TAG, "onDestroy");
        // Drops any queued auto-hide so it cannot run after destruction.
        if (rootControls != null)
            rootControls.removeCallbacks(hideControlsRunnable);
    }
}
