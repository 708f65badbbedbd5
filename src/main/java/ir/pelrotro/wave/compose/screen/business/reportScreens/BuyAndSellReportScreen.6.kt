package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.StackedLineChart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.WaveShadowCard

// Lays out the buy and sell figures in two cards and, when exactly one
// product is selected, the stock summary card.
@Composable
private fun Summary(vm: BuyAndSellReportVM) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both cards take weight 1f, so they split the row width equally whatever the length
            // of their figures.
            WaveShadowCard(
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
            ) {
                Box(Modifier.padding(12.dp), contentAlignment = Alignment.TopEnd) {
                    Column(modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()) {
                        Text(text = "مبلغ خرید", modifier = Modifier.alpha(0.8f))
                        // sellBuyPrice holds sell in first and buy in second. This cast requires
                        // the buy price to be a Long; any other type throws ClassCastException
                        // during composition.
                        Text(Extra.seRaghmBandi(vm.sellBuyPrice.value.second as Long), fontWeight = FontWeight.W600)
                        Text(text = "مقدار خرید", modifier = Modifier.alpha(0.8f))
                        // The amount is formatted with vm.df first, so digit grouping is applied
                        // to the already formatted string.
                        Text(Extra.seRaghmBandi(vm.df.format(vm.sellBuyAmount.value.second)), fontWeight = FontWeight.W600)
                    }
                    // The icon is placed after the Column in a TopEnd Box, so it is drawn over the
                    // card's top end corner rather than beside the text.
                    Icon(
                        Icons.Rounded.KeyboardArrowDown,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
            WaveShadowCard(
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
            ) {
                Box(
                    Modifier
                        .padding(8.dp)
                        .fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    Column(modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth()) {
                        Text(text = "مبلغ فروش", modifier = Modifier.alpha(0.8f))
                        // The sell price, the pair's first element, must also be a Long or the
                        // cast throws.
                        Text(Extra.seRaghmBandi(vm.sellBuyPrice.value.first as Long), fontWeight = FontWeight.W600)
                        Text(text = "مقدار فروش", modifier = Modifier.alpha(0.8f))
                        Text(Extra.seRaghmBandi(vm.df.format(vm.sellBuyAmount.value.first)), fontWeight = FontWeight.W600)
                    }
                    Icon(
                        Icons.Rounded.KeyboardArrowUp,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        }
        // For any other count, including zero selected products, the stock card is left out
        // entirely.
        if (vm.productSelected.size == 1)
            WaveShadowCard(modifier = Modifier.padding(8.dp)) {
                Box(Modifier.padding(12.dp).fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    Column {
                        Row(
                            Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Column(
                                modifier = Modifier
                                    .weight(1f),
                            ) {
                                // Each entry is optional: a missing key hides both its label and
                                // its value, so the card can show fewer than four figures.
                                vm.sumValues["stock"]?.let {
                                    Text(text = "موجودی فعلی", modifier = Modifier.alpha(0.8f))
                                    // The stock value is shown as stored, without seRaghmBandi
                                    // grouping, unlike the other figures.
                                    Text(it, fontWeight = FontWeight.W600)
                                }
                                vm.sumValues["value"]?.let {
                                    Text(text = "سود فروش موجودی:", modifier = Modifier.alpha(0.8f))
                                    Text(Extra.seRaghmBandi(it), fontWeight = FontWeight.W600)
                                }
                            }
                            Column(modifier = Modifier.weight(1f)) {
                                vm.sumValues["buy"]?.let {
                                    Text(text = "ارزش فروش", modifier = Modifier.alpha(0.8f))
                                    Text(Extra.seRaghmBandi(it), fontWeight = FontWeight.W600)
                                }
                                vm.sumValues["sell"]?.let {
                                    Text(text = "ارزش خرید", modifier = Modifier.alpha(0.8f))
                                    Text(Extra.seRaghmBandi(it), fontWeight = FontWeight.W600)
                                }
                            }
                        }
                        // This footnote shows whenever the stock card does, even when no sumValues
                        // key is present.
                        Text("* محاسبات بر اساس قیمت اول محصول هست.", fontSize = 12.sp)
                    }
                    Icon(
                        Icons.Rounded.StackedLineChart,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
    }
}
