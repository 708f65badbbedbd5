/*
 * Draws the notes screen's centered top app bar, with a back icon on the navigation side and a
 * sort icon among the actions, each sending taps to the caller's callback.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Sort
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteTopBar(
    onSortClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Layout direction is fixed to left-to-right for this bar only, so the back arrow stays at the
    // left edge and the sort icon at the right even when the surrounding layout runs
    // right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        CenterAlignedTopAppBar(
            title = { Text(text = "یادداشت ها") },
            navigationIcon = {
                Icon(
                    imageVector = Icons.Rounded.ArrowBack,
                    contentDescription = "بازگشت",
                    modifier = Modifier.clickable { onBackClick() },
                )
            },
            actions = {
                Icon(
                    imageVector = Icons.Rounded.Sort,
                    contentDescription = "مرتب سازی",
                    modifier = Modifier.clickable { onSortClick() },
                )
            }
        )
    }
}
