package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.SortByAlpha
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.InvoiceTypeSelector
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.ProductsSelector
import ir.pelrotro.wave.compose.component.core.VisitorSelector
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.model.business.ReportProductUsed

/**
 * Search filter card for the buy and sell report. Every control writes straight into the view
 * model's state, so the filters change as soon as they are touched.
 */
@Composable
fun SearchBuyAndSellCard(
    navController: NavController,
    vm: BuyAndSellReportVM = hiltViewModel()
) {
    // Closing only clears isShowFactorSearchCad. The filter values chosen here stay in the view
    // model.
    BottomCard(
        {},
        close = { vm.isShowFactorSearchCad.value = false },
    ) {
        Text(
            text = "جستجو", modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
//---------------- نمایش به صورت ---------------
        Text(text = "نمایش به صورت:")
        // displayType is compared as a plain string, so these literals must match the ones checked
        // in the sort section below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                checked = vm.displayType.value == "detail",
                text = "ریز خرید و فروش",
                setChecked = { vm.displayType.value = "detail" }
            )
            WaveRadioButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                checked = vm.displayType.value == "sum",
                text = "جمع هر محصول",
                setChecked = { vm.displayType.value = "sum" }
            )
        }

//---------- انتخاب محصول --------------
        ProductsSelector(vm.productSelected, navController, returnSelectedProduct = {
            vm.productSelected = it
        })

//--------- انتخاب مشتری ---------------
        PersonsSelector(
            vm.customers,
            true,
            navController = navController,
        ) {
            vm.customers = it
        }

//---------- انتخاب ویزیتور --------------
        VisitorSelector(
            vm.selectedVisitor.value,
            vm.allVisitors,
        ) {
            vm.selectedVisitor.value = it
        }
// ---------------------- شامل بر --------------------
        Text(text = "شامل بر:", textAlign = TextAlign.Right)

        Row(
            modifier = Modifier.padding(7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The two "include" checkboxes are independent. Nothing here stops both from being
            // unchecked at once.
            WaveCheckbox(modifier = Modifier.weight(1f),
                text = "ورود و خروج کالا",
                checked = vm.isContainInOutPrd.value,
                onSelectChange = {
                    vm.isContainInOutPrd.value = it
                }
            )

            WaveCheckbox(modifier = Modifier.weight(1f),
                text = "فاکتورها",
                checked = vm.isContainInvoice.value,
                onSelectChange = {
                    vm.isContainInvoice.value = it
                }
            )

        }

//--------------- انتخاب نوع فاکتور  --------------
        InvoiceTypeSelector(
            vm.factorSaleBuyType,
            vm.isContainInOutPrd.value,
            vm.isContainInvoice.value
        ) {
            vm.factorSaleBuyType = it
        }
        // These filters only matter when invoices are included. Hiding them leaves
        // vm.factorSellBuyPay and vm.orderBy as they were.
        AnimatedVisibility(visible = vm.isContainInvoice.value) {
            // The callback builds a new InvoiceOutInfo from both values, replacing the whole
            // object instead of changing one field.
            InvoicePaySelector(vm.isContainInOutPrd.value, vm.factorSellBuyPay) { t1, t2 ->
                vm.factorSellBuyPay = InvoiceOutInfo(t1, t2)
            }
        }

        AnimatedVisibility(visible = vm.isContainInvoice.value) {
            // This writes to the same vm.orderBy that the sort buttons below set, so whichever
            // control was used last decides the order.
            VisitorInfo(vm.orderBy, 3) {
                vm.orderBy.value = it
            }
        }

//---------- انتخاب بازه تاریخ --------------
        Text(text = "بازه زمانی:")
        // From and to are stored separately. This code does not check that fromDate comes before
        // toDate.
        DatePickerFromTo(
            vm.fromDate.value, vm.toDate.value,
            {
                vm.fromDate.value = it
            }, {
                vm.toDate.value = it
            }, DefaultDate.Infinite
        )

//---------- مرتب سازی  --------------
        Text(text = "مرتب سازی")

        // The sort choices depend on displayType: "detail" offers the Details* orders and "sum"
        // offers the Grouped* orders. Switching displayType does not change vm.orderBy, so it
        // keeps whatever order was chosen under the other mode.
        if (vm.displayType.value == "detail") {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {

                WaveRadioButtonVertical(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    checked = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsNewest,
                    text = "جدیدترین فاکتور",
                    icon = Icons.Rounded.KeyboardArrowDown,
                    iconTint = 2,
                    setChecked = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsNewest
                    }
                )

                WaveRadioButtonVertical(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    checked = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsOldest,
                    text = "قدیمی ترین فاکتور",
                    icon = Icons.Rounded.KeyboardArrowUp,
                    iconTint = 2,
                    setChecked = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsOldest
                    }
                )

                WaveRadioButtonVertical(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    checked = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsProductAlpha,
                    text = "اسم محصول",
                    icon = Icons.Rounded.SortByAlpha,
                    iconTint = 2,
                    setChecked = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsProductAlpha
                    }
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                WaveRadioButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    checked = vm.orderBy.value == ReportProductUsed.OrderBy.GroupedTotalAmount,
                    text = "از بیشترین تعداد/مقدار",
                    setChecked = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalAmount
                    }
                )

                WaveRadioButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 5.dp, end = 5.dp),
                    checked = vm.orderBy.value == ReportProductUsed.OrderBy.GroupedTotalPrice,
                    text = "از پرفروش ترین",
                    setChecked = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalPrice
                    }
                )
            }
        }
    }
}
