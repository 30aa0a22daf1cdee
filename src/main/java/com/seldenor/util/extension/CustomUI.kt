/*
 * Compose helpers: a back arrow that calls the hosting activity's back handling, a trigger that
 * fires a callback near the end of a lazy grid, and string lookup through the local context's resources.
 */
package com.seldenor.util.extension

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.base.BaseActivity as BaseSeldeNorActivity

@Composable
fun BackNavigationHandler(modifier: Modifier? = null) {
    // The hosting context must be a BaseSeldeNorActivity, or this cast throws.
    val context = LocalContext.current as BaseSeldeNorActivity
    val backAction = { context.onBackPressed() }

    IconButton(
        onClick = backAction,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            modifier = modifier ?: Modifier,
        )
    }

}

/**
 * Fires callback when the last visible item is within endOffset items of the end. With 20 items
 * and an endOffset of 3, it fires once index 16 is visible.
 */
@Composable
fun LazyGridState.ScrollEnd(endOffset: Int, callback: () -> Unit) {

    if (endOffset < 0)
        throw IllegalStateException("endOffset should be at least 0!")

    val totalItemsCount = layoutInfo.totalItemsCount
    // An empty grid gives -1 here. With an endOffset of 0, the condition -1 >= -1 holds, so the
    // callback fires before any item exists.
    val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1

    val reachItemThings = lastVisibleItemIndex >= (totalItemsCount - endOffset - 1)

    // The effect reruns only when the item count, the reached flag or the callback instance
    // changes. Recomposition alone does not call the callback again.
    LaunchedEffect(key1 = totalItemsCount, key2 = reachItemThings, key3 = callback) {
        if (reachItemThings)
            callback()
    }
}

/** ScrollEnd under the name the decor screens use. */
@Composable
fun LazyGridState.onScrollEnd(endOffset: Int, callback: () -> Unit) = ScrollEnd(endOffset, callback)

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String {
    return LocalContext.current.resources.getString(id)
}

@Composable
@ReadOnlyComposable
@JvmName("stringResourceOf")
fun Int.stringResource(): String = stringResource(this)
