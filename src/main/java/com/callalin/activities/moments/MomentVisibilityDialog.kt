/*
 * Shows two choices in a full-width sheet pinned to the bottom of the screen and returns the one
 * picked to the calling activity. initView sets the layout and window, finds both text views and
 * only then binds the click listeners, since the lateinit fields must be assigned before use. A
 * tap on either view returns RESULT_OK with an integer "visibility" extra and closes the activity.
 */
package com.callalin.activities.moments

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.callalin.activities.base.BaseVmActivity
import com.garverix.whisper.R

class MomentVisibilityDialog : BaseVmActivity(), View.OnClickListener {
    private lateinit var tvPrivate: TextView
    private lateinit var tvPublic: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {}

    override fun initView() {
        setContentView(R.layout.dialog_moment_visibility)
        // The sheet spans the width and sits at the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        // A transparent window background lets the layout's own shape and the window animation
        // show without a default frame around the sheet.
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.share_anim)

        tvPrivate = findViewById(R.id.tvPrivate)!!
        tvPublic = findViewById(R.id.tvPublic)!!
        bindClickListeners()
    }

    private fun bindClickListeners() {
        tvPrivate.setOnClickListener(this)
        tvPublic.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A click from any view other than the two falls through the when, so the result still
        // comes back as RESULT_OK but carries no "visibility" extra.
        val resultIntent = Intent()
        when (v) {
            tvPrivate -> {
                // tvPrivate maps to 1 and tvPublic to 0.
                resultIntent.putExtra("visibility", 1)
            }
            tvPublic -> {
                resultIntent.putExtra("visibility", 0)
            }
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun recycleData() {}
}
