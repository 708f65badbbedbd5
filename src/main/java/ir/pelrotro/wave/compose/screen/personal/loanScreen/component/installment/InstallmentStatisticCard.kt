/*
 * Shows a loan's installment summary in a card, with text on the left and a pie chart on the
 * right. InstallmentStatisticCard builds one multi-line string from the loan's dates and amounts,
 * formats each amount with seRaghmBandi, and passes the string to DateText. Chart builds slices
 * from paydStlmnt, delayedStlmnt and leftStlmnt. The text instead reads the matching
 * ...StlmntPrice fields, so the two halves draw on different values of the same
 * LoanWithInstallment.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.installment

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import hu.ma.charts.legend.data.LegendPosition
import hu.ma.charts.pie.PieChart
import hu.ma.charts.pie.data.PieChartData
import hu.ma.charts.pie.data.PieChartEntry
import ir.pelrotro.wave.Other.Extra.seRaghmBandi
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment

@Composable
fun InstallmentStatisticCard(loanWithInstallment: LoanWithInstallment) {
    // getLastStlmntDate needs a Context, so it is read once here rather than inside the string
    // expression.
    val context = LocalContext.current
    val loan = loanWithInstallment.loan
    Card {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            // When getLastStlmntDate returns null, the last-installment line keeps its label but
            // shows an empty value.
            DateText(
                stringResource(
                    R.string.loan_received
                ) + " : " + loan.reciveDate + "\n" +
                        stringResource(R.string.last_installment) + " : " + (loanWithInstallment.getLastStlmntDate(
                    context
                ) ?: "") +
                        when (loanWithInstallment.loan.card_id) {
                            // A loan whose card_id equals Loan.NO_CALC_TRNAS_ID has its
                            // received-amount line left out entirely, including its leading line
                            // break, so the text is one line shorter.
                            Loan.NO_CALC_TRNAS_ID -> ""
                            else -> "\n" + stringResource(
                                R.string.received_amount2
                            ) + ": " + seRaghmBandi(loanWithInstallment.loan.recive_amount)
                        } + "\n" +
                        stringResource(R.string.total_loan) + " : " + seRaghmBandi(loanWithInstallment.totalStlmntPrice) + "\n" +
                        stringResource(R.string.paid_amount) + " : " + seRaghmBandi(loanWithInstallment.paydStlmntPrice) + "\n" +
                        stringResource(R.string.delayed) + " : " + seRaghmBandi(loanWithInstallment.delayedStlmntPrice) + "\n" +
                        stringResource(R.string.left_balance) + " : " + seRaghmBandi(loanWithInstallment.leftStlmntPrice),
                Modifier.weight(1f)
            )

            // The text and this box both use weight 1f, so they split the row's width equally.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Chart(loanWithInstallment)
            }
        }
    }
}

@Composable
private fun Chart(loan: LoanWithInstallment){
    // The list is rebuilt on every recomposition of Chart, so the slices always follow the current
    // loan values.
    var entries = ArrayList<PieChartEntry>()
    var context = LocalContext.current
    // Slices with a zero value are skipped. For example, paid 3, delayed 0 and left 9 give two
    // slices covering 3/12 and 9/12 of the circle.
    if (loan.paydStlmnt != 0)
        entries.add(
            PieChartEntry(
                value = loan.paydStlmnt.toFloat(),
                label = AnnotatedString(context.resources.getString(R.string.paid_amount)),
                color = MaterialTheme.colorScheme.primary
            )
        )
    if (loan.delayedStlmnt != 0)
        entries.add(
            PieChartEntry(
                value = loan.delayedStlmnt.toFloat(),
                label = AnnotatedString(context.resources.getString(R.string.delayed)),
                color = MaterialTheme.colorScheme.error
            )
        )
    if (loan.leftStlmnt != 0)
        entries.add(
            PieChartEntry(
                value = loan.leftStlmnt.toFloat(),
                label = AnnotatedString(context.resources.getString(R.string.left_balance)),
                color = MaterialTheme.colorScheme.secondary
            )
        )

    // The legend is hidden, so the labels set above are not drawn, and the slices are told apart
    // only by their primary, error and secondary colors.
    PieChart(
        data = PieChartData(entries, legendPosition = LegendPosition.Hidden, shape = CircleShape),
        padding = 12.dp
    )
}
