/*
 * Draws a shadowed dashboard card with six shortcut buttons in two rows of three, each opening a
 * fixed route on the passed NavController when tapped. The card keeps no state, so each route
 * string here must match a destination registered in the navigation graph.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.Equalizer
import androidx.compose.material.icons.rounded.LocalAtm
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PieChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardButton

@Composable
fun PersonalButtonsCard(navController: NavController) {
    WaveShadowCard(modifier = Modifier.padding(10.dp)) {
        // The first row has 15 dp top padding and no bottom padding, so it sits close to the
        // second row's own 5 dp.
        Row(
            modifier = Modifier
                .padding(
                    start = 5.dp,
                    end = 5.dp,
                    top = 15.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each button has weight 1f, so the three split the row width into equal thirds. The
            // string template gives the same text as passing the resource directly.
            DashboardButton(
                Modifier.weight(1f),
                "${stringResource(R.string.transactions)}",
                Icons.Rounded.AttachMoney,
                onClick = {
                    navController.navigate("AllTransaction")
                }
            )
            // This button passes true as its fourth argument, as do the personal-loan and
            // expenses-chart buttons; the other three keep DashboardButton's default.
            DashboardButton(
                Modifier.weight(1f),
                stringResource(R.string.checks),
                Icons.Rounded.LocalAtm,
                true,
                onClick = {
                    navController.navigate("AllReceive")
                })
            // Putting null into the template yields the route AllLoan/null/null, so both path
            // arguments arrive as the literal text null.
            DashboardButton(
                Modifier.weight(1f),
                stringResource(R.string.loan_and_installments),
                Icons.Rounded.AccountBalance,
                onClick = {
                    navController.navigate("AllLoan/${null}/${null}")
                })
        }
        Row(
            modifier = Modifier
                .padding(5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // As with the loan route, this builds AllPLoan/null, so the argument is the text null.
            DashboardButton(
                Modifier.weight(1f),
                stringResource(R.string.p_loans),
                Icons.Rounded.Person,
                true,
                onClick = {
                    navController.navigate("AllPLoan/${null}")

                })
            DashboardButton(
                Modifier.weight(1f),
                stringResource(R.string.budgeting),
                Icons.Rounded.PieChart,

                onClick = {
                    navController.navigate("AllBudget")

                })
            DashboardButton(
                Modifier.weight(1f),
                stringResource(R.string.expenses_chart),
                Icons.Rounded.Equalizer,
                true,

                onClick = {
                    navController.navigate("PersonalCatReport")

                })
        }
    }

}
