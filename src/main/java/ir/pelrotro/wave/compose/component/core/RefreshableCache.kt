/*
 * Shows a refresh control that swaps between a tappable icon-and-label action and a progress
 * spinner, depending on the caller's isLoading state. Tapping clears the cache for the given type
 * through Caching and then calls onClick. This code only reads isLoading and never sets it, so the
 * caller decides when the spinner appears and when it goes away.
 */
package ir.pelrotro.wave.compose.component.core

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cached
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.util.Caching

@Composable
fun RefreshableCache(
    type: BaseContract.CachingType,
    isLoading: MutableState<Boolean>,
    onClick: () -> Unit,
) {
    val context: Context = LocalContext.current
    Row(
        modifier = Modifier
    ) {
        // Reading isLoading.value here makes this composable recompose whenever the caller changes
        // the state, so the action and the spinner swap without any other trigger.
        if (!isLoading.value) {
            Row(
                modifier = Modifier
                    .clickable {
                        // Clearing comes first, so onClick is invoked only after cleanCaching for
                        // this type has returned.
                        Caching(context).cleanCaching(type)
                        onClick()
                    }
            ) {
                Icon(
                    imageVector = Icons.Rounded.Cached,
                    contentDescription = "caching",
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = "بروزرسانی",
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    color = Color.Unspecified,
                    fontSize = MaterialTheme.typography.labelSmall.fontSize
                )
            }
        } else {
            // The spinner uses the same 24 dp size as the icon, so the row's height stays about
            // the same when the two swap.
            CircularProgressIndicator(
                modifier = Modifier.size(size = 24.dp),
                strokeWidth = 4.dp
            )
        }
    }
}
