/*
 * Renders a note editor's attachment controls. They are a row holding a customer selector, a
 * hashtag icon whose badge counts the selected tags, and a clickable icon chosen by drawable name,
 * with a hashtag menu below it when requested. The caller supplies the customer, selected tags,
 * menu visibility and icon name, and receives every change through callbacks. Only the full tag
 * list comes from the shared view model's tagList flow. That list feeds the menu and is checked
 * for duplicate names before a new tag is forwarded.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.add

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CustomerIconWithPersonSelector
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.screen.common.noteScreen.ShareNoteVM
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.all.HashtagMenu

/**
 * showHashtagMenu is only read here, so the caller must change it through onShowHashtagMenu and
 * onDismissHashtagMenu for the menu to open and close.
 */
@Composable
fun ColumnAttachs(
    modifier: Modifier,
    navController: NavController,
    customer: Customer?,
    slctdTags: List<Tag>,
    showHashtagMenu: Boolean,
    slctdIconName: String,
    onCustomerSelected: (Long) -> Unit,
    onShowCustomerMenuClick: () -> Unit,
    onShowHashtagMenu: () -> Unit,
    onDismissHashtagMenu: () -> Unit,
    onTagSelect: (Tag) -> Unit,
    onTagAdd: (Tag) -> Unit,
    onTagRemove: (Tag) -> Unit,
    onTagEdit: (Tag) -> Unit,
    onIconSelectorToggle: (Boolean) -> Unit,
    vm: ShareNoteVM = hiltViewModel()
){
    // collectAsState recomposes this function whenever tagList emits, so the duplicate check in
    // onAdd compares against the latest list.
    val tags=vm.tagList.collectAsState().value
    // Captured during composition because the onAdd lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomerIconWithPersonSelector(
                customer = customer,
                onPersonSelected = { onCustomerSelected(it) },
                controller = navController,
                onClick = { onShowCustomerMenuClick() },
            )
            // The badge appears only when at least one tag is selected: three selected tags show
            // "3", none shows the bare hashtag icon.
            BadgedBox(
                badge = {
                    if (slctdTags.isNotEmpty()) {
                        Badge {
                            Text(text = slctdTags.size.toString())
                        }
                    }
                },
                modifier = Modifier.clickable {
                    onShowHashtagMenu()
                }
            ) {
                Icon(
                    painter = painterResource(
                        id = LocalContext.current.resources.getIdentifier(
                            "hashtag",
                            "drawable",
                            "ir.pelrotro.wave"
                        )
                    ),
                    contentDescription = "نمادک",
                    modifier = Modifier.size(InputChipDefaults.IconSize),
                )
            }
            // The drawable is resolved by name at runtime. getIdentifier returns 0 when no
            // drawable has that name, and painterResource cannot load id 0.
            Icon(
                painter = painterResource(
                    id = LocalContext.current.resources.getIdentifier(
                        slctdIconName,
                        "drawable",
                        "ir.pelrotro.wave"
                    )
                ),
                contentDescription = "نمادک",
                modifier = Modifier
                    .clickable {
                        // Always passes true, so closing the selector is left to whatever handles
                        // onIconSelectorToggle.
                        onIconSelectorToggle(true)
                    }
                    .size(InputChipDefaults.IconSize),
            )
        }
        // The menu is composed only while the flag is true, and it drops out of composition when
        // the flag becomes false.
        if (showHashtagMenu) {
            HashtagMenu(
                allTags = tags,
                slctdTags = slctdTags,
                onDismiss = onDismissHashtagMenu,
                onSelect = onTagSelect,
                onAdd = {
                    // Reject a tag whose trimmed name already exists
                    val duplicate=tags.find { tag-> tag.name.trim()==it.name.trim() }
                    if (duplicate==null){
                        // Trimming makes " Work" match "Work", but the comparison is
                        // case-sensitive, so "work" is forwarded as a new tag.
                        onTagAdd(it)
                    }else{
                        // A duplicate is not forwarded, and the user only sees a short toast with
                        // the duplicate-label string.
                        Toast.makeText(context,context.resources.getString(R.string.duplicate_label_title),Toast.LENGTH_SHORT).show()
                    }
                },
                onRemove = onTagRemove,
                onEdit = onTagEdit,
            )
        }
    }
}
