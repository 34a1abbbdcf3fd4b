/*
 * Backs an AdapterView with a list of DirectoryInfo and reuses row views through a ViewHolder kept
 * in each row's tag. setData replaces the whole list and setSelectedPosition moves the mark; both
 * redraw every row. The selection is a plain index, so it is not adjusted when the data changes.
 */
package com.callalin.activities.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garverix.whisper.R;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;

/** The folder list of SystemDirPickerActivity: cover, name and item count; the picked row is marked. */
public class DirectoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<DirectoryInfo> data = new ArrayList<>();
    /**
     * -1 means that no row is marked.
     */
    private int selectedPosition = -1;

    public DirectoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DirectoryInfo> directories) {
        data.clear();
        // A null list is treated as empty.
        if (directories != null) {
            data.addAll(directories);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DirectoryInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The bucket id serves as the row id, widened to a long.
        return data.get(position).bucketId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_directory, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups run only once
            // per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        DirectoryInfo info = data.get(position);
        // The holder keeps the row's folder so that code holding the row view can read it back
        // through the tag.
        holder.info = info;
        holder.name.setText(info.displayName);
        holder.count.setText(String.valueOf(info.imageCount));
        // Rows are reused, so every row not at the selected index is set back to not activated
        // here.
        holder.itemView.setActivated(position == selectedPosition);
        ImageLoader.getInstance(context).loadImage(holder.cover, info.coverPath);
        return convertView;
    }

    public static class ViewHolder {
        final View itemView;
        final ImageView cover;
        final TextView name;
        final TextView count;
        public DirectoryInfo info;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            cover = itemView.findViewById(R.id.iv_dir_cover);
            name = itemView.findViewById(R.id.tv_dir_name);
            count = itemView.findViewById(R.id.tv_dir_count);
        }
    }
}
