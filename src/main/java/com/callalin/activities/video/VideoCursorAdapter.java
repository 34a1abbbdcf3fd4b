/*
 * Shows square video thumbnails from a media cursor and lets the user tick items, tracking their
 * file paths in a List that the caller supplies and that is changed in place. Binding resets each
 * recycled holder, restores the checked state and dimming from that list, and flags files on the
 * SD card. A tap goes to VideoListener.onClick, and a check change goes to VideoListener.onChosen
 * with the new selection count. If the thumbnail fails to load, the item's checkbox and tap
 * handling are removed so it cannot be picked.
 */
package com.callalin.activities.video;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.callalin.widget.CursorRecyclerViewAdapter;
import com.garverix.whisper.R;

import imageloader.ImageLoadCallbacks;
import imageloader.ImageLoader;

import java.util.List;

import utils.AppUtils;

public class VideoCursorAdapter extends CursorRecyclerViewAdapter<VideoCursorAdapter.Holder> {

	private String tag;
	/**
	 * Owned by the caller and holds the file paths of checked items; it is both read and changed
	 * here, so the caller sees selections as they happen.
	 */
	private List selectedPaths;
	private Context context2;
	LayoutInflater inflater;
	VideoListener listener;
	/**
	 * Side length in pixels of each square item; the inner Holder reads it in its constructor, so
	 * it must be set before the first holder is created.
	 */
	int viewDimen,leftWidth;

	public interface VideoListener {
		void onClick(String path,int position);
        void onChosen(int count);
    }

	@Override
	public int getCursorPosition(int position) {
		return position;
	}

	@Override
	public void bindViewHolderWithCursor(final Holder holder, final Cursor cursor, final int position) {
		long start=System.currentTimeMillis();
		holder.mediaId=cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
        holder.imageHolder.setAlpha(0f);
		final String path=cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
		AppUtils.logDebug(tag, "ori =" + path);
		holder.checkBox.setSelected(false);
		holder.thumbnail.setImageDrawable(null);
		// The previous row's listener must be removed before the setChecked calls below; otherwise
		// restoring state on a recycled holder would fire it, add or remove this row's path in
		// selectedPaths and call onChosen.
		holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(View.VISIBLE);
		if (AppUtils.isOnSdCard(context2, path)) {
			holder.sdcardIcon.setVisibility(View.VISIBLE);
		} else {
			holder.sdcardIcon.setVisibility(View.GONE);
		}
		// Selection is keyed by path; a checked item also gets the translucent black foreground.
		if (selectedPaths.contains(path)) {
			holder.container.setForeground(new ColorDrawable(context2.getResources().getColor(R.color.black_transparent_50_percent)));
			holder.checkBox.setSelected(true);
			holder.checkBox.setChecked(true);
		} else {
			holder.container.setForeground(null);
			holder.checkBox.setSelected(false);
			holder.checkBox.setChecked(false);
		}

		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener!=null){
					// position is the value captured when this row was bound.
					listener.onClick(path,position);
				}

			}
		});
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					holder.container.setForeground(new ColorDrawable(context2.getResources().getColor(R.color.black_transparent_50_percent)));
					// onChosen receives the list size after this change, for example 3 after a
					// third item is checked.
					selectedPaths.add(path);
				} else {
					holder.container.setForeground(null);
					selectedPaths.remove(path);
				}
				if (listener!=null){
					listener.onChosen(selectedPaths.size());
				}

			}
		});

		try {
			ImageLoadCallbacks.SimpleImageLoadCallback callback = new ImageLoadCallbacks.SimpleImageLoadCallback() {

				@Override
				public void onError(String msg) {

					AppUtils.logDebug(tag, "onError"+msg);
					// A file whose thumbnail cannot load is made unselectable: it is unchecked,
					// its checkbox is hidden and taps on it are ignored.
					holder.checkBox.setChecked(false);
					holder.checkBox.setVisibility(View.GONE);
					holder.container.setOnClickListener(null);
				}


			};
			long s1 = System.currentTimeMillis();
			ImageLoader.getInstance(context2).loadImage(holder.thumbnail, path, callback);
			AppUtils.logDebug(tag,"displayImage consume"+(System.currentTimeMillis() - s1));
		}catch (Exception e){
			e.printStackTrace();
			// Same fallback when loadImage throws instead of calling onError.
			holder.checkBox.setChecked(false);
			holder.checkBox.setVisibility(View.GONE);
			holder.container.setOnClickListener(null);
		}

		AppUtils.logDebug(tag,"onBindViewHolder"+(System.currentTimeMillis() - start));
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=inflater.inflate(R.layout.adapter_item_video,null);
		return new Holder(view);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses a single view type.
		return 0;
	}

	protected VideoCursorAdapter(Context context, List selectedPaths) {
		super(context);
		context2 = context;
		this.selectedPaths = selectedPaths;
		inflater = LayoutInflater.from(context);
	}

	class Holder extends RecyclerView.ViewHolder{
		ImageView thumbnail,sdcardIcon;
		View imageHolder;
		MaterialCheckBox checkBox;
		long mediaId;
		FrameLayout container;

		public Holder(View itemView) {
			super(itemView);
			long startMs=System.currentTimeMillis();
			thumbnail = itemView.findViewById(R.id.image);
			imageHolder= itemView.findViewById(R.id.image_holder);
			checkBox = itemView.findViewById(R.id.checkbox);
			sdcardIcon = itemView.findViewById(R.id.iv_sdcard);
			container = itemView.findViewById(R.id.layout_container);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewDimen, viewDimen);
			thumbnail.setLayoutParams(layoutParams);
			thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			AppUtils.logDebug(tag, "leftWidth="+leftWidth+"viewDimen="+viewDimen);
			RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(viewDimen, viewDimen);
			container.setLayoutParams(containerLayoutParams);
			AppUtils.logDebug(tag,"redrawing consume ="+(System.currentTimeMillis()-startMs));
		}
	}
}
