/*
 * Builds two bottom app bars for screens backed by AllCustomersScreenVM. CustomerBottomBar reveals
 * export and sort actions one by one on a timer, and offers a floating button that navigates to
 * the AddCustomer route. Its buttons only raise dialog flags or change the sort order held in the
 * view model, then ask the view model to search again. MultiSltcModeBottomBar serves selection
 * mode: it shows how many customers are selected and, on save, hands their ids back to the
 * previous back stack entry.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import android.widget.Toast
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM
import kotlinx.coroutines.delay

/**
 * With no vm passed, hiltViewModel resolves the view model from the current ViewModelStoreOwner,
 * so it is the same instance other composables in that navigation entry get.
 */
@Composable
fun CustomerBottomBar(
    navController: NavController,
    vm: AllCustomersScreenVM = hiltViewModel(),
){
    val context = LocalContext.current

    // Reveals the action buttons one after another
    val steps = rememberSaveable { mutableIntStateOf(0) }
    // The effect is keyed on the counter, so each increment cancels and relaunches it. The steps
    // land at about 300, 600 and 900 ms, revealing the three buttons, and the count stops at 10.
    // Since the count is saved, a recreated screen keeps its value and does not replay the reveal.
    LaunchedEffect(steps.value) {
        while (steps.value < 10) {
            delay(300)
            steps.value += 1
        }
    }

    BottomAppBar(
        actions = {
            WaveAnimatedContentScale(targetState = steps.value > 0) { targetState ->
                if (targetState)
                    // Only raises the view model's flag for the PDF export dialog; whatever
                    // observes that flag shows the dialog.
                    IconButton(onClick = { vm.isShowExportPdfDialog.value = true }) {
                        // The "**" key path tints every layer with onSurface so the asset follows
                        // the theme; iterations = 2 at half speed plays it twice and then stops.
                        LottieAnimation(
                            composition = rememberLottieComposition(spec = LottieCompositionSpec.Asset("lottie/pdf_to_vector.json"))
                                .value,
                            speed = 0.5f,
                            dynamicProperties = rememberLottieDynamicProperties(
                                rememberLottieDynamicProperty(
                                    property = LottieProperty.COLOR_FILTER,
                                    value = SimpleColorFilter(
                                        MaterialTheme.colorScheme.onSurface.toArgb()
                                    ),
                                    keyPath = arrayOf("**")
                                )
                            ),
                            iterations = 2,
                            modifier = Modifier.size(24.dp)
                        )
                    }
            }
            WaveAnimatedContentScale(targetState = steps.value > 1) { targetState ->
                if (targetState)
                    // Same pattern as the PDF action, but it raises the Excel dialog flag instead.
                    IconButton(onClick = { vm.isShowExcelDialog.value = true }) {
                        LottieAnimation(
                            composition = rememberLottieComposition(spec = LottieCompositionSpec.Asset("lottie/xlsx_to_vector.json"))
                                .value,
                            speed = 0.5f,
                            iterations = 2,
                            dynamicProperties = rememberLottieDynamicProperties(
                                rememberLottieDynamicProperty(
                                    property = LottieProperty.COLOR_FILTER,
                                    value = SimpleColorFilter(
                                        MaterialTheme.colorScheme.onSurface.toArgb()
                                    ),
                                    keyPath = arrayOf("**")
                                )
                            ),
                            modifier = Modifier.size(24.dp)
                        )
                    }
            }

            WaveAnimatedContentScale(targetState = steps.value > 2) { targetState ->
                if (targetState)
                    // Toggles between the two orders: CODE becomes ALPHA, and any other value
                    // becomes CODE, each with a matching toast. After the branch, the enum's value
                    // is stored through Setting and searchCustomers runs again. The assignment has
                    // to happen first so that both the saved setting and the new search use the
                    // new order.
                    IconButton(onClick = {
                        if (vm.sortListCustomer.value == AllCustomersScreenVM.Companion.SortBy.CODE) {
                            vm.sortListCustomer.value = AllCustomersScreenVM.Companion.SortBy.ALPHA
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.sort_alphabetically),
                                Toast.LENGTH_SHORT
                            ).show()

                        } else {
                            vm.sortListCustomer.value = AllCustomersScreenVM.Companion.SortBy.CODE
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.sort_by_subscription_code),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Setting(context).setOrderCustomer(vm.sortListCustomer.value.value)
                        vm.searchCustomers()
                    }) {
                        // The icon shows the order currently in effect, not the one a tap will
                        // switch to: the numbers list for CODE and the alphabet list otherwise.
                        WaveAnimatedContent(
                            targetState = vm.sortListCustomer.value == AllCustomersScreenVM.Companion.SortBy.CODE,
                            content = {
                                if (it) Icon(
                                    painter = painterResource(id = R.drawable.numbers_list),
                                    contentDescription = ""
                                )
                                else Icon(
                                    painter = painterResource(id = R.drawable.alphabets_list),
                                    contentDescription = ""
                                )
                            }
                        )
                    }
            }
        },
        floatingActionButton = {
            FabAddCustomer(navController)
        }
    )
}

@Composable
private fun FabAddCustomer(controller: NavController) {
    // The composition is null until the asset has loaded, and LottieAnimation draws nothing until
    // then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("lottie/icon_add_person.json"))
    // Stroke color and width are overridden on every layer so the outline matches the theme's
    // primary color.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.STROKE_COLOR,
            value = MaterialTheme.colorScheme.primary.toArgb(),
            keyPath = arrayOf("**")
        ),
        rememberLottieDynamicProperty(
            property = LottieProperty.STROKE_WIDTH,
            value = 8f,
            keyPath = arrayOf("**")
        )
    )
    // Tapping navigates to the route string "AddCustomer", which must match a destination
    // registered in the nav graph.
    FloatingActionButton(
        onClick = { controller.navigate("AddCustomer") }
    ) {
        // Int.MAX_VALUE iterations keep the icon animating for as long as the button is shown.
        LottieAnimation(
            composition = composition,
            dynamicProperties = dynamicProperties,
            modifier = Modifier.size(60.dp),
            iterations = Int.MAX_VALUE,
            speed = 0.5f
        )
    }
}

/**
 * Takes the view model explicitly and reads its selectedCustomers list, so the count and the saved
 * ids come from that shared state.
 */
@Composable
fun MultiSltcModeBottomBar(
    screenVM: AllCustomersScreenVM,
    navController: NavController
) {
    // On save, customers without an id are dropped and the rest are passed as Int ids under the
    // key "customersId" on the previous entry's savedStateHandle. The value is set before
    // popBackStack so the previous screen can read it when it becomes current again. If there is
    // no previous entry, the set is skipped but the pop still runs.
    BottomAppBar(
        actions = {
            WaveAnimatedContent(targetState = screenVM.selectedCustomers.size) {
                // The label is keyed on the selection size, so each add or remove animates to the
                // new count, for example "3 selected".
                Text(text = "$it ${stringResource(id = R.string.selected)}")
            }

        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text(stringResource(id = R.string.save)) },
                icon = { Icon(Icons.Default.Check, contentDescription = null) },
                onClick = {
                    val customersId = screenVM.selectedCustomers
                        .filter { it.id != null }
                        .map { (it.id ?: 0L).toInt() }
                    navController.previousBackStackEntry?.savedStateHandle?.set("customersId", customersId)
                    navController.popBackStack()
                }
            )
        }
    )
}
