package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate

/**
 * The calendar's top bar: back, the shown year, and arrows to the year before and after (each
 * selects the first day of that year through [onSelectDate]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MonthBar(navController: NavController, year: Int, onSelectDate: (PersianDate) -> Unit) {
    val tint = MaterialTheme.colorScheme.surface
    TopAppBar(
        title = { Text(text = year.toString()) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                ComposableSingletonsMonthBarKt.backIcon()
            }
        },
        actions = {
            // The arrows mirror with the layout direction: back points to the line's start.
            IconButton(onClick = { onSelectDate(PersianDate(year - 1, 1, 1)) }) {
                Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = (year - 1).toString(), tint = tint)
            }
            IconButton(onClick = { onSelectDate(PersianDate(year + 1, 1, 1)) }) {
                Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, contentDescription = (year + 1).toString(), tint = tint)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            titleContentColor = tint,
        ),
    )
}
