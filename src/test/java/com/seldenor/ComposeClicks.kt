package com.seldenor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog

/** Finds the Compose nodes of a screen (and of its showing dialogs and sheets) by their text, and taps them. */
object ComposeClicks {
    /**
     * The screen's Compose roots, those of the showing dialogs first (they lie on top), measured and laid out: a
     * change that only needs a new layout waits for a draw, which Robolectric's windows don't do.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<ViewRootForTest> =
        (ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView)
            .flatMap { composeViews(it) }.onEach { it.measureAndLayoutForTest() }

    private fun composeViews(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.tree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.tree() }

    /** A node's texts and content descriptions (with those of the nodes merged into it). */
    fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every node of the screen as a user sees it (clickable parts with their texts merged in). */
    fun nodes(activity: Activity): List<SemanticsNode> = roots(activity).flatMap { it.semanticsOwner.rootSemanticsNode.tree() }

    /** The topmost clickable node that shows [text]. */
    fun clickable(activity: Activity, text: String): SemanticsNode =
        nodes(activity).first { SemanticsActions.OnClick in it.config && text in it.texts() }

    fun shows(activity: Activity, text: String): Boolean = nodes(activity).any { text in it.texts() }

    /** Taps the node as its click listener would be called, and lets the app answer. */
    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!()
        AppDriver.idle()
    }

    fun click(activity: Activity, text: String) = click(clickable(activity, text))

    /** Scrolls the screen's (first) lazy list or grid to the entry at [index], as a swipe would. */
    fun scrollTo(activity: Activity, index: Int) {
        nodes(activity).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(index)
        AppDriver.idle()
    }
}
