/*
 * Builds the business reports section of the main screen: a title followed by a shadowed card with
 * seven report shortcuts laid out in a flowing grid. The screen width picks how many shortcuts
 * share a row, and each shortcut's click sends its own route to the optional NavController.
 * Nothing is stored between recompositions; the layout depends only on the current configuration.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Plagiarism
import androidx.compose.material.icons.rounded.ShowChart
import androidx.compose.material.icons.rounded.Today
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.ReportShortcut

@Composable
fun ReportCard(navController: NavController?) {
    // Because the width comes from LocalConfiguration, the per-row count is worked out again when
    // the configuration changes, such as on rotation.
    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp.dp

    // The title and the card are emitted as two siblings with no wrapping layout, so the caller's
    // container decides how they are stacked and spaced.
    Text(
        text = stringResource(R.string.business_reports),
        style = MaterialTheme.typography.titleSmall
    )
    WaveShadowCard {
        // Example: at 411dp each of the seven shortcuts gets its own row, making seven rows; at
        // 800dp two share a row, making four rows, and the seventh sits alone on the last.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            // Two shortcuts per row on wide screens, one otherwise
            maxItemsInEachRow = if (screenWidth > 600.dp) 2 else 1,
        ) {
            // weight(1f) splits each row's width evenly among the items in that row, so a lone
            // item in a row stretches to the full width. The safe call means taps do nothing when
            // navController is null, and each route string must match a destination known to that
            // controller.
            ReportShortcut(
                icon = Icons.Rounded.Person,
                title = stringResource(R.string.specific_persons),
                subtitle = stringResource(R.string.account_details),
                modifier = Modifier.weight(1f)
            ) { navController?.navigate("A1Report") }

            ReportShortcut(
                icon = Icons.Rounded.Plagiarism,
                title = stringResource(R.string.search_invoices),
                isNew = true,
                subtitle = stringResource(R.string.invoice_purchase_sale_visitor),
                modifier = Modifier.weight(1f)
            ) { navController?.navigate("invoiceReport") }

            // Two resources are joined with a space rather than coming from one string.
            ReportShortcut(
                icon = Icons.Rounded.Category,
                title = stringResource(R.string.buy_and_sell) + " " + stringResource(R.string.goods_services),
                subtitle = stringResource(R.string.itemized_and_total_purchase_sale),
                modifier = Modifier.weight(1f)
            ) { navController?.navigate("a2Report") }
            ReportShortcut(
                icon = Icons.Rounded.ShowChart,
                title = stringResource(R.string.short_term_invoice_profit),
                subtitle = stringResource(R.string.for_weekly_and_monthly_periods),
                modifier = Modifier.weight(1f),
                isNew = true,
            ) { navController?.navigate("a3Report") }
            ReportShortcut(
                icon = Icons.Rounded.Today,
                title = stringResource(R.string.periodic_profit),
                subtitle = stringResource(R.string.for_6months_1year),
                modifier = Modifier.weight(1f)
            ) { navController?.navigate("a4Report") }
            ReportShortcut(
                icon = Icons.Rounded.Group,
                title = stringResource(R.string.debtors_creditors),
                isNew = true,
                subtitle = stringResource(R.string.account_balance_individuals),
                modifier = Modifier.weight(1f)
            ) { navController?.navigate("a5Report") }
            // This is the only shortcut that passes showDivider = false, because it is the last in
            // the list.
            ReportShortcut(
                icon = Icons.Rounded.BarChart,
                title = stringResource(R.string.other_reports),
                subtitle = stringResource(R.string.no_purchase_specific_purchase_most_returns_unsettled_balance),
                modifier = Modifier.weight(1f),
                showDivider = false
            ) { navController?.navigate("otherReport") }
        }
    }
}
