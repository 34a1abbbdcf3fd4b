/*
 * Common holder type, so adapters can share one generic holder parameter.
 */
package com.callalin.activities.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
