/*
 * Binds rows of an image cursor to full-page holders. Each path from the DATA column is shown in a
 * zoomable PhotoView, or in a GifImageView when AppUtils.isGif says it is a GIF. Taps are reported
 * through an ItemClickListener. getPath reads the same column by position, for the activity's
 * share and delete actions.
 */
package com.callalin.activities.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;

import com.github.chrisbanes.photoview.PhotoView;
import com.garverix.whisper.R;
import com.callalin.widget.CursorRecyclerViewAdapter;

import pl.droidsonroids.gif.GifImageView;

import common.ItemClickListener;

import imageloader.ImageLoadListener;
import imageloader.ImageLoader;

public class PreviewImageAdapter
        extends CursorRecyclerViewAdapter<PreviewImageAdapter.PreviewHolder> {

    private String TAG = "PreviewImageAdapter";
    ItemClickListener itemClickListener;

    public PreviewImageAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void bindViewHolderWithCursor(PreviewHolder viewHolder, Cursor cursor, int position) {
        if (viewHolder instanceof PreviewHolder) {
            viewHolder.itemClickListener = itemClickListener;
            viewHolder.position = position;
            String currentUrl = cursor
                    .getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            viewHolder.path = currentUrl;
            AppUtils.log(TAG, "url original =" + currentUrl);

            // Non-GIF images start with the progress bar hidden. onStart shows it and onComplete
            // hides it, while onError leaves it unchanged.
            if (!AppUtils.isGif(currentUrl)) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.photoView.setVisibility(View.VISIBLE);
                viewHolder.gifView.setVisibility(View.GONE);
                ImageLoader
                        .getInstance(context)
                        .loadImage(
                                viewHolder.photoView, currentUrl, new ImageLoadListener.SimpleListener() {
                                    @Override
                                    public void onStart() {
                                        viewHolder.progressBar
                                                .setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onComplete(View view, Bitmap loadedImage, String imgPath) {
                                        viewHolder.progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(String url) {
                                        super.onError(url);
                                    }
                                });
            } else {
                // GIFs load without a listener, and the progress bar is hidden at once.
                ImageLoader
                        .getInstance(context)
                        .loadImage(
                                viewHolder.gifView, currentUrl);
                viewHolder.photoView.setVisibility(View.GONE);
                viewHolder.gifView.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holders get the listener only when they are bound, so holders bound earlier keep the old one
     * until they are rebound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_preview_image_layout, parent, false));
    }

    public String getPath(int position) {
        // Returns "" when the data is invalid, the cursor is null, or the position is out of
        // range. Callers test for an empty string before using the path.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        }
        return "";
    }

    @Override
    public int getCursorPosition(int position) {
        // Adapter positions map one to one onto cursor rows.
        return position;
    }

    public static class PreviewHolder extends RecyclerView.ViewHolder {

        PhotoView photoView;
        ProgressBar progressBar;
        GifImageView gifView;
        ItemClickListener itemClickListener;
        View itemView;
        int position;
        String path;

        public PreviewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            photoView = this.itemView.findViewById(R.id.photo_view);
            gifView = this.itemView.findViewById(R.id.giv_image_container);
            progressBar = this.itemView.findViewById(R.id.progressbar);
            // One listener serves both views. It reads path and position when the tap happens, so
            // rebinding changes what is reported without new listeners.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(path, position);
                }
            };
            photoView.setOnClickListener(onClickListener);
            gifView.setOnClickListener(onClickListener);
        }
    }
}
