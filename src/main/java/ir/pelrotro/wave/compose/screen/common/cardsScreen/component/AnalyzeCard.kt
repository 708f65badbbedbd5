/*
 * Renders the lower panel of a card screen, summarizing one card from a map of totals whose keys
 * name a category and end in a sign. AnalyzeCards turns the keys ending in "-" into a paid list
 * and those ending in "+" into a received list. It also joins every entry with the card's first
 * charge into a balance expression, which Extra.CalculatorString evaluates. Each block is drawn by
 * the private AnalyzeCard, which shows its text, or a loading indicator while that text is blank.
 * The paid and received cards sit side by side on screens wider than 600dp and are stacked
 * otherwise.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen.component

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Note
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.material.icons.rounded.Money
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Card

/**
 * Builds a balance card with a calculator button, a paid card, a received card and a details card.
 * The calculator button only calls onOpenCalcDialog, so the caller owns the dialog and its state.
 */
@Composable
fun AnalyzeCards(
    slctdCard: Card, analyze: Map<String, Double>, onOpenCalcDialog: () -> Unit
) {
    val context = LocalContext.current


    // A new Setting is built from the context on every recomposition, and only its money unit text
    // is read here.
    val setting = Setting(context)

    val moneyUnitText = setting.moneyUnitText


    Column(
        modifier = Modifier
            .background(
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp)
            )
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 80.dp)
            .fillMaxSize()
    ) {
        // Each line is a label, a colon and the amount cut to a whole number by toLong before
        // Extra.seRaghmBandi, so 1234.9 becomes 1234. Check and cash keys are "rcv" plus the
        // RecevieType value plus the sign. The "pinstallment" line puts the alrt_back label before
        // the p_loans label.
        val text_out =
            "${if (analyze["trans-"] !== null) stringResource(R.string.transactions) + ": " + Extra.seRaghmBandi(
                analyze["trans-"]!!.toLong()
            ) + "\n" else null}" +
                    "${if (analyze["transTO:-"] !== null) stringResource(R.string.transfers) + " : " + Extra.seRaghmBandi(
                        analyze["transTO:-"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["rcv${BaseContract.RecevieType.CHECK.value}-"] !== null) stringResource(R.string.checks) + " : " + Extra.seRaghmBandi(
                        analyze["rcv${BaseContract.RecevieType.CHECK.value}-"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["rcv${BaseContract.RecevieType.NAGHD.value}-"] !== null) stringResource(R.string.cashs) + " : " + Extra.seRaghmBandi(
                        analyze["rcv${BaseContract.RecevieType.NAGHD.value}-"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["loan-"] !== null) stringResource(R.string.loans) + " : " + Extra.seRaghmBandi(
                        analyze["loan-"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["installment-"] !== null) stringResource(R.string.installments) + " : " + Extra.seRaghmBandi(
                        analyze["installment-"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["ploan-"] !== null) stringResource(R.string.p_loans) + " : " + Extra.seRaghmBandi(
                        analyze["ploan-"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["pinstallment-"] !== null) stringResource(R.string.alrt_back) + " " + stringResource(R.string.p_loans) + " : " + Extra.seRaghmBandi(
                        analyze["pinstallment-"]!!.toLong()
                    ) + "\n" else null}"


        // missing entries are rendered as "null" by the template and stripped here
        val text_out_ = text_out.replace("null", "")

        val text_in =
            "${if (analyze["trans+"] !== null) stringResource(R.string.transactions) + " : " + Extra.seRaghmBandi(
                analyze["trans+"]!!.toLong()
            ) + "\n" else null}" +
                    "${if (analyze["transFROM:+"] !== null) stringResource(R.string.transfers) + " : " + Extra.seRaghmBandi(
                        analyze["transFROM:+"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["rcv${BaseContract.RecevieType.CHECK.value}+"] !== null) stringResource(R.string.checks) + " : " + Extra.seRaghmBandi(
                        analyze["rcv${BaseContract.RecevieType.CHECK.value}+"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["rcv${BaseContract.RecevieType.NAGHD.value}+"] !== null) stringResource(R.string.cashs) + " : " + Extra.seRaghmBandi(
                        analyze["rcv${BaseContract.RecevieType.NAGHD.value}+"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["loan+"] !== null) stringResource(R.string.loans) + " : " + Extra.seRaghmBandi(
                        analyze["loan+"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["ploan+"] !== null) stringResource(R.string.p_loans) + " : " + Extra.seRaghmBandi(
                        analyze["ploan+"]!!.toLong()
                    ) + "\n" else null}" +
                    "${if (analyze["pinstallment+"] !== null) stringResource(R.string.alrt_back) + " " + stringResource(R.string.p_loans) + " : " + Extra.seRaghmBandi(
                        analyze["pinstallment+"]!!.toLong()
                    ) + "\n" else null}"

        // If no listed key is present, this string ends up empty, and AnalyzeCard then shows its
        // loading indicator instead of an empty card.
        val text_in_ = text_in.replace("null", "")

        // A null shaba shows not_entered, and a null firstCharge shows "0". A haveDasteChk of 0
        // shows none, while any other value, including negatives, shows has.
        val detail_text_more = "${stringResource(R.string.iban_number)}: ${slctdCard.shaba ?: stringResource(R.string.not_entered)}" +
                "\n ${stringResource(R.string.checkbook)} ${stringResource(if (slctdCard.haveDasteChk == 0) R.string.none else R.string.has)}" +
                "\n ${stringResource(R.string.initial_balance)}: ${Extra.seRaghmBandi(slctdCard.firstCharge ?: "0")}"

        // builds an arithmetic expression (first charge +/- each amount) for the calculator
        var text_sum = slctdCard.firstCharge ?: "0"
        // The sign depends only on whether the key contains "+", so every other key subtracts,
        // including keys missing from both text lists. For example, firstCharge "1000" with trans+
        // = 500.0 and loan- = 200.0 gives "1000+500.0-200.0". Map iteration order sets the order
        // of the terms.
        analyze.forEach { (key, value) ->
            text_sum += "${if (key.contains("+")) "+" else "-"}$value"

        }
        // Logs the raw expression under the tag "sum" before evaluation, so the inputs of a wrong
        // balance can be checked.
        Log.d("sum", slctdCard.card_number + " > sum $text_sum")
        // The evaluated result goes through Extra.seRaghmBandi, and the money unit is added after
        // it. Adding the unit first would put non-numeric text into the formatter.
        text_sum = Extra.seRaghmBandi(Extra.CalculatorString(text_sum))

        text_sum += " $moneyUnitText"


        // The Box lets the calculator button overlay the top end of the balance card instead of
        // taking its own row.
        Box(contentAlignment = Alignment.TopStart) {
            AnalyzeCard(icon = Icons.Rounded.Money, title = stringResource(R.string.balance) + " ", text = text_sum)

            IconButton(
                onClick = onOpenCalcDialog,

                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(15.dp),
                content = {
                    Icon(
                        imageVector = Icons.Rounded.Calculate,
                        contentDescription = null,
                    )
                }
            )
        }



        // The width comes from the configuration, so the column count follows the screen rather
        // than this panel. Above 600dp each row holds two cards, each with weight 1f, and
        // otherwise the cards stack one per row.
        val width = LocalConfiguration.current.screenWidthDp.dp
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalArrangement = Arrangement.Center,
            maxItemsInEachRow = if (width > 600.dp) 2 else 1
        ) {

            AnalyzeCard(
                Modifier.weight(1f),
                icon = Icons.Rounded.AttachMoney,
                title = stringResource(R.string.paid_amounts) + " ",
                text = text_out_
            )
            AnalyzeCard(
                Modifier.weight(1f),
                icon = Icons.Rounded.AttachMoney,
                title = stringResource(R.string.received_amounts) + " ",
                text = text_in_
            )
        }

        // The details card has no weight and always spans the full width below the flow row. Its
        // text is never blank, so it never shows the loading indicator.
        AnalyzeCard(
            icon = Icons.AutoMirrored.Rounded.Note,
            title = stringResource(R.string.more) + " ",
            text = detail_text_more,
        )


    }
}

