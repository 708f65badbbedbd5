/*
 * Shows the top bar of the screen that lists payments and receivables, built on the shared
 * SimpleTopBarNew with a help link to Docs.Urls.ManageReceives and one action button.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.dialog.Docs

@Composable
fun AllRcvsTopBar(navController: NavController) {
    // Back pops the current destination, and the action button opens the "esteftaat/check" route
    // on the same NavController.
    SimpleTopBarNew(
        title = stringResource(R.string.payments_and_receivables),
        actions = {
            IconButton(onClick = { navController.navigate("esteftaat/check") }) {
                Icon(Icons.Default.CheckCircle, contentDescription = "استعلام چک")
            }
        },
        docsUrl = Docs.Urls.ManageReceives,
        onBackClick = { navController.popBackStack() }
    )
}
