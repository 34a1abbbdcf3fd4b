/*
 * Finds the Compose host inside an ordinary view tree and reads or clicks its content through the
 * merged semantics tree, so view-based tests can check Compose screens. root searches depth-first
 * for the first ViewRootForTest. nodes lists that root's merged nodes, or none when there is no
 * Compose content, and texts and click both work from that list.
 */
package com.callalin.bottle

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** Reads and taps a Compose screen through its semantics, as an accessibility service would. */
object ComposeNodes {
    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                root(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /**
     * Merged nodes carry their children's text, so a button's label is found on the clickable node
     * itself.
     */
    private fun nodes(view: View): List<SemanticsNode> =
        root(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true) ?: emptyList()

    /** Every text shown in the view's Compose content. */
    @JvmStatic
    fun texts(view: View): List<String> = nodes(view).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
    }

    /** Taps the clickable node showing text (or described by it). */
    @JvmStatic
    fun click(view: View, text: String) {
        val node = nodes(view).firstOrNull { node ->
            val shown = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            // A shown text must match exactly, while the text only has to be one of the content
            // descriptions.
            val described = node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
            (shown || described) && node.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: throw AssertionError("no clickable node \"$text\" in ${texts(view)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
