/*
 * Shows one budget as a fixed-width card: a progress ring around its category icon, the category
 * name, the money left and a days-left text. MainBudgetItem works out the money left and the spent
 * fraction from the budget amount and its transaction sums, passes the fraction to the private
 * Icon, and opens the budget's details route when the card is tapped.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

@Composable
fun MainBudgetItem(
    navController: NavController,
    budget: BudgetWithCardAndCat,
    width: Int,
) {
    // Builds an arithmetic expression string from the amounts and evaluates it; with amount 1000,
    // pay 300 and rec 100 it gives 1000-(300-100) = 800. When sumTrans is null, both this and the
    // progress below fall back to 0.
    val leftBudget = budget.sumTrans?.let { Extra.Calculator("${budget.budget.amount}-(${it.pay}-${it.rec})").toLong() } ?: 0L
    // share of the budget already spent, never below zero
    var prg = budget.sumTrans?.let { Extra.Calculator("(${it.pay}-${it.rec}) ÷ ${budget.budget.amount}").toFloat() } ?: 0f
    // The fraction goes negative when rec exceeds pay, so it is clamped to 0 here. Values above 1
    // (overspent) are left as they are.
    prg = if (prg> 0) prg else 0f

    val context = LocalContext.current

    WaveShadowCard (
        Modifier
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .width(width.dp)
            .clickable(onClick = remember(navController, budget) {{ navController.navigate("BudgetDetails/${budget.budget.id}") }}),
        ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {

            Icon(budget, prg)

            //name
            Text(text = budget.category?.name ?: stringResource(R.string.category_deleted),
                modifier = Modifier.padding(1.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start)

            //leftBudget
            Text(text = Extra.seRaghmBandi(leftBudget),
                modifier = Modifier
                    .alpha(0.7f)
                    .padding(2.dp),
                color = if(leftBudget<0L) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End)

            //leftDays
            Text(text = budget.getLeftReturnDaysString(context),
                modifier = Modifier.padding(1.dp).alpha(.7f),
                fontWeight = FontWeight.W100,
                textAlign = TextAlign.Start)
        }
    }
}

@Composable
private fun Icon(
    budget: BudgetWithCardAndCat,
    progress:Float,
) {
    Box(Modifier.size(75.dp).padding(5.dp),
        contentAlignment = Alignment.Center) {
        val modifier = Modifier.size(65.dp)

        // The ring turns to the error color once 70% or more is spent; for example 0.69 stays
        // primary and 0.7 switches.
        val color = if(progress<0.7) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
        CircularProgressIndicator(
            progress = progress,
            modifier = modifier,
            color = color
        )
        // A full ring in the same color at 13% opacity shows the whole circle, so the partial ring
        // above has a visible track.
        CircularProgressIndicator(
            progress = 1f,
            modifier = modifier.alpha(0.13f),
            color =color
        )
        // Uses the same color as the rings and may receive a null category for a deleted one.
        CategoryIcon(Modifier.padding(12.dp),
            color = color,
            category = budget.category)
    }
}
