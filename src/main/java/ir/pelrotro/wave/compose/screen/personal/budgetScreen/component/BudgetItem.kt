/*
 * Renders one budget as a clickable card. It first works out how much of the budget amount has
 * been spent and how much remains, then shows the category, the remaining amount and a circular
 * progress bar coloured by spending level. When an action callback is given, it also shows spent
 * and goal figures and a detail button. Both derived amounts are built as text expressions for
 * Extra.Calculator, and one formatter is shared by every figure. The private Icon helper draws the
 * category icon with a card badge in its corner.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * onAction selects the mode. When it is null, only the header, divider and progress bar appear.
 * When it is set, the spent and goal columns and the detail button are added, and the button calls
 * onAction.
 */
@Composable
fun BudgetItem(
    budget: BudgetWithCardAndCat,
    modifier: Modifier = Modifier,
    onAction: (() -> Unit)? = null,
    onItemClick: (BudgetWithCardAndCat) -> Unit = {},
) {
    val context = LocalContext.current
    // English symbols keep digits and separators Latin whatever the device locale; the pattern
    // itself comes from KEYS.Decimal_3.
    val amountFormat = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale("en")))

    // fraction of the budget amount already spent (paid minus received)
    val usedPercent =
        if (budget.sumTrans != null) (Extra.Calculator("((${budget.sumTrans.pay}-${budget.sumTrans.rec})×100)÷${budget.budget.bdgt_amount}") / 100).toFloat()
        else 0f

    // This is the budget amount minus (pay minus rec), evaluated through Extra.Calculator and
    // truncated to a whole Long. It is the budget amount when sumTrans is null.
    val remaining =
        if (budget.sumTrans != null) Extra.Calculator("${budget.budget.bdgt_amount}-(${budget.sumTrans.pay}-${budget.sumTrans.rec})").toLong()
        else budget.budget.bdgt_amount.toLongOrNull() ?: 0L


    // Worked example for the values above: pay 300, rec 50 and bdgt_amount 1000 build
    // "((300-50)×100)÷1000", which is 25, so usedPercent is 0.25 and remaining is 750. With no
    // sumTrans, usedPercent is 0 and remaining is bdgt_amount, or 0 when it is not a whole number.
    // A tap anywhere on the card passes the whole budget to onItemClick.
    Card(
        modifier = modifier,
        onClick = { onItemClick(budget) }
    ) {
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // The header row holds the icon and, in a column 60% of the width aligned to the end,
            // the category name and the remaining amount.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Icon(
                    budget = budget
                )
                Column(
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier.fillMaxWidth(.6f)
                ) {
                    // A budget without a category shows an empty title.
                    Text(
                        text = budget.category?.name.orEmpty(),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(bottom = 4.dp)
                    )
                    // remaining turns negative once spending passes the budget amount, and it is
                    // formatted with its sign as it stands.
                    Text(
                        text = "${
                            amountFormat.format(remaining)
                        } ${context.getString(R.string.remaining)}",
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            Divider(color = MaterialTheme.colorScheme.secondary, modifier = Modifier.padding(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center,
                ) {
                    if (onAction != null) {
                        Text(
                            text = context.getString(R.string.spent),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.outline
                        )
                        // Spent is pay minus rec, computed directly here rather than through
                        // Extra.Calculator, and shows 0 with no sumTrans; pay 300 and rec 50 show
                        // 250.
                        Text(
                            text = "${
                                amountFormat.format(
                                    if (budget.sumTrans != null) (budget.sumTrans.pay - budget.sumTrans.rec) else 0
                                )
                            } ${context.getString(R.string.toman)}", modifier = Modifier.padding(8.dp)
                        )
                    }
                }

                // Colour steps by usedPercent: below 0.75 is primary, from 0.75 to below 0.95 is
                // tertiary, and 0.95 or more is error. For example, 0.25 gives primary, 0.8
                // tertiary and 1.2 error. A negative fraction, where rec exceeds pay, lands in the
                // first branch, and the fraction is passed to the bar unclamped.
                if (usedPercent < 0.75f) {
                    MyCircularProgressBar(
                        percentage = usedPercent,
                        circleSize = 100.dp,
                        textSize = 16.sp,
                        color = MaterialTheme.colorScheme.primary
                    )
                } else if (usedPercent < 0.95f) {
                    MyCircularProgressBar(
                        percentage = usedPercent,
                        circleSize = 100.dp,
                        textSize = 16.sp,
                        color = MaterialTheme.colorScheme.tertiary
                    )
                } else {
                    MyCircularProgressBar(
                        percentage = usedPercent,
                        circleSize = 100.dp,
                        textSize = 16.sp,
                        color = MaterialTheme.colorScheme.error
                    )
                }

                if (onAction != null) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = context.getString(R.string.budget_goal),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.outline
                        )
                        // The goal parses bdgt_amount as a Long and falls back to 0, the same
                        // fallback remaining uses without sumTrans.
                        Text(
                            text = "${amountFormat.format(budget.budget.bdgt_amount.toLongOrNull() ?: 0L)} ${context.getString(R.string.toman)}",
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                }
            }

            if (onAction != null) {
                // The button is 90% wide and centred, with extra top padding to set it apart from
                // the progress row.
                Button(
                    modifier = Modifier
                        .fillMaxWidth(.9f)
                        .padding(8.dp, 20.dp, 8.dp, 8.dp)
                        .align(Alignment.CenterHorizontally),
                    onClick = onAction,
                    shape = RoundedCornerShape(10.dp)
                ) {
                    Text(
                        text = context.getString(R.string.see_detail),
                        modifier = Modifier
                            .padding(8.dp)
                    )
                }
            }

        }
    }

}

/**
 * Draws the 50dp header icon: the category icon on a primary circle, plus a card badge only when
 * the budget has a card.
 */
@Composable
private fun Icon(budget: BudgetWithCardAndCat) {
    // BottomEnd is the default placement for children, so the Badge sits in the bottom-end corner
    // while CategoryIcon overrides it with TopStart.
    Box(
        modifier = Modifier.size(50.dp),
        contentAlignment = Alignment.BottomEnd
    ) {
        CategoryIcon(
            modifier = Modifier
                .align(Alignment.TopStart)
                .background(MaterialTheme.colorScheme.primary, CircleShape)
                .padding(12.dp),
            category = budget.category,
            color = MaterialTheme.colorScheme.onPrimary,
        )

        // budget.card is copied to a local so the null check smart-casts it for CardIcon.
        val card = budget.card
        if (card != null)
            Badge(
                modifier = Modifier.size(24.dp),
                containerColor = MaterialTheme.colorScheme.secondary
            ) {
                CardIcon(
                    card = card
                )
            }

    }

}
