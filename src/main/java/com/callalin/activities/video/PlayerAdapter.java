/*
 * Binds a cursor of video rows to a RecyclerView, one inflated item layout per row, and shows a
 * thumbnail for each. A VideoPool turns the row the cursor is on into a VideoItem, and the
 * VideoItem's thumbnail string goes to ImageLoader. Without a pool, rows are left as inflated.
 */
package com.callalin.activities.video;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.activities.base.BaseViewHolder;
import com.callalin.widget.CursorRecyclerViewAdapter;
import com.garverix.whisper.R;

import imageloader.ImageLoader;

public class PlayerAdapter extends CursorRecyclerViewAdapter<PlayerAdapter.PlayerHolder> {
    /**
     * Package-private and never assigned in this class; while it is null, bindViewHolderWithCursor
     * does nothing.
     */
    VideoPool videoPool;

    /**
     * Converts the row the cursor is positioned on during binding into a VideoItem.
     */
    public interface VideoPool{
        VideoItem get(Cursor cursor);
    }

    @Override
    public int getCursorPosition(int position) {
        return position;
    }

    @Override
    public void bindViewHolderWithCursor(PlayerHolder holder, Cursor cursor, int position) {
        if (videoPool!=null){
            VideoItem videoItem= videoPool.get(cursor);
            ImageLoader.getInstance(context).loadImage(holder.thumbnail,videoItem.getThumbnail());

        }

    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_player,parent,false);
       return new PlayerHolder(view);
    }

    /**
     * Starts with no cursor; the constructor is protected, so only subclasses or same-package code
     * can create one.
     */
    protected PlayerAdapter() {
        super(null);
    }

    public static abstract class VideoItem{
        public abstract String getThumbnail();
    }

    public static class PlayerHolder extends BaseViewHolder{
        ImageView thumbnail;
        TextView fileName;
        ImageView playButton;
        FrameLayout layoutRoot;

        public PlayerHolder(View itemView) {
            super(itemView);
            layoutRoot=itemView.findViewById(R.id.layout_root);
            thumbnail=itemView.findViewById(R.id.iv_thumbnail);
            fileName=itemView.findViewById(R.id.tv_file_name);
            playButton=itemView.findViewById(R.id.iv_play);
        }
    }
}
