package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.UnitSelector
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WaveShadowCard

@Composable
private fun Unit(
    navController: NavController,
    vm: AddInvoiceRowSheetVM = hiltViewModel()
) {

    // One flag shared by the button and UnitSelector. The button sets it true and the selector
    // receives the same state object. It starts closed.
    val isOpenMainDropMenu = remember { mutableStateOf(false) }
    val context : Context = LocalContext.current
    val setting:Setting = Setting(context)
    WaveShadowCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            WaveButton(
                title = vm.selectedUnit.value,
                onClick = remember {{
                    isOpenMainDropMenu.value = true;
                }},
                end = {
                    UnitButtonContent(navController = navController)
                }
            )

            UnitSelector(
                state = isOpenMainDropMenu,
                items = vm.productUnitList,
                onItemSelect = remember(vm,setting) { { productDef ->

                    // Remember the chosen unit for the selected product
                    vm.selectedPrd.value?.product?.let {
                        // The choice is stored only when a product is selected and the unit has an
                        // id; otherwise it changes just this screen's state.
                        productDef.id?.let { prodId ->
                            setting.setUnitProductInvoice(it.id,prodId)
                        }
                    }

                    // The name feeds the button title, while the full definition is kept
                    // separately.
                    vm.selectedUnit.value = productDef.name
                    vm.selectedProductUnit.value = productDef
                } }
            )
            // The extra unit content appears only while choosing from defined products.
            AnimatedVisibility(
                visible = vm.slctFromDefinedPrds.value
            ) {
                UnitAnimatedContent(vm)
            }

        }
    }
}
