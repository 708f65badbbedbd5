package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import timber.log.Timber

@Composable
private fun ReportInfo(vm: BuyAndSellReportVM) {
    val context = LocalContext.current
    // Read directly in the composable body without remember, so the shop name is fetched again on
    // every recomposition.
    val shopName = Setting(context).getShopName()
    WaveShadowCard(
        modifier = Modifier.padding(8.dp),
        content = {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // The centered header appears only when the shop name has non-whitespace text; a
                // blank or whitespace-only name leaves the card without a title.
                if (shopName!!.isNotBlank()) {
                    Text(
                        text = shopName, modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp), fontSize = 15.sp, fontWeight = FontWeight.W600,
                        textAlign = TextAlign.Center
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(6.dp)
                        .fillMaxWidth()
                ) {
                    // An empty customer list means the report is not filtered by party, so the
                    // "all parties" label is shown instead of names. Selected names are joined
                    // with ", ".
                    Text(
                        text = if (vm.customers.isEmpty()) "همه طرف حساب ها"
                        else vm.customers.map { it?.showName }.joinToString(),
                        modifier = Modifier.weight(1F),
                        textAlign = TextAlign.Right,
                    )
                    Text(
                        text = "تنظیم گزارش: ${Extra.Milady2Persian(true, true)}",
                        modifier = Modifier.weight(1F),
                        textAlign = TextAlign.Left
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(6.dp)
                        .fillMaxWidth()
                ) {
                    // As with customers, an empty product selection means all products are
                    // included.
                    Text(
                        text = if (vm.productSelected.isEmpty()) "همه محصولات"
                        else vm.productSelected.map { it?.name }.joinToString(),
                    )

                }
            }
        }
    )
}

@Composable
private fun Desc() {
    WaveShadowCard(
        modifier = Modifier.padding(8.dp),
        content = {
            Timber.e("Desc recomposed")
            TextField(
                value = "", onValueChange = {}, modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("توضیحات را وارد کنید، مانند فاکتور شماره 3") },
            )
        })
}
