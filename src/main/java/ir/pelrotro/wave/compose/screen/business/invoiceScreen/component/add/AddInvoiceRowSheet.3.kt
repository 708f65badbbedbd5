package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

@Composable
private fun Product(sheetVM: AddInvoiceRowSheetVM, navController: NavController, screenVM: AddInvoiceVM) {
    val shoBothPrice = Setting(LocalContext.current).showBothPrdPrice
    WaveShadowCard {
        Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                WaveCheckbox(
                    Modifier.weight(1f),
                    stringResource(R.string.select_from_defined_products_services),
                    sheetVM.slctFromDefinedPrds.value,
                    onChange = remember(sheetVM, screenVM) {
                        {
                            // Leaving defined-product mode clears the selection and falls back to the first unit
                            if (sheetVM.slctFromDefinedPrds.value) {
                                sheetVM.initSelectedProduct(null, screenVM.isSell.value, true)
                                // With an empty unit list, the unit name becomes an empty string
                                // and the product unit null.
                                sheetVM.selectedUnit.value = sheetVM.productUnitList.getOrNull(0)?.name ?: ""
                                sheetVM.selectedProductUnit.value =
                                    sheetVM.productUnitList.getOrNull(0)
                            }
                            sheetVM.slctFromDefinedPrds.value = it
                        }
                    })
                // The route string must match a destination registered on this NavController, or
                // navigate throws.
                FilledIconButton(onClick = remember(navController) { { navController.navigate("add_new_product") } }) {
                    Icon(painterResource(R.drawable.ic_add), null, Modifier.size(16.dp))
                }
            }
            WaveAnimatedContent(sheetVM.slctFromDefinedPrds.value, isVertical = true) {
                addRowProductContent2(screenVM, sheetVM, shoBothPrice, this@Column, navController)
            }
            AnimatedVisibility(
                sheetVM.slctFromDefinedPrds.value
                        && sheetVM.selectedPrd.collectAsState().value != null
            ) {
                addRowProductContent3(sheetVM)
            }
            Spacer(modifier = Modifier.size(3.dp))
        }
    }
}
