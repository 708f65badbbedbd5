/*
 * Renders one note as a list row whose header shows an icon looked up by name at runtime, the
 * title, dates and a one-line description. Below that are an optional done checkbox, the customer
 * chip and a badge counting the note's tags. A single remembered expand flag is toggled by the
 * badge and read both here and by Tags, so one tap reveals the creation date and the tag chips
 * together. Every click is passed up through callbacks, and the row keeps no note data of its own.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.chip.PersonChip
import ir.pelrotro.wave.compose.component.core.chip.TagChip
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.Tag

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteItem(item: NoteWithCustomerAndTags, modifier: Modifier = Modifier,
    onCheckedChange: ((NoteWithCustomerAndTags, Boolean) -> Unit)? = null,
    onCustomerClick: (Customer) -> Unit = {},onTagClick: (Tag) -> Unit = {}, onItemClick : (Long) -> Unit) {
    // The state is held with remember, so it starts collapsed again whenever the row leaves and
    // re-enters composition.
    val expand = remember { mutableStateOf(false) }
    val tags = item.tags
    val note = item.note
    val ctx = LocalContext.current
    // Resolves the drawable by its name string in the ir.pelrotro.wave package, so note.icon_name
    // must match a drawable resource name exactly.
    val iconResourceId: Int = ctx.resources.getIdentifier(note.icon_name, "drawable", "ir.pelrotro.wave")

    Column(modifier = modifier
        .clickable {
            // The note must have a non-null id here, because the !! operator throws if it is null.
            onItemClick(item.note.id!!)
        }) {
        Row(verticalAlignment = Alignment.Top) {
            Image(painterResource(id = iconResourceId), contentDescription = "نماد یادداشت",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onPrimary),
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape)
                    .padding(12.dp)
                    .size(size = InputChipDefaults.AvatarSize)
            )
            Spacer(modifier = Modifier.size(5.dp))
            Column(modifier = Modifier) {
                Row(verticalAlignment = Alignment.Top) {
                    Text(text = note.title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                    Column {
                        // The show date is converted by Extra.Milady2Persian, and an empty string
                        // is shown if the conversion returns null.
                        Text(text = Extra.Milady2Persian(note.showdate) ?: "", style =MaterialTheme.typography.bodySmall)
                        // The creation date is only shown while the item is expanded
                        AnimatedVisibility(visible = expand.value) {
                            Text(text = Extra.Milady2Persian(note.adddate), style =MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                // The description is cut to one line with an ellipsis, and a null description
                // shows as empty text.
                Text(text = note.description ?: "",
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium)
            }
            Spacer(modifier = Modifier.size(size = 3.dp))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            if(onCheckedChange!=null)
            {
                // The box is checked only when isdone equals 1. It keeps no state of its own, so a
                // toggle shows only after the caller updates the item it passes back.
                Checkbox(checked = item.note.isdone ==1, onCheckedChange = { onCheckedChange(item,it) } )
            }
            PersonChip(customer = item.customer, onClick = onCustomerClick)
            Spacer(modifier = Modifier.weight(1f))
            // With no tags there is no badge, so the row cannot be expanded and the creation date
            // stays hidden.
            if (tags.isNotEmpty()) {
                BadgedBox(badge = {
                    Badge {
                        Text(text = tags.size.toString())
                    }
                }, modifier = Modifier.clickable { expand.value = !expand.value }) {

                }
            }
        }
        Tags(expand,tags,onTagClick)
    }
    // The divider sits outside the clickable Column, so it is not part of the item's click area.
    Divider(modifier = Modifier.alpha(.1f))
}

/**
 * Receives the same MutableState as NoteItem rather than a copy, so the badge toggle recomposes
 * this list.
 */
@Composable
private fun Tags(expand: MutableState<Boolean>, tags: List<Tag>, onTagClick: (Tag) -> Unit = {}) {
    // The animation is keyed on the boolean alone. Collapsing therefore animates to an empty,
    // end-aligned FlowRow rather than removing the row.
    AnimatedContent(targetState = expand.value) { ex ->
        FlowRow (
            modifier = Modifier.fillMaxWidth(),
            mainAxisAlignment = MainAxisAlignment.End,
            crossAxisAlignment = FlowCrossAxisAlignment.End,
            lastLineMainAxisAlignment = MainAxisAlignment.End
        ){
            if(ex)
                tags.forEach { tag ->
                    TagChip(tag = tag, onClick = { onTagClick(tag) })
                    // Each chip is followed by a 5 dp spacer, which also leaves a trailing gap
                    // after the last chip.
                    Spacer(modifier = Modifier.size(5.dp))
                }
        }
    }
}
