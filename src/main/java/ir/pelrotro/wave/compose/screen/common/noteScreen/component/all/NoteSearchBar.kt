/*
 * Renders the notes search field, whose leading slot swaps between a search icon and chips for the
 * active tag and customer filters. The caller owns the text and both selections. Edits and chip
 * removals are only reported through the callbacks, and the icon comes back once the caller passes
 * null for both.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.component.core.chip.PersonChip
import ir.pelrotro.wave.compose.component.core.chip.TagChip
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Tag

@Composable
fun NoteSearchBar(
    value: String,
    selectedCustomer: Customer?,
    selectedTag: Tag?,
    onValueChange: (String) -> Unit,
    onClearTag: (Tag) -> Unit,
    onClearCustomer: (Customer) -> Unit,
) {
    // The leading slot animates on a single Boolean that is true only when neither filter is set,
    // so selecting just a tag or just a customer already switches to chips.
    WaveSearchBar(
        value = value,
        onValueChange = onValueChange,
        leadingIcon = {
            // Search icon when nothing is selected, otherwise the selected tag/customer chips
            WaveAnimatedContentScale(
                targetState = selectedCustomer == null && selectedTag == null,
            ) { showSearch ->
                if (showSearch) {
                    Icon(Icons.Rounded.Search, contentDescription = "جستجو")
                } else {
                    // With both filters set, the tag chip comes before the customer chip, and each
                    // chip is skipped when its value is null.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        selectedTag?.let {
                            TagChip(
                                tag = it,
                                onDeleteClick = { onClearTag(it) },
                                modifier = Modifier.padding(start = 7.dp, end = 4.dp)
                            )
                        }
                        selectedCustomer?.let {
                            // onClearCustomer is passed as is, unlike the tag chip's wrapper
                            // lambda that captures the shown tag.
                            PersonChip(
                                customer = it,
                                onClick = onClearCustomer,
                                modifier = Modifier.padding(start = 7.dp, end = 4.dp)
                            )
                        }
                    }
                }

            }
        }
    )
}
