/*
 * Shows the rows of a media cursor as a grid of square image cells in a RecyclerView and tracks
 * which file paths the user has ticked. The cell size is computed once in the constructor from the
 * screen width, and each ItemHolder applies it when created. On each bind, the cursor's "_data"
 * column gives the path and the checkbox state is restored from selectedPaths. A fresh listener
 * then keeps that list and the SelectionListener in step, and the image loader either fills the
 * cell or marks it as failed. setSelectedPaths and clearSelection replace or empty the list and
 * rebind every row.
 */
package com.callalin.activities.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.callalin.widget.CursorRecyclerViewAdapter;
import com.garverix.whisper.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import imageloader.ImageLoadListener;
import imageloader.ImageLoader;

/**
 * Grid adapter for picking images from a media cursor.
 */
public class ImageCursorAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType always returns this one type, so every row uses ItemHolder.
     */
    private final static int TYPE_ITEM = 1;
    LayoutInflater inflater;
    /**
     * Shared by reference: setSelectedPaths can swap in the caller's own list, and the checkbox
     * listeners then add to and remove from that list directly.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private Context context;
    private String tag = "ImageCursorAdapter";
    private int unsetPosition = -1;
    int leftWidth;
    int viewDimen;
    /**
     * Receives selection counts and item clicks. It may be null, and every call site checks for
     * that.
     */
    SelectionListener listener;
    int itemSpacing;

    public ImageCursorAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
        itemSpacing = (int) context.getResources().getDimension(2131165403);
        inflater = LayoutInflater.from(this.context);
        int grid = this.context.getResources().getInteger(2131361818);
        // Width left after the spacing gaps: grid columns need grid + 1 gaps. For example, width
        // 1080 with grid 3 and spacing 8 gives 1080 - 4 * 8 = 1048.
        leftWidth = AppUtils.getScreenWidth(context) - (grid + 1) * itemSpacing;
        // Integer division truncates, so 1048 / 3 gives 349-pixel cells and drops the leftover
        // pixel.
        viewDimen = leftWidth / grid;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getCursorPosition(final int index) {
        // Adapter positions map one to one onto cursor rows, with no header or offset.
        return index;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view.
        View itemView = inflater.inflate(R.layout.adapter_item_image, null);
        AppUtils.logDebug(tag, "onCreateViewHolder");
        return new ItemHolder(itemView);
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // A non-empty list is adopted as is, not copied. Otherwise the current list is emptied in
        // place.
        if (!AppUtils.isEmpty(selectedPaths))
            this.selectedPaths = selectedPaths;
        else
            this.selectedPaths.clear();
        if (listener != null)
            listener.onSelectionChanged(this.selectedPaths.size());
        // Rebinding every row makes the visible ticks and tints match the new selection.
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        // Emptying in place also empties any list that was handed in through setSelectedPaths.
        if (this.selectedPaths != null)
            this.selectedPaths.clear();
        if (listener != null)
            listener.onSelectionChanged(this.selectedPaths.size());
        notifyDataSetChanged();
    }

    @Override
    public void bindViewHolderWithCursor(final RecyclerView.ViewHolder holder, Cursor cursor, final int position) {
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            long t1 = System.currentTimeMillis();
            cursor.getLong(cursor.getColumnIndex("_id"));
            // Resets an overlay alpha that a recycled holder may still carry.
            itemHolder.overlay.setAlpha(0);
            final String path = cursor.getString(cursor.getColumnIndex("_data"));
            AppUtils.logDebug(tag, "path ="+path);
            // Video files show the type icon, and other files hide it so a recycled cell does not
            // keep it.
            if (AppUtils.isVideo(context, path)) {
                itemHolder.typeIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.typeIcon.setVisibility(View.GONE);
            }
            // The old listener is detached before the reset, so the setChecked calls below, which
            // restore this row's state, do not run the previous row's listener and add or remove
            // the wrong path.
            itemHolder.checkBox.setOnCheckedChangeListener(null);
            itemHolder.checkBox.setChecked(false);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            // Clears the previous row's bitmap before the new load starts.
            itemHolder.gifImage.setImageBitmap(null);
            // Membership is checked by path, so the tint and tick follow the file rather than the
            // row position.
            if (this.selectedPaths.contains(path)) {
                itemHolder.itemFrame.setForeground(new ColorDrawable(context.getResources().getColor(2131099709)));
                itemHolder.checkBox.setChecked(true);
            } else {
                itemHolder.itemFrame.setForeground(null);
                itemHolder.checkBox.setChecked(false);
            }
            itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        itemHolder.itemFrame.setForeground(new ColorDrawable(context.getResources().getColor(2131099709)));
                        // A path is added only when the user toggles the box. During binding the
                        // box is set before this listener exists, so binding never adds the path
                        // twice.
                        selectedPaths.add(path);
                    } else {
                        itemHolder.itemFrame.setForeground(null);
                        selectedPaths.remove(path);
                    }
                    if (listener != null)
                        listener.onSelectionChanged(selectedPaths.size());
                }
            });
            itemHolder.itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position passed at this bind together with the path.
                    if (listener != null)
                        listener.onItemClick(path, position);
                }
            });
            try {
                long t = System.currentTimeMillis();
                ImageLoadListener.ErrorCallback errorCallback = new ImageLoadListener.ErrorCallback() {
                    @Override
                    public void onError(String imagePath) {
                        AppUtils.logDebug(tag, "onError"+imagePath);
                        // The checkbox listener is attached by now, so unticking a ticked row here
                        // also removes its path from selectedPaths and reports the new count.
                        itemHolder.checkBox.setChecked(false);
                        // A failed cell shows a placeholder, loses its checkbox and stops
                        // responding to clicks.
                        itemHolder.gifImage.setImageResource(R.drawable.ic_image_load_failed);
                        itemHolder.checkBox.setVisibility(View.GONE);
                        itemHolder.itemFrame.setOnClickListener(null);
                    }
                };
                ImageLoader.getInstance(context).loadImage(itemHolder.gifImage, path, errorCallback);
                AppUtils.logDebug(tag, "displayImage consume"+(System.currentTimeMillis() - t));

            } catch (Exception e) {
                // Handles a synchronous exception from loadImage the same way as the error
                // callback.
                e.printStackTrace();
                itemHolder.checkBox.setChecked(false);
                itemHolder.gifImage.setImageResource(R.drawable.ic_image_load_failed);
                itemHolder.checkBox.setVisibility(View.GONE);
                itemHolder.itemFrame.setOnClickListener(null);
            }
            AppUtils.logDebug(tag, "onBindViewHolder" +
                    ""+ (System.currentTimeMillis() - t1));
        }
    }

    public interface SelectionListener {
        /**
         * size is the number of selected paths after the change.
         */
        void onSelectionChanged(int size);
        void onItemClick(String path, int position);
    }

    /**
     * Sets both the image and the frame to a viewDimen square when the holder is created, so the
     * cell size comes from the constructor's calculation.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        GifImageView gifImage;
        View overlay;
        MaterialCheckBox checkBox;
        ImageView typeIcon;
        FrameLayout itemFrame;

        public ItemHolder(View itemView) {
            super(itemView);
            long t1 = System.currentTimeMillis();
            gifImage = itemView.findViewById(R.id.image);
            overlay = itemView.findViewById(R.id.overlay);
            checkBox = itemView.findViewById(R.id.checkbox);
            typeIcon = itemView.findViewById(R.id.type_icon);
            itemFrame = itemView.findViewById(R.id.item_frame);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(viewDimen,viewDimen);
            gifImage.setLayoutParams(layoutParams1);
            // Center crop fills the square cell with media of any aspect ratio by trimming the
            // edges.
            gifImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtils.logDebug(tag, "leftWidth="+leftWidth+"viewDimen="+viewDimen);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewDimen,viewDimen);
            itemFrame.setLayoutParams(layoutParams);

            AppUtils.logDebug(tag, "redrawing consume ="+(System.currentTimeMillis() - t1));
        }
    }
}
