package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The shortcuts to the personal and business pages, in the caller's FlowRow. */
@Composable
fun FlowRowScope.ShortcutItemsFlow(largeScreen: Boolean, goPage: (Int) -> Unit) {
    val content = remember(largeScreen, goPage) { ShortcutItemsFlowRowContent(largeScreen, goPage) }
    content(this)
}
