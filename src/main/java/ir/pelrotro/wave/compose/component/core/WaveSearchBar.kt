/*
 * Renders a single-line rounded search field whose text belongs to the caller. Typing, the clear
 * action and a recognised voice phrase all report back through onValueChange, and the field only
 * shows the value passed in. The trailing icon depends on whether that value is empty: clear when
 * there is text, voice input when there is none. searchColors supplies the default palette,
 * dimming text and icons while unfocused.
 */
package ir.pelrotro.wave.compose.component.core

import android.app.Activity
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.KeyboardVoice
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.util.voiceIntent

/**
 * value is not stored here, so a caller that ignores onValueChange leaves the field frozen at its
 * current text. A null onSearch gives the keyboard's search action no handler.
 */
@Composable
fun WaveSearchBar(
    modifier: Modifier = Modifier,
    value: String,
    leadingIcon: @Composable (() -> Unit)? = null,
    onSearch: (KeyboardActionScope.() -> Unit)? = null,
    colors: TextFieldColors = searchColors(),
    onValueChange: (String) -> Unit = {}
) {
    // The launcher is registered during composition, before any click, so it already exists when
    // the voice icon calls launch.
    val voiceLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // Cancelled or failed recognition returns a non-OK code and leaves the text unchanged.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    ?.get(0)
                // Only index 0 of EXTRA_RESULTS, the top-ranked match, is used. A missing list
                // makes result null, so nothing is reported.
                if (result != null) onValueChange(result)
            }

        }
    }

    // scale is a draw transformation, so the field looks slightly smaller while still taking the
    // full width in layout.
    TextField(value = value,
        onValueChange = {
            onValueChange(it)
        },
        modifier = modifier
            .scale(0.95f)
            .fillMaxWidth()
            .padding(top = 7.dp, bottom = 4.dp),
        placeholder = {
            Text(text = "جستجو")
        },
        leadingIcon = leadingIcon ?: @Composable {
            // The default search icon has a null contentDescription and is announced as
            // decorative.
            Icon(imageVector = Icons.Rounded.Search, contentDescription = null)
        },
        trailingIcon = {
            WaveAnimatedContent(targetState = value.isNotEmpty()) {
                // For example, value "abc" gives true and the clear icon, and "" gives false and
                // the voice icon, so the two never appear together.
                if (it) {
                    Icon(
                        imageVector = Icons.Rounded.Close, contentDescription = "حذف متن",
                        modifier = Modifier.clickable {
                            // Clearing uses the same callback as typing. The slot switches to the
                            // voice icon once the caller passes "" back.
                            onValueChange("")
                        }
                    )
                } else {
                    Icon(
                        imageVector = Icons.Rounded.KeyboardVoice, contentDescription = "ثبت با صدا",
                        modifier = Modifier.clickable {
                            // The recognition result arrives in the launcher callback above.
                            voiceLauncher.launch(voiceIntent())
                        }
                    )
                }
            }
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = onSearch
        ),
        singleLine = true,
        shape = RoundedCornerShape(48.dp),
        colors = colors
    )
}

/**
 * Both states share one container colour and differ only in alpha. Text goes from 1.0 focused to
 * 0.7 unfocused, and the placeholder from 0.5 to 0.3. Transparent indicators leave the rounded
 * shape without an underline.
 */
@Composable
fun searchColors(
    containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    focusColor: Color = MaterialTheme.colorScheme.onSurfaceVariant
) =
    TextFieldDefaults.colors(
        focusedTextColor = focusColor,
        focusedTrailingIconColor = focusColor,
        focusedLabelColor = focusColor,
        focusedIndicatorColor = Color.Transparent,

        unfocusedTextColor = focusColor.copy(alpha = 0.7f),
        unfocusedTrailingIconColor = focusColor.copy(alpha = 0.7f),
        unfocusedLabelColor = focusColor.copy(alpha = 0.7f),

        focusedContainerColor = containerColor,
        unfocusedContainerColor = containerColor,

        focusedLeadingIconColor = focusColor,
        unfocusedLeadingIconColor = focusColor.copy(alpha = 0.7f),

        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        focusedPlaceholderColor = focusColor.copy(alpha = 0.5f),
        unfocusedPlaceholderColor = focusColor.copy(alpha = 0.3f)
    )
