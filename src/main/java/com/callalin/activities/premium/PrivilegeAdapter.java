/*
 * Binds each PriviledgeInfo into a row with an icon and a name. For entries whose isStringFormat
 * is true, the name resource is a format string filled with the shared count; setCount updates
 * that count and rebinds every row.
 */
package com.callalin.activities.premium;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.activities.base.BaseRecyclerAdapter;
import com.callalin.activities.base.BaseViewHolder;
import com.callalin.entity.PriviledgeInfo;
import com.garverix.whisper.R;

public class PrivilegeAdapter extends BaseRecyclerAdapter<PriviledgeInfo, PrivilegeAdapter.PrivilegeHolder> {

    /**
     * Shared by every format-string row and stays 0 until setCount is called.
     */
    private int count;

    public PrivilegeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemView(PrivilegeHolder holder, int position) {
        PriviledgeInfo info = items.get(position);
        // Both branches set the same icon; only the way the name text is built differs.
        if (!info.isStringFormat()) {
            holder.nameView.setText(info.textId);
            holder.icon.setImageResource(info.drawableId);
        } else {
            holder.nameView.setText(context.getString(info.textId, count));
            holder.icon.setImageResource(info.drawableId);
        }
    }

    @Override
    public PrivilegeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the row's root in XML are not
        // applied.
        return new PrivilegeHolder(View.inflate(context, R.layout.item_priviledge_info, null));
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }


    static class PrivilegeHolder extends BaseViewHolder {
        ImageView icon;
        TextView  nameView;

        public PrivilegeHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivPrivileges);
            nameView = itemView.findViewById(R.id.tvPrivilegeName);
        }
    }
}
