/*
 * Bottom app bar for the A4 report, with a screenshot action and a search button. The screenshot
 * icon passes the current Context and hosting View to screenShot. The floating search button only
 * forwards clicks to onSearchClick, so the caller handles the search.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.util.screenShot

@Composable
fun A4Bottombar(onSearchClick: () -> Unit) {
    // Both values are read during composition so the click lambda can capture them, because
    // composition locals cannot be read inside onClick itself.
    val context = LocalContext.current
    val view = LocalView.current
    BottomAppBar(
        actions = {
            IconButton(onClick = { screenShot(context, view) }) {
                Icon(
                    painter = painterResource(id = R.drawable.g_screenshot),
                    contentDescription = ""
                )
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onSearchClick
            ) {
                Icon(imageVector = Icons.Default.Search, contentDescription = "")
            }
        },
    )
}
