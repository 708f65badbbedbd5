/*
 * Lays out an empty-list block with three parts stacked and centred: a 96dp box holding whatever
 * imageRes draws, the centred title, and an optional clear-filters button. The parts sit 8dp apart
 * inside 24dp of padding.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R

/**
 * What an empty list shows: a picture, [title] under it and, when [reset] is given, a button that
 * clears the filters with it.
 */
@Composable
fun NoDataLayout(
    title: String,
    modifier: Modifier = Modifier,
    imageRes: @Composable () -> Unit = {},
    reset: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The box keeps its 96dp size even when imageRes draws nothing, so the title sits at the
        // same height with or without a picture.
        Box(Modifier.size(96.dp), contentAlignment = Alignment.Center) { imageRes() }
        Text(text = title, textAlign = TextAlign.Center)
        // Without reset no button is drawn at all; the button only calls reset, so the caller does
        // the actual clearing.
        if (reset != null) {
            TextButton(onClick = reset) { Text(stringResource(R.string.clear_filters)) }
        }
    }
}
