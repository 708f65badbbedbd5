/*
 * Draws the gradient header of a business page: a month switcher, the month's received and paid
 * totals, invoice buy and sell totals with a daily chart, and a refresh control. Every part reads
 * the single uiState flow of BusinessPageVM and sends taps back to it through changeMonth, search
 * and updateShowWizardDialog, so the header holds no totals of its own. An animKey made from the
 * selected month and year is passed to each WaveAnimatedContent, so all amounts re-animate
 * together when the month changes. RefreshStatistic keeps the only local state, a flag that drives
 * one spin of the refresh icon.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveHeaderCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM
import ir.pelrotro.wave.compose.theme.mowjGradiant

/**
 * Root of the header. The view model comes from Hilt unless a caller passes one, and the same
 * instance is handed to RefreshStatistic so both read and write one state.
 */
@Composable
fun BusinessHeader(vm: BusinessPageVM = hiltViewModel()) {
    // collectAsState recomposes this function on every new uiState emission, which keeps the month
    // name, sums and chart in step with the view model.
    val uiState by vm.uiState.collectAsState()
    // Numeric key that changes when the selected month changes, for example month 3 of year 1402
    // gives 1405 and stepping to month 4 gives 1406, which makes every WaveAnimatedContent below
    // animate.
    val animKey = uiState.fromMonthPersian.month + uiState.fromMonthPersian.year
    // Read here because the clickable lambdas are not composable and cannot read LocalContext
    // themselves; the captured context is passed into changeMonth.
    val context = LocalContext.current
    // Only index 0 is read below, so the invoice_type array must have at least one entry or the
    // label texts throw.
    val invoiceTypes = stringArrayResource(R.array.invoice_type)
 
        // The gradient spans the full width with only the bottom-end corner rounded, while the
        // centered content inside is width-capped.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    mowjGradiant(false),
                    RoundedCornerShape(bottomEnd = 36.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // widthIn caps the content at 800dp on wide screens without shrinking the background,
            // and statusBarsPadding keeps the month row below the status bar.
            Column(
                modifier = Modifier
                    .widthIn(min = 0.dp, max = 800.dp)
                    .padding(18.dp)
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only sets the wizard dialog flag to true in the view model; nothing in this
                    // header sets it back.
                    Icon(
                        Icons.AutoMirrored.Rounded.Help,
                        "آموزش",
                        Modifier.clickable { vm.updateShowWizardDialog(true) },
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                    // Passes false to changeMonth, and the right arrow passes true; the view model
                    // then publishes a new selectedMonthName and fromMonthPersian, which also
                    // changes animKey.
                    Icon(
                        Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                        "ماه قبل",
                        modifier = Modifier.clickable { vm.changeMonth(false,context) },
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                    // Keyed on the month name string, so a new name expands from the vertical
                    // center and fades in while the old one fades out; an unchanged name causes no
                    // transition.
                    AnimatedContent(uiState.selectedMonthName, transitionSpec = {
                        expandVertically(expandFrom = Alignment.CenterVertically).plus(fadeIn())
                            .togetherWith(fadeOut())
                    }, label = "changeMonth") { monthName ->
                        Text(
                            text = monthName,
                            modifier = Modifier,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                    Icon(
                        Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                        "ماه بعد",
                        modifier = Modifier.clickable { vm.changeMonth(true,context) },
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
                // Fixed 200dp row split by weights 2 and 3, so the pay and receive column takes
                // two fifths of the width and the invoice card three fifths.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both PayRecBox children have weight 1, so they share the column height
                    // equally after the 12dp gap.
                    Column(
                        modifier = Modifier.weight(2f),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Title is built from two string resources joined by a space and ending in
                        // a colon; the price is passed as the already formatted string from
                        // uiState.
                        PayRecBox(
                            modifier = Modifier.weight(1f),
                            stringResource(R.string.received_amount) + " " + stringResource(R.string.month) + ":",
                            price = uiState.sumRec,
                            Icons.Rounded.KeyboardArrowDown,
                            animKey
                        )
                        PayRecBox(
                            modifier = Modifier.weight(1f),
                            stringResource(R.string.paid_amount) + " " + stringResource(R.string.month) + ":",
                            price = uiState.sumPay,
                            Icons.Rounded.KeyboardArrowUp,
                            animKey
                        )
                    }
                    WaveHeaderCard(
                        modifier = Modifier.weight(3f),
                    ) {
                        Column(
                            modifier = Modifier.padding(12.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Icon(
                                    Icons.Rounded.Storefront,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onPrimary
                                )
                                // The weighted spacer pushes the refresh control to the far end of
                                // the row, opposite the store icon.
                                Spacer(modifier = Modifier.weight(1f))
                                RefreshStatistic(vm)
                            }
                            // Labels use weight 1 each with a 7dp spacer, the same layout as the
                            // value row below, so each label sits over its amount.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = invoiceTypes[0] + " " + stringResource(R.string.purchase) + ":",
                                    modifier = Modifier
                                        .weight(1f)
                                        .alpha(.8f),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    style = MaterialTheme.typography.bodySmall
                                )
                                Spacer(modifier = Modifier.size(7.dp))
                                Text(
                                    text = invoiceTypes[0] + " " + stringResource(R.string.sell) + ":",
                                    modifier = Modifier
                                        .weight(1f)
                                        .alpha(.8f),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            // The lambda's shownKey is compared with the current animKey, so
                            // content rendered for any other key shows 0 and only the current key
                            // shows the real sums.
                            WaveAnimatedContent(animKey, Modifier, true) {
                                shownKey -> val animatedVisible = shownKey == animKey
                                // Crossfades on the boolean, so when content for the current key
                                // appears, the 0 fades out and the real buy total fades in.
                                AnimatedContent(
                                    targetState = animatedVisible,
                                    transitionSpec = {
                                        fadeIn(initialAlpha = 0f).togetherWith(fadeOut())
                                    }, label = ""
                                ) {
                                    // The number is chosen before formatting, so the false case
                                    // formats the literal 0 and the true case formats the buy sum.
                                    Text(
                                        text = (if (!it) 0 else uiState.sumInvoiceBuy).toPriceString(),
                                        modifier = Modifier
                                            .weight(1f)
                                            .alpha(.8f),
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }
                                // Same 7dp gap as the label row, keeping the sell amount aligned
                                // under its label.
                                Spacer(modifier = Modifier.size(7.dp))
                                AnimatedContent(
                                    targetState = animatedVisible,
                                    transitionSpec = {
                                        fadeIn(initialAlpha = 0f).togetherWith(fadeOut())
                                    }, label = "sell"
                                ) {
                                    Text(
                                        text = (if (!it) 0 else uiState.sumInvoiceSell).toPriceString(),
                                        modifier = Modifier
                                            .weight(1f)
                                            .alpha(.8f),
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }
                            }
                            // Daily sums are converted to doubles for the chart; an empty
                            // sumOfDays passes an empty list.
                            InvoiceChart(uiState.sumOfDays.map { it.toDouble() })
                        }
                    }
                }
            }
        }
}

/**
 * Card with the icon at the top and the title and amount pushed to the bottom by a weighted
 * spacer; the title also serves as the icon's content description, and the amount uses the same
 * animKey pattern as the invoice totals.
 */
@Composable
private fun PayRecBox(modifier: Modifier, title: String, price: String, icon: ImageVector, animKey: Int) {
    WaveHeaderCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                icon,
                title,
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(0.8f),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.bodySmall
            )
               // Same pattern as the invoice card: content for a key other than the current
               // animKey shows the string "0", and the current key shows the price.
               WaveAnimatedContent(animKey, Modifier, true) {
                    shownKey -> val animatedVisible = shownKey == animKey
                   AnimatedContent(
                       targetState = animatedVisible,
                       transitionSpec = {
                           fadeIn(initialAlpha = 0f).togetherWith(fadeOut())
                       }, label = ""
                   ) {
                       Text(
                           text = if (!it) "0" else price,
                           modifier = Modifier
                               .alpha(0.8f)
                               .widthIn(min = 0.dp),
                           color = MaterialTheme.colorScheme.onPrimary,
                           style = MaterialTheme.typography.labelLarge
                       )
                   }
               }
        }
    }
}

/**
 * Shows the last refresh time next to a refresh icon; a tap asks the view model to search again
 * and spins the icon once.
 */
@Composable
private fun RefreshStatistic(vm: BusinessPageVM) {
    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current
    // Boolean despite its name: true means a spin is in progress, false means the icon rests at 0
    // degrees.
    val rotationAngle = remember { mutableStateOf(false) }
    // A tap sets the flag true, so the target becomes 360 with a 300ms tween; when that ends the
    // listener sets it false, the target drops to 0 with a 0ms tween and the icon snaps back,
    // which looks the same as 360 and lets the next tap spin from 0 again.
    val animatedRotation by animateFloatAsState(
        targetValue = if (rotationAngle.value) 360f else 0f,
        animationSpec = tween(if (rotationAngle.value) 300 else 0),
        label = "refreshAnim",
        finishedListener = { rotationAngle.value = false }
    )
    Row(
        modifier = Modifier
            .alpha(0.8f)
            .clickable {
                // search is started before the spin and the spin does not wait for it, so the icon
                // turns for 300ms whether or not the search has finished.
                vm.search(context)
                rotationAngle.value = true
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The time string from uiState, so it changes only when the view model publishes a new
        // value.
        Text(
            text = uiState.time,
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.bodySmall
        )
        // Rotation comes from animatedRotation, so the icon alone spins while the time text stays
        // still.
        Icon(Icons.Rounded.Refresh, "تازه سازی", Modifier
            .size(18.dp)
            .rotate(animatedRotation), MaterialTheme.colorScheme.onPrimary)
    }
}
