/*
 * Renders one loan as a tappable card that switches between a compact summary and an expanded
 * detail section. LoanItem builds the summary: a bank or generic loan icon, the loan type with a
 * rotating arrow, the next-installment text, and a progress bar while installments remain. Its
 * saveable expanded flag gates the private Details composable, which shows the remaining, delayed
 * and paid installment counts plus edit, installments and lender actions. Every callback defaults
 * to a no-op and is invoked only from a click.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.rotateAnimation
import ir.pelrotro.wave.compose.component.core.chip.LenderChip
import ir.pelrotro.wave.compose.model.common.Card as CardModel
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment

/**
 * Displays a single loan summary card. Tapping the card body flips the expanded state, while the
 * icon, edit, installments and lender controls report through their own callbacks instead.
 */
@Composable
fun LoanItem(
    item: LoanWithInstallment,
    modifier: Modifier = Modifier,
    onLenderClick: () -> Unit = {},
    onEditClick: () -> Unit = {},
    onInstallmentsClick: () -> Unit = {},
    onCardClick: (CardModel) -> Unit = {}
) {
    // rememberSaveable keeps the flag across recomposition and configuration changes, so an opened
    // card stays open after a rotation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Fraction of installments paid, used as the progress bar value: for example, 3 paid of 12
    // total gives 3f / 12f = 0.25.
    val prg = item.paydStlmnt.toFloat() / item.totalStlmnt.toFloat()
    // Passed to getNextStlmnt, which needs a Context to build its text.
    val context = LocalContext.current
    Card(
        onClick = { expanded = !expanded }, modifier = modifier
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row {
                // When a card is attached, the icon comes from Extra.getImageBank with the card's
                // bank name, and ic_loan is passed as its fallback; otherwise ic_loan is used
                // directly. The onPrimary tint is applied in both cases.
                Image(
                    painter = painterResource(
                        if (item.card != null)
                            Extra.getImageBank(item.card?.bankName, R.drawable.ic_loan, true)
                        else R.drawable.ic_loan
                    ), contentDescription = "نمادک",
                    modifier = Modifier
                        .clickable {
                            // The icon click only forwards an attached card; for a loan without a
                            // card the click does nothing.
                            item.card?.let {
                                onCardClick(it)
                            }
                        }
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                        .padding(12.dp)
                        .size(24.dp)
                    ,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                )
                Spacer(modifier = Modifier.size(5.dp))
                Column {
                    Row {
                        Text(
                            text = item.loan.type,
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.W600
                        )
                        // The rotation angle comes from rotateAnimation(expanded), so the arrow
                        // turns each time the card is expanded or collapsed.
                        Icon(
                            Icons.Rounded.ArrowDropDown, "بیشتر",
                            modifier = Modifier.rotate(
                                rotateAnimation(expanded)
                            )
                        )
                    }
                    // Shows the element at index 1 of what getNextStlmnt returns, cut to a single
                    // line.
                    Text(
                        text = item.getNextStlmnt(context)[1],
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.requiredHeight(7.dp))
            // The bar is hidden once no installments remain. Its colour switches to the theme's
            // error colour as soon as any installment is delayed: delayedStlmnt of 1 with 4 left
            // draws an error-coloured bar, and 0 delayed keeps the primary colour.
            if (item.leftStlmnt > 0) {
                LinearProgressIndicator(
                    progress = prg, modifier = Modifier.fillMaxWidth(),
                    color = if (item.delayedStlmnt == 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    trackColor = MaterialTheme.colorScheme.onPrimary
                )
                Spacer(modifier = Modifier.requiredHeight(7.dp))
            }
            // Details is composed only while expanded, and its appearance and removal are
            // animated.
            AnimatedVisibility(expanded) {
                Details(item, onLenderClick, onEditClick, onInstallmentsClick)
            }
        }
    }
}

/**
 * Expanded part of a loan card: a row of three count columns followed by a row of actions, with
 * each action wired to the matching callback from LoanItem.
 */
@Composable
private fun Details(
    loan: LoanWithInstallment,
    onLenderClick: () -> Unit,
    onEditClick: () -> Unit,
    onInstallmentsClick: () -> Unit
) {
    val lender = loan.lender
    Column {
        Row {
            Column {
                Row {
                    // Each figure is one annotated string holding a bold label and its value on
                    // the next line. weight(1f) on all three texts gives them equal shares of the
                    // row width.
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.W600)) {
                                append(stringResource(R.string.left_balance) + "\n")
                            }
                            append(loan.leftStlmnt.toString())
                        }, modifier = Modifier.weight(1f), textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.W600)) {
                                append(stringResource(R.string.delayed) + "\n")
                            }
                            append(loan.delayedStlmnt.toString())
                        }, modifier = Modifier.weight(1f), textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.W600)) {
                                append(stringResource(R.string.paid_amount) + "\n")
                            }
                            append(loan.paydStlmnt.toString())
                        }, modifier = Modifier.weight(1f), textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }

            Spacer(modifier = Modifier.size(3.dp))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding comes before clickable, so the 5dp padding sits outside the clickable area
            // of the edit icon.
            Icon(
                Icons.Rounded.Edit, "ویرایش",
                modifier = Modifier
                    .padding(5.dp)
                    .clickable {
                        onEditClick()
                    }
            )
            // The button's content is supplied by LoanItemInstallmentsContent; only its colour is
            // set here, to onSurface.
            TextButton(onClick = { onInstallmentsClick() }, colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.onSurface
            )) { LoanItemInstallmentsContent() }
            // The weighted spacer takes all the free width, which pushes the lender chip to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))
            LenderChip(lender, onClick = { onLenderClick() })
        }
    }
}