/**
 * Draws a titled card whose body is either the text or a loading indicator. The half-transparent
 * surface color is painted by the background modifier, and the container color is fully
 * transparent so that tint shows through.
 */
@Composable
private fun AnalyzeCard(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector,
    text: String,
) {
    // The padding comes before the background, so the tinted shape is inset by 12dp inside the
    // space the caller's modifier gives.
    androidx.compose.material3.Card(
        modifier = modifier
            .padding(12.dp)
            .background(
                color = MaterialTheme.colorScheme.surface.copy(0.5f), shape = RoundedCornerShape(15.dp)
            )
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface.copy(0f)
        )
    ) {

        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {


                Icon(
                    imageVector = icon,
                    contentDescription = title
                )
                // The title also serves as the icon's content description, so screen readers
                // announce the card by its title.
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 4.dp),
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // The two AnimatedVisibility blocks use opposite conditions, so exactly one of them is
            // visible. Changing the text from blank to filled animates between the indicator and
            // the text.
            AnimatedVisibility(
                visible = text.isNotBlank(),

                ) {
                // The 28dp start padding lines the body text up under the title, past the icon and
                // its 4dp gap.
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 28.dp),
                )
            }
            AnimatedVisibility(visible = text.isBlank()) {

                // This indicator is the only feedback while a paid or received list is empty,
                // whether data is still pending or no entries exist.
                RandomLoadingIndicator(
                    modifier = Modifier.padding(vertical = 0.dp)
                )
            }
        }

    }
}
