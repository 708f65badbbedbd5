/*
 * Renders one selectable subscription plan card, with a price line, a badge and either a promotion
 * message or the plan image. The card reads and writes the selected plan through the
 * UpgradeScreenVM planSelected state. When every card gets the same view model from hiltViewModel,
 * a click on one card moves the highlighted border to it from whichever card was selected before.
 * Discount and TextPromotion fetch the view model the same way and read prices, the user name and
 * promotion data from it and from the Plan.
 */
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.Plan
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM
import ir.pelrotro.wave.compose.theme.hGradiant3

/**
 * Selection is matched by plan id, not by object identity, so a new Plan instance with the same id
 * still shows as selected.
 */
@Composable
fun PlanCard(plan: Plan, vm: UpgradeScreenVM = hiltViewModel()) {
    val promotion = plan.promotions

    WaveShadowCard(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clickable {
                vm.planSelected.value = plan
            },
        stroke = if (vm.planSelected.value?.id == plan.id)
            BorderStroke(1.dp, color = MaterialTheme.colorScheme.secondary)
        else null
    ) {
        // IntrinsicSize.Min gives the row the height of its taller column, so both columns can
        // fillMaxHeight and the promotion gradient covers the whole right side.
        Row(modifier = Modifier
            .height(IntrinsicSize.Min)) {

            Column(
                modifier = Modifier
                    .weight(0.6f)
                    .fillMaxHeight()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(plan.name ?: "")
                Spacer(Modifier.height(8.dp))
                Discount(plan)

                Spacer(Modifier.height(8.dp))

                // The exclusive badge shows whenever promotions is set, and the description badge
                // below needs promotions to be null, so at most one of the two badges appears.
                if (plan.promotions != null) {
                    Box(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(20.dp))
                            .background(MaterialTheme.colorScheme.secondary.copy(alpha = 0.2f))
                            .padding(5.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(stringResource(R.string.exclusive),
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            color = MaterialTheme.colorScheme.secondary
                        )
                    }
                }

                if (plan.discount != null && plan.promotions == null) {
                    Box(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(20.dp))
                            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f))
                            .padding(5.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(text = onlineDescCallback(plan.description ?: ""),
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }

            // The right column has two states. With a promotion it gets the three-color gradient
            // and the promotion text. Without one it stays transparent and shows the plan image.
            Column(
                modifier = Modifier
                    .weight(0.4f)
                    .fillMaxHeight()
                    .background(
                        if (promotion == null) SolidColor(Color.Transparent)
                        else hGradiant3(Color(0xFFB7E0F0), Color(0xFF7077E4), Color(0xFFC379A9))
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (promotion != null) {
                    TextPromotion(plan)
                } else {
                    AsyncImage(
                        model = plan.imgUrl,
                        modifier = Modifier.size(100.dp),
                        contentDescription = plan.description
                    )
                }
            }
        }
    }
}

/**
 * The struck-out original price and the payable price are both divided by 10 before formatting
 * with Extra.seRaghmBandi and are followed by the toman label. For example, price "120000" with a
 * priceDiscount of 90000 shows 12000 crossed out, then 9000.
 */
@Composable
private fun Discount(plan: Plan, vm: UpgradeScreenVM = hiltViewModel()) {
    val discountValue = vm.priceDiscount(plan)

    Row(modifier = Modifier) {

        // If the original price equals the discounted price, show only one price; otherwise show both.
        if (discountValue.toString() != plan.price) {
            // This local plan shadows the parameter. Inside the branch it is the price divided by
            // 10, as text.
            val plan = (plan.price?.toInt()?.div(10)).toString()

            Text(
                text = Extra.seRaghmBandi(plan),
                color = Color.Gray,
                fontSize = 16.sp,
                textDecoration = TextDecoration.LineThrough)
        }

        Spacer(modifier = Modifier.width(10.dp))

        Text(Extra.seRaghmBandi((discountValue?.div(10)).toString()), fontSize = 16.sp)
        Text(text = stringResource(R.string.toman))
    }
}

/**
 * Builds one centered paragraph that alternates bold white spans (user name, time left, discount
 * amount) with plain connecting phrases from string resources.
 */
@Composable
private fun TextPromotion(plan: Plan, vm: UpgradeScreenVM = hiltViewModel()) {
    val style = SpanStyle(
        color = Color.White,
        fontSize = MaterialTheme.typography.titleMedium.fontSize,
        fontWeight = FontWeight.Bold
    )

    val annotatedString = buildAnnotatedString {
        withStyle(style = style) {
            append(vm.name.value)
        }
        append(" ${stringResource(R.string.dear_user)} ")

        withStyle(style = style) {
            append(if (plan.promotions?.userPromotion?.expireAt != null) {
                // The day count from Extra.daysUntil picks the wording. At 0 it is the
                // tonight-only text, at 1 the tomorrow-night text, and otherwise the count sits
                // between the day and days-left strings, for example 5 days left.
                when (val days = Extra.daysUntil(plan.promotions?.userPromotion?.expireAt).toInt()) {
                    0 -> stringResource(R.string.tonight_only)
                    1 -> " ${stringResource(R.string.tomorrow_night_only)}"
                    else -> " ${stringResource(R.string.day)} $days  ${stringResource(R.string.days_left)} "
                }
            } else stringResource(R.string.unlimited)
            )
        }

        append(" ${stringResource(R.string.activate_plan)} ")

        withStyle(style = style) {
            // Any typeId other than 1 or 2 adds no text to this bold span.
            when (plan.promotions?.typeId) {
                // With typeId 1, typeValue is a percentage of the price. Multiplying before the
                // integer divisions keeps precision. For example, price 200000 with typeValue 20
                // gives 200000*20/100/10 = 4000.
                1 -> append(
                    "${Extra.seRaghmBandi(((plan.price?.toInt() ?: 0) * (plan.promotions?.typeValue ?: 0)
                        / 100 / 10).toString())} ${stringResource(R.string.discount_amount)}  "
                )
                // With typeId 2, typeValue is a fixed amount and is only divided by 10 before
                // formatting.
                2 -> append(
                    "${Extra.seRaghmBandi((plan.promotions?.typeValue?.div(10)).toString())} ${stringResource(R.string.discount_amount)} "
                )
                // Never reached: typeId 2 is already handled above
                2 -> append(plan.promotions?.description)
            }
        }

        append(" ${stringResource(R.string.activate)} ")
    }

    Text(
        text = annotatedString,
        color = Color(0xA6FFFFFF),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}
