/*
 * Shows a comment's source text above its translation, with a translating icon, a divider and a
 * status label, all inflated from one layout into this LinearLayout. The setters return this, so a
 * caller can chain position, listener, texts and state on one line. setTranslationState decides
 * which of the translation views are visible, so it is the call that flips the view between
 * "translating" and "translated".
 */
package com.callalin.widget.moments

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.callalin.interfaces.OnItemClickPopupMenuListener
import com.garverix.whisper.R

import ga.TranslationState

import movement.ClickSpanMovementMethod

import utils.ViewUtils

class CommentTranslationLayoutView : LinearLayout, View.OnLongClickListener {

    private var sourceText: TextView? = null

    private var translationText: TextView? = null

    private var translatingImage: ImageView? = null

    private var divideLine: View? = null

    private var translationDesc: TextView? = null

    private var popupMenuListener: OnItemClickPopupMenuListener? = null

    private var position: Int = 0

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // The layout is inflated with attachToRoot false and then added once by addView, so it
        // becomes this view's only child.
        val v =
            LayoutInflater.from(context)
                .inflate(R.layout.view_comment_translation_layout, this, false)
        divideLine = v.findViewById(R.id.view_divide_line)
        translatingImage = v.findViewById(R.id.img_translating)
        translationDesc = v.findViewById(R.id.txt_translation_desc)
        // The long-click listener is set only on the two text views, which lets onLongClick
        // consume long presses that land on them.
        sourceText = v.findViewById<TextView>(R.id.txt_source_content)?.apply {
            setOnLongClickListener(this@CommentTranslationLayoutView)
        }
        sourceText?.movementMethod = ClickSpanMovementMethod()
        translationText = v.findViewById<TextView>(R.id.txt_translation_content)?.apply {
            setOnLongClickListener(this@CommentTranslationLayoutView)
        }
        translationText?.movementMethod = ClickSpanMovementMethod()
        // 设置状态背景
        setBackgroundResource(R.drawable.selector_view_name_state)
        sourceText?.setBackgroundResource(R.drawable.selector_view_name_state)
        translationText?.setBackgroundResource(R.drawable.selector_view_name_state)
        addView(v)
    }

    /**
     * position and popupMenuListener are only stored here. No other method in this class reads
     * them.
     */
    fun setPosition(position: Int): CommentTranslationLayoutView {
        this.position = position
        return this
    }

    fun setPopupMenuListener(popupMenuListener: OnItemClickPopupMenuListener?): CommentTranslationLayoutView {
        this.popupMenuListener = popupMenuListener
        return this
    }

    fun setSourceText(text: SpannableStringBuilder?): CommentTranslationLayoutView {
        sourceText?.text = text
        return this
    }

    fun setTranslationText(text: SpannableStringBuilder?): CommentTranslationLayoutView {
        translationText?.text = text
        return this
    }

    /**
     * showAnimation is passed through to ViewUtils.animateText, which animates only the view that
     * the chosen state brings forward.
     */
    fun setTranslationState(
        state: TranslationState,
        showAnimation: Boolean
    ): CommentTranslationLayoutView {
        // Only CENTER and END change the views. Any other state leaves the current visibility and
        // text as they are, and still returns this.
        when (state) {
            TranslationState.CENTER -> {
                // The !! calls throw if the inflated layout lacks any of these ids. The layout
                // must therefore contain all of them before a state is set.
                translatingImage!!.visibility = View.VISIBLE
                divideLine!!.visibility = View.GONE
                translationDesc!!.apply {
                    text = "翻译中"
                }
                // While translating, the translation text is hidden, so the old result is not
                // shown next to the in-progress label.
                translationText!!.visibility = View.GONE
                translationDesc?.let {
                    ViewUtils.animateText(it, showAnimation)
                }
            }

            TranslationState.END -> {
                translatingImage!!.visibility = View.GONE
                divideLine!!.visibility = View.VISIBLE
                translationDesc!!.apply {
                    text = "已翻译"
                }
                translationText!!.visibility = View.VISIBLE
                translationText?.let {
                    ViewUtils.animateText(it, showAnimation)
                }
            }

            else -> {}
        }
        return this
    }

    /**
     * Returning true marks the long press as handled on the source and translation text views.
     */
    override fun onLongClick(v: View): Boolean {
        // 拦截长按 防止向上传递
        return true
    }

}
