/*
 * Shows a dropdown menu for choosing how notes are sorted: by add date or by show date. Picking an
 * option stores the enum's name in a preference and passes the same name to onSortChanged. The
 * radio buttons follow the selectedSort parameter, not the stored preference, so the caller must
 * feed the new value back in. Closing the menu is left to onDismiss.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.DataStoreKeys
import ir.pelrotro.wave.compose.datastore.rememberPreference

@Composable
fun NoteDropDownMenu(expanded : Boolean,
                     selectedSort : String,
                     onDismiss : ()->Unit,
                     onSortChanged : (String)->Unit){
    // Holds a NoteOrders enum name as a string. It falls back to ORDER_BY_SHOW_DATE's name when
    // nothing is stored yet.
    val sortPreferences = rememberPreference(DataStoreKeys.NOTE_SORT_KEY , DataStoreKeys.NoteOrders.ORDER_BY_SHOW_DATE.name)

    // Writes the preference before notifying the caller, so both get the same name. Keying
    // remember on both inputs keeps the lambda the same across recompositions until either one
    // changes.
    val onItemClick = remember(onSortChanged,sortPreferences){{orders: DataStoreKeys.NoteOrders ->
        sortPreferences.value = orders.name
        onSortChanged(orders.name)
    }}
    val DropdownMenuDismiss = remember(onDismiss){{ ->
        onDismiss()
    }}

    // The 8dp start padding inside a full-width box places the menu's anchor near the top-start
    // corner.
    Box(modifier = Modifier
        .fillMaxWidth().padding(start = 8.dp),
        contentAlignment = Alignment.TopStart){
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = DropdownMenuDismiss,
        modifier = Modifier.wrapContentSize(Alignment.TopEnd)
    ) {
        // Forces right-to-left layout, so TextAlign.Start and the leading radio button sit on the
        // right edge.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Text( modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 7.dp),
                    text = stringResource(id = R.string.sort_by ),
                    textAlign = TextAlign.Start)

            // The row and its radio button call the same handler, so tapping either one selects
            // add-date ordering.
            DropdownMenuItem(
                onClick = remember(onItemClick){{ onItemClick( DataStoreKeys.NoteOrders.ORDER_BY_ADD_DATE) }},
                text = { Text(stringResource(id = R.string.sort_by_add_date)) },
                leadingIcon = {
                    RadioButton(selected =  selectedSort == DataStoreKeys.NoteOrders.ORDER_BY_ADD_DATE.name,
                        onClick = remember(onItemClick){{ onItemClick( DataStoreKeys.NoteOrders.ORDER_BY_ADD_DATE) }})
                }
            )

            // Mirrors the add-date item for ORDER_BY_SHOW_DATE, with the same shared handler and
            // the same string comparison.
            DropdownMenuItem(
                onClick = remember(onItemClick){{ onItemClick( DataStoreKeys.NoteOrders.ORDER_BY_SHOW_DATE) }},
                text = { Text(stringResource(id = R.string.sort_by_show_date)) },
                leadingIcon = {
                    RadioButton(selected =  selectedSort == DataStoreKeys.NoteOrders.ORDER_BY_SHOW_DATE.name,
                        onClick = remember(onItemClick){{ onItemClick( DataStoreKeys.NoteOrders.ORDER_BY_SHOW_DATE) }})
                }
            )

        }

    }
}}
