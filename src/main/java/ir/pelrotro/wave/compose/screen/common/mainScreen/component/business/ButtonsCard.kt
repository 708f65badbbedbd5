/*
 * Draws a card with six dashboard buttons in two groups of three, and each button opens a
 * different navigation route when tapped. A FlowRow lays out the two groups, either stacked or
 * side by side depending on the screen width. Each group is a Row that shares its width equally
 * among its three buttons. When the NavController is null, the buttons still render but taps do
 * nothing.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong as ReceiptLongAutoMirrored
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.PointOfSale
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardButton

@Composable
fun ButtonsCard(
    navController: NavController?,
) {
    // The width is read from the current configuration, so it is evaluated again when that
    // configuration changes.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    WaveShadowCard(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // For example, at 411dp one item fits per row, so the two groups stack with 24dp between
        // them. At 800dp the width is above the 600dp threshold and both groups share one line.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            // Wide screens place both button rows side by side
            maxItemsInEachRow = if (screenWidth > 600.dp) 2 else 1,
            verticalArrangement = Arrangement.spacedBy(
                24.dp,
                alignment = Alignment.CenterVertically
            ),
        ) {
            // Inside FlowRow, weight(1f) makes each group take an equal part of its line, which is
            // the full width when the groups are stacked.
            Row(modifier = Modifier.weight(1f)) {
                // The button order here matches the addTopLine pattern, which is set on the first,
                // third and fifth buttons overall.
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.purchase_invoices),
                    icon = Icons.AutoMirrored.Rounded.ReceiptLongAutoMirrored,
                    addTopLine = true,
                    onClick = remember(navController) {
                        {
                            // The sell query argument is the only difference from the next
                            // button's route: 0 here and 1 there.
                            navController?.navigate("invoiceList?sell=0")
                        }
                    },
                )

                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.sales_invoices),
                    icon = Icons.Rounded.ReceiptLong,
                    onClick = remember(navController) {
                        {
                            navController?.navigate("invoiceList?sell=1")
                        }
                    },
                )

                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.counterparties),
                    icon = Icons.Rounded.Groups,
                    addTopLine = true,
                    onClick = remember(navController) {
                        {
                            navController?.navigate("AllCustomer")
                        }
                    },
                )
            }
            Row(modifier = Modifier.weight(1f)) {
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.goods_services),
                    icon = Icons.Rounded.Category,
                    onClick = remember(navController) {
                        {
                            navController?.navigate("all_products")
                        }
                    },
                )

                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.goods_in_out),
                    icon = Icons.Rounded.ShoppingCart,
                    addTopLine = true,
                    onClick = remember(navController) {
                        {
                            navController?.navigate("input_output_goods")
                        }
                    },
                )

                // The title is built by joining two string resources with a slash, so it appears
                // in a single button.
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.received_amount) + "/ " + stringResource(R.string.paid_amount),
                    icon = Icons.Rounded.PointOfSale,
                    onClick = remember(navController) {
                        {
                            navController?.navigate("AllReceive")
                        }
                    },
                )
            }
        }
    }
}
