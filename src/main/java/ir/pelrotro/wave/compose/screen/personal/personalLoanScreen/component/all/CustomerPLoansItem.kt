/*
 * Renders one expandable card that summarises every personal loan in the list, taking the lender
 * from the first loan. From the money-type loans it builds a signed net balance and a progress bar
 * as arithmetic strings and evaluates them through Extra. Tapping the card toggles a list of all
 * the loans, and each loan row receives the click callbacks unchanged.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.all

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.LenderIcon
import ir.pelrotro.wave.compose.component.core.rotateAnimation
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import kotlin.math.abs

@Composable
fun CustomerPLoansItem(
    customerPloans: List<PersonalLoanWithInstallment>,
    modifier: Modifier = Modifier,
    onPLoanClick: (Long) -> Unit = {},
    onReturnClick: (Long) -> Unit = {}
) {
    // An empty list, or a first loan with no lender, makes the composable emit nothing at all.
    val lender =
        customerPloans.getOrNull(0)?.getLender() ?: return
    // Expression summing remaining amounts: given loans add, taken loans subtract
    var left = "0" + customerPloans.filter {
        it.pLoan.type == BaseContract.PersonalLoanType.T_MONEY.value
    }.joinToString("") {
        if (it.pLoan.giveLoan == 0)
            "+${
                it.getLeftPrice()
            }"
        else
            "-${
                it.getLeftPrice()
            }"
    }
    // The total is the plain sum of the full values of the money-type loans, with no sign applied.
    // For example, loans of 1000 and 500 give "0+1000+500".
    val total =
        Extra.CalculatorString("0" + customerPloans.filter { it.pLoan.type == BaseContract.PersonalLoanType.T_MONEY.value }
            .joinToString("") { "+${it.pLoan.value}" })

    // The leading "0" keeps the expression valid when no loan matches the filter. An expression
    // such as "0+300-100" evaluates to "200".
    left = Extra.CalculatorString(left)
    // If the evaluated string is not a plain whole number, this is null, and both the balance text
    // and the progress bar stay hidden.
    val leftPrice = left.toLongOrNull()
    // Because the expanded flag is kept with rememberSaveable, it survives recreation of the
    // screen.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // The progress is the fraction of the total that is no longer left, using the absolute net
    // balance. For example, with left 250 and total 1000: 250×100÷1000 = 25, then (100−25)/100 =
    // 0.75. Any exception thrown while evaluating the expression or converting it to a float falls
    // back to 0f.
    val progress = try {
        (100 -
                    Extra.Calculator(
                        "(${
                            abs(
                                leftPrice ?: 0L
                            )
                        }×100)÷$total"
                    ).toFloat()) / 100f
    } catch (e: Exception) {
        0f
    }


    // A click anywhere on the card flips the expanded flag, which both rotates the arrow icon and
    // shows or hides the details.
    Card(
        onClick = { expanded = !expanded },
        modifier = modifier
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row {
                LenderIcon(lender = lender)
                Spacer(Modifier.size(5.dp))

                Column {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = lender.name,
                            Modifier.weight(1f),
                            fontWeight = FontWeight.W600
                        )

                        // The balance text is shown only for a parsed, non-zero net amount, so a
                        // fully settled customer shows just the name.
                        if (leftPrice != null && leftPrice != 0L)
                            Text(
                                text = Extra.seRaghmBandi(left),
                                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = .7f),
                                maxLines = 1
                            )
                        Icon(
                            imageVector = Icons.Rounded.ArrowDropDown,
                            contentDescription = "بیشتر",
                            modifier = Modifier.rotate(
                                rotateAnimation(
                                    expanded
                                )
                            )
                        )

                    }
                }
            }
            // The bar and its spacers use the same condition as the balance text, so the two
            // always appear together.
            if (leftPrice != null && leftPrice != 0L) {
                Spacer(Modifier.requiredHeight(7.dp))
                LinearProgressIndicator(
                    progress = { progress },
                    Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.onPrimary,
                )
                Spacer(Modifier.requiredHeight(7.dp))
            }
            AnimatedVisibility(expanded) {
                Details(customerPloans, onPLoanClick, onReturnClick)
            }

        }
    }

}

@Composable
private fun Details(
    customerPloans: List<PersonalLoanWithInstallment>,
    onPLoanClick: (Long) -> Unit,
    onReturnClick: (Long) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Loans of every type are listed here, not only the money-type loans counted in the
        // balance, and onPLoanClick is wired to each row's onEditClick.
        customerPloans.forEach { pLoan ->
            PLoanItem(pLoan, onEditClick = onPLoanClick, onReturnClick = onReturnClick)
        }
    }
}
