/*
 * Lists the MediaStore folders (buckets) that hold images or videos and returns the chosen
 * folder's id and name. The "load_type" extra picks the loader: 2, the default, queries images and
 * 1 queries videos. initView posts initLoader, and onLoadFinished groups the cursor rows into
 * DirectoryInfo entries through parseDirectories and feeds them to DirectoryAdapter. A tap reads
 * the DirectoryInfo from the row's ViewHolder tag, puts "dir_id" and "dir_name" into a RESULT_OK
 * intent and finishes. Views are bound through SystemDirPickerActivity_ViewBinding.
 */
package com.callalin.activities.image;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ta.Analytics;
import utils.AppUtils;

import com.garverix.whisper.R;
import com.callalin.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemDirPickerActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    private String TAG = "SystemDirPickerActivity";

    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_directory)
    ListView lvDirectory;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.tv_state)
    TextView tvState;
    DirectoryAdapter dirAdapter;
    /**
     * Rebuilt on every parse. It keeps its previous value when a parse gets a null cursor.
     */
    private List<DirectoryInfo> directories;
    /**
     * The same ListView as lvDirectory, looked up again by id in initView.
     */
    ListView dirListView;
    private int loaderId = 2;

    /**
     * Groups rows in one pass. The first row seen for a bucket supplies its name and cover path,
     * and later rows only raise its count. Rows in buckets A, B, A yield A (count 2) listed first,
     * then B (count 1). Because rows arrive newest first, each cover is the newest item in its
     * bucket.
     */
    private List<DirectoryInfo> parseDirectories(Cursor data) {
        try {
            if (data != null) {
                // Maps each bucket id to its entry so repeated ids are found without scanning the
                // list.
                SparseArray<DirectoryInfo> directoriesMap = new SparseArray<>();
                directories = new ArrayList<>();
                final int lastPosition = data.getPosition();
                if (data.moveToFirst()) {
                    do {
                        final int directoryId = data
                                .getInt(data.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                        DirectoryInfo existingDirectory = directoriesMap.get(directoryId);
                        if (existingDirectory == null) {
                            DirectoryInfo directory = new DirectoryInfo();

                            final String displayName = data
                                    .getString(data
                                            .getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));

                            final String coverPath = data
                                    .getString(data.getColumnIndex(MediaStore.MediaColumns.DATA));

                            directory.bucketId = directoryId;

                            directory.displayName = displayName;

                            directory.imageCount = 1;

                            directory.coverPath = coverPath;

                            directoriesMap.put(directoryId, directory);

                            directories.add(directory);
                        } else {
                            existingDirectory.imageCount++;
                        }
                    } while (data.moveToNext());
                    directoriesMap.clear();
                    data.move(lastPosition);
                }
            }

        } catch (Exception e) {
            // Any exception is printed, and the list built so far is returned. With null data the
            // previous field value is returned, which is null before the first parse.
            e.printStackTrace();
        }
        return directories;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Results that arrive after the activity is gone are ignored.
        if (!AppUtils.isActivityAlive(mActivity)) {
            return;
        }
        AppUtils.log(TAG, "load finished load_id=" + loader.getId());
        // Both a null cursor and an empty one show the VE404 state text; otherwise the loading
        // text is hidden.
        if (data == null) {
            AppUtils.log(TAG, "returning because is null");
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(R.string.VE404);
            return;
        }

        if (data.getCount() != 0) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(R.string.VE404);
        }
        switch (loader.getId()) {
            // Both the image and video loaders share the grouping path.
            case 1:
            case 2:
                final List<DirectoryInfo> directories = parseDirectories(data);
                if (dirAdapter == null) {
                    dirAdapter = new DirectoryAdapter(this);
                    dirListView.setAdapter(dirAdapter);
                }
                dirAdapter.setData(directories);
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        AppUtils.log(TAG, "load start ");
        CursorLoader cursorLoader;

        switch (id) {
            // directory loader

            case 2:
                cursorLoader = new CursorLoader(mActivity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, null, null, "datetaken DESC");
                return cursorLoader;
            case 1:
                cursorLoader = new CursorLoader(mActivity,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken DESC");
                return cursorLoader;

            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // A missing extra keeps the default of 2, the image loader.
        if (getIntent() != null)
            loaderId = getIntent().getIntExtra("load_type", 2);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sd_directory);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        tvTitle.setText(R.string.sys_directory_title);
        dirListView = findViewById(R.id.lv_directory);
        dirAdapter = new DirectoryAdapter(mActivity);
        // The loading text stays until onLoadFinished hides it or replaces it with VE404.
        tvState.setText(R.string.loading_data);
        dirListView.setAdapter(dirAdapter);
        Analytics.logEvent("sys_dir_page", this);
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    Bundle bundle = new Bundle();
                    // The id stays -1 and the name stays "" unless the row's tag is a ViewHolder
                    // carrying a DirectoryInfo, so such rows return "-1".
                    long folderId = -1;
                    String folerName = "";
                    final Object tagObject = view.getTag();

                    dirAdapter.setSelectedPosition(position);
                    if (tagObject != null && tagObject instanceof DirectoryAdapter.ViewHolder) {
                        DirectoryAdapter.ViewHolder holder = (DirectoryAdapter.ViewHolder) view.getTag();
                        if (holder != null && holder.info != null) {
                            folderId = holder.info.bucketId;
                            folerName = holder.info.displayName;
                        }
                    }
                    AppUtils.log(TAG, "directory_id=" + folderId + "directory_name" + folerName);
                    // The bucket id is sent as a decimal String, not as a number.
                    bundle.putString("dir_id", String.valueOf(folderId));
                    bundle.putString("dir_name", folerName);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Posting starts the loader on a later main-thread message, after initView has returned.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                LoaderManager.getInstance(SystemDirPickerActivity.this)
                        .initLoader(loaderId, null, SystemDirPickerActivity.this);
            }
        });
    }

    /**
     * Both controls finish without calling setResult, so the caller receives the default
     * RESULT_CANCELED with no data.
     */
    @OnClick({
            R.id.icon_back, R.id.tv_title
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
            case R.id.tv_title:
                finish();
                break;
        }
    }

    @Override
    protected void recycleData() {
        // Destroys the loader started for loaderId.
        LoaderManager.getInstance(this).destroyLoader(loaderId);
    }
}
