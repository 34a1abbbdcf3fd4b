/*
 * Pages through a cursor of media rows, binding each row's file path as a preview image and
 * keeping a player view per item that starts hidden. When an item view attaches to the window, the
 * registered WindowAttachedListener receives its holder, with position and path already set by
 * binding. On detach, the player view is hidden again and its player is cleared, so a player stays
 * attached only while its item is on screen.
 */
package com.callalin.activities.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.CursorRecyclerViewAdapter;
import com.callalin.widget.CustomPlayerView;
import com.garverix.whisper.R;

import imageloader.ImageLoader;

import utils.AppUtils;

public class PreviewVideoAdapter extends CursorRecyclerViewAdapter<PreviewVideoAdapter.PreviewHolder> {
    private String tag="PreviewImageAdapter";
    private WindowAttachedListener windowAttachedListener;
    private int lastPosition=-1;
    public interface WindowAttachedListener{
        void onWindowAttached(PreviewHolder holder);
    }

    public PreviewVideoAdapter(Context context, Cursor cursor) {
        super(context,cursor);
    }

    @Override
    public int getCursorPosition(int position) {
        return position;
    }


    /**
     * Returns the DATA column of the given row, or an empty string when the data is not valid, the
     * cursor is null, or moveToPosition fails because the row is out of range.
     */
    public String getPathAt(int position) {
        if (dataValid&&cursor!=null&&cursor.moveToPosition(position)){
            return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        }
        return "";
    }

    @Override
    public void bindViewHolderWithCursor(PreviewHolder holder, Cursor cursor, int position) {

        if (holder!=null){
            // Stored on the holder so the attach listener knows which row and file it is handling.
            holder.position=position;
            holder.path=cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            ImageLoader.getInstance(context).loadImage(holder.imageView,holder.path);
            AppUtils.logDebug(tag,"url original ="+holder.path);
        }
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_preview,parent,false));
    }

    @Override
    public void onViewAttachedToWindow(PreviewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AppUtils.logDebug(tag,"onViewAttachedToWindow ");
        if (windowAttachedListener!=null){
            windowAttachedListener.onWindowAttached(holder);
        }

    }

    @Override
    public void onViewDetachedFromWindow(PreviewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AppUtils.logDebug(tag,"onViewDetachedFromWindow ");
        // Hiding and unbinding here means a reused holder does not keep the player from its
        // previous row.
        holder.playerView.setVisibility(View.GONE);
        holder.playerView.setPlayer(null);
    }

    @Override
    public void onViewRecycled(PreviewHolder holder) {
        super.onViewRecycled(holder);
        AppUtils.logDebug(tag,"onViewRecycled ");

    }

    public void setWindowAttachedListener(WindowAttachedListener listener){
        this.windowAttachedListener=listener;
    }

    public static class PreviewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        CustomPlayerView playerView;
        String path;
        int position;
        View rootView;

        public PreviewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            imageView =rootView.findViewById(R.id.imageView);
            playerView= rootView.findViewById(R.id.playerView);
            // The player starts hidden, so a new item first shows only the preview image.
            playerView.setVisibility(View.GONE);

        }
    }

}
