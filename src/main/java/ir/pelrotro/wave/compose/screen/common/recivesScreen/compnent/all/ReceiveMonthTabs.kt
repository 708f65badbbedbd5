/*
 * Shows a scrollable tab row with one tab per entry in the view model's month list. The caller
 * controls which tab is highlighted. A tap only reports its index through onTabChanged, so the
 * caller must pass that index back as selectedIndex for the highlight to move. Each tab label is
 * built from the first string of its month entry.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

import ir.pelrotro.wave.compose.component.DateMonthText
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.util.setDate

import java.util.Calendar

/**
 * The default index of 24 only marks a real tab when the month list has at least 25 entries.
 */
@Composable
fun ReceiveMonthTabs(
    selectedIndex: Int = 24,
    vm: ReceivesScreenVM = hiltViewModel(),
    onTabChanged: (Int) -> Unit,
) {
    // Collecting the state means a new month list recomposes and rebuilds the tabs.
    val state by vm.uiState.collectAsState()

    SecondaryScrollableTabRow(
        selectedTabIndex = selectedIndex,
        containerColor = MaterialTheme.mowjBg(true),
    ) {
        state.month.forEachIndexed { index,monthRange ->

            Tab(
                selected = selectedIndex == index,
                onClick = { onTabChanged(index) },
                text = {
                    // shifts the trailing number of the month label by 3 before parsing it as a date
                    val labelDate=monthRange.get(0).replace( Regex("\\d+$")) { m ->  "${m.value.toInt().plus(3).toString().padStart(1,'0')}"}
                    DateMonthText(Calendar.getInstance().setDate(labelDate))
                },
                unselectedContentColor = MaterialTheme.colorScheme.onSurface
            )

        }
    }
}
