/*
 * Draws the main screen's bottom app bar. It shows a row of icon tabs that report their index
 * through onItemClick, and a floating "register" button that navigates to the "AddTransSheet"
 * route. The caller owns the selected index and passes it back in as selected. The bar keeps no
 * state of its own, so a tab highlights only after the caller updates selected. The third tab also
 * depends on a setting read from SettingVM.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.RocketLaunch
import androidx.compose.material.icons.rounded.Work
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM

/**
 * Tab indexes are fixed: 0 is home, 1 is shortcut and 2 is business. Any other value of selected
 * leaves every tab tinted onSurfaceVariant with no label shown.
 */
@Composable
fun MainScreenBottomBar(
    navController: NavController,
    selected: Int,
    mainScreenVM: MainScreenVM,
    onItemClick: (Int) -> Unit
) {
    // The shadow keeps its default rectangular shape, while the background behind the bar is
    // rounded at 12 dp.
    val modifier = Modifier
        .shadow(8.dp)
        .background(
            BottomAppBarDefaults.containerColor,
            RoundedCornerShape(12.dp)
        )
    BottomAppBar(
        actions = {
            TextButton(onClick = { onItemClick(0) }) {
                // The same string resource serves as the icon's content description and as the
                // tab's label text.
                Icon(
                    imageVector = Icons.Rounded.Home,
                    contentDescription = stringResource(R.string.personal_affairs),
                    tint =
                        if(selected == 0) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Only the selected tab shows its text label, animated in and out, while the other
                // tabs show just the icon. For example, with selected equal to 1, only the
                // shortcut label is visible.
                AnimatedVisibility(selected == 0) { Text(stringResource(R.string.personal_affairs)) }
            }
            TextButton(
                onClick = {
                    onItemClick(1)
                }
            ) {
                Icon(
                    imageVector = Icons.Rounded.RocketLaunch,
                    contentDescription = stringResource(R.string.shortcut),
                    tint =
                        if(selected == 1) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurfaceVariant
                )
                AnimatedVisibility(selected == 1) { Text(stringResource(R.string.shortcut)) }
            }
            val context = LocalContext.current
            val settingVM = SettingVM.getInstance(context)
            // The business tab is shown only while the business section is active
            if(!settingVM.deActiveBsnsSection.value) {
                // While the setting is true, this bar cannot emit index 2. A caller still holding
                // selected equal to 2 then gets no highlighted tab.
                TextButton(
                    onClick = {
                        onItemClick(2)
                    }
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Work,
                        contentDescription = stringResource(R.string.business_affairs),
                        tint =
                            if(selected == 2) MaterialTheme.colorScheme.primary
                            else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // This follows the same tint and label pattern as tabs 0 and 1, keyed to index
                    // 2.
                    AnimatedVisibility(selected == 2) { Text(stringResource(R.string.business_affairs)) }
                }
            }
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text(stringResource(R.string.register)) },
                icon = { },
                onClick = { navController.navigate("AddTransSheet") },
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation()
            )
        },
        modifier = modifier
    )
}
