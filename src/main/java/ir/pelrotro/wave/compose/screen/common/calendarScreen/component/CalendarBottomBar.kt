/*
 * Draws the calendar screen's bottom navigation bar with five items: jump to today, pick a date,
 * statistics, wallet, and a floating button that opens the add-transaction sheet. Taps on the
 * first two go back to the caller through the callbacks passed in, and the last one goes through
 * the NavController.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.DatePickerAny

/**
 * Every item passes selected = false, so no item is ever drawn as the active one.
 */
@Composable
fun CalendarBottomBar(
    navController: NavController,
    onSelectToday: () -> Unit,
    onSelectDate: (selectedDate: String) -> Unit,
    onAddDebugTrans: () -> Unit,
) {
    NavigationBar {
        // A tap on this item calls onSelectToday directly, with no state kept here.
        NavigationBarItem(
            selected = false,
            onClick = onSelectToday,
            icon = {
                Icon(
                    painterResource(id = R.drawable.ic_home_cal),
                    contentDescription = "select today",
                )
            },
            label = { Text(text = "Today") },
        )
        // This item's own onClick does nothing; the picked date reaches onSelectDate only through
        // the onChangedDate callback handed to DatePickerAny.
        NavigationBarItem(
            selected = false,
            onClick = {},
            icon = {
                DatePickerAny(
                    onChangedDate = onSelectDate,
                    content = {
                        Icon(
                            painterResource(id = R.drawable.ic_home_cal_1),
                            contentDescription = "select date",
                        )
                    },
                )
            },
            label = { Text(text = "Date") },
        )
        NavigationBarItem(
            selected = false,
            onClick = {},
            icon = {
                Icon(
                    painterResource(id = R.drawable.ic_statistics),
                    contentDescription = "statistics",
                )
            },
        )
        NavigationBarItem(
            selected = false,
            onClick = {},
            icon = {
                Icon(
                    painterResource(id = R.drawable.ic_wallet),
                    contentDescription = "wallet",
                )
            },
        )
        // This item's click handler is empty; the action sits on the FloatingActionButton inside
        // its icon slot, whose lambda is remembered per navController so recompositions reuse it.
        NavigationBarItem(
            selected = false,
            onClick = {},
            icon = {

                val bottomSheetRoute = "AddTransSheet"

                val onClick = remember(navController) {
                    {
                        // The route string must match a destination in the nav graph, or
                        // Navigation's navigate throws IllegalArgumentException.
                        navController.navigate(bottomSheetRoute)

                    }
                }


                FloatingActionButton(
                    onClick = onClick,
                ) {
                    // The plus icon is fixed at 24dp inside the button.
                    Icon(
                       painterResource(R.drawable.ic_plus),
                        contentDescription = "Add new transaction",
                        modifier = Modifier.size(24.dp),
                    )
                }

            },
        )
    }


}
