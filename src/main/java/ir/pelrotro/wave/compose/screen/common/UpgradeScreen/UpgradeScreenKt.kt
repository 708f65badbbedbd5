/*
 * Renders the account upgrade screen and the plan list on it. UpgradeScreen first checks a value
 * stored in vm.tinydb. If it is blank, it starts NativeLoginActivity and, on return, either
 * reopens this route or leaves it. Otherwise it creates a MyketPay helper, raises both loading
 * flags and calls vm.setPlans with a lambda that launches loadUpgradePlans. Content reads the view
 * model's plans, loading flag and online description to choose between a plan grid, a server error
 * message and a spinner, so all screen data flows through UpgradeScreenVM and two local dialog
 * flags.
 */
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.FlowRow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.Plan
import ir.pelrotro.wave.compose.component.core.BottomCardDialog
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component.BottomBar
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component.CurrentPlanDetails
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component.MyketPay
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component.OnlineDesc
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component.PlanCard
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component.TextDetail
import kotlinx.coroutines.launch

@Composable
fun UpgradeScreen(
    navController: NavController,
    vm: UpgradeScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    // A safe cast, so activity is null when the context is not an Activity, and MyketPay receives
    // that null as is.
    val activity = context as? Activity
    // Controls the BottomCardDialog drawn at the end of this function.
    val isError = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // On RESULT_OK the screen pops itself and navigates to "UpgradeScreen" again, so the new entry
    // finds the stored value and takes the loading branch. Any other result code, such as a
    // cancel, only pops.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            navController.popBackStack()
            navController.navigate("UpgradeScreen")
        } else
            navController.popBackStack()
    }
    // Keyed on Unit, so it runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        if (vm.tinydb.getString("twk23n").isNullOrBlank())
            launcher.launch(Intent(context, NativeLoginActivity::class.java))
        else {
            // Billing setup errors arrive as a string resource id, which is stored in
            // errorStringId.
            vm.myketPay.value = MyketPay(activity)
            vm.myketPay.value?.setupBilling { careError ->
                vm.errorStringId.intValue = careError
            }
            // Both flags are raised before setPlans, so Content shows the spinner until the view
            // model clears isLoadingPlan.
            vm.isLoadingPlan.value = true
            vm.isLoadingCurrentPlan.value = true
            vm.setPlans {
                coroutineScope.launch {
                    loadUpgradePlans(context, navController)
                }
            }
        }
    }
    // Same check as in the effect above, so nothing is drawn while the login activity is pending.
    // The effect itself is already registered before this return.
    if (vm.tinydb.getString("twk23n").isNullOrBlank())
        return
    // Reruns whenever the plans list changes and picks its first element in list order, not by
    // order. For plans [B(order 2), A(order 1)], B is selected while Content shows A first.
    LaunchedEffect(key1 = vm.plans.value) {
        if (vm.plans.value.isNotEmpty())
            vm.planSelected.value = vm.plans.value[0]
    }
    val phone = vm.tinydb.getString("m98l")
    // This account sees the screen without plans or payment
    if (phone.endsWith("9000000000"))
        // This branch has an empty body, no bottom bar and no rules icon.
        Scaffold(
            topBar = {
                SimpleTopBarNew(
                    title = stringResource(id = R.string.upgrade_account),
                    onBackClick = { navController.popBackStack() }
                )
            }
        ) {}
    else
        Scaffold(
            topBar = {
                SimpleTopBarNew(
                    title = stringResource(id = R.string.upgrade_account),
                    actions = {
                        Icon(
                            painter = painterResource(id = R.drawable.rules_icon),
                            contentDescription = "قوانین مقررات",
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable {
                                    // Tapping the rules icon opens the bottom dialog below.
                                    isError.value = true
                                }
                        )
                    },
                    onBackClick = { navController.popBackStack() }
                )
            },
            bottomBar = {
                BottomBar(plan = vm.planSelected.value ?: Plan())
            }
        ) {
            // padding(it) keeps the scrolling content clear of the top and bottom bars.
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    Content(screenVM = vm)
                }
            }
        }
    // Drawn after either Scaffold branch. The close button and onClose both reset the flag.
    if (isError.value)
        BottomCardDialog(
            fabButtons = {
                FloatingActionButton(onClick = { isError.value = false }) { Text(stringResource(R.string.close)) }
            },
            onClose = {
                isError.value = false
            },
            content = {

            }
        )
}

/**
 * Lays out the plan section and the fixed texts below it. Which plan view appears depends only on
 * the plans list and isLoadingPlan. The current plan details dialog is driven by a flag local to
 * this function.
 */
@Composable
fun Content(
    screenVM: UpgradeScreenVM
) {
    // Widths above 600dp give two plan cards per row, otherwise one. For example, 411dp yields one
    // card per row.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val openCurrentPlanDetails = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        TextDetail(clicked = { openCurrentPlanDetails.value = true })

        // Nonempty and not loading gives the grid. Empty and not loading gives the error text. Any
        // loading state falls through to the spinner, even when plans are already present.
        if (screenVM.plans.value.isNotEmpty() && !screenVM.isLoadingPlan.value)
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = if (screenWidth > 600.dp) 2 else 1,
            ) {
                // sortedBy is stable, so plans with equal order keep their list order.
                screenVM.plans.value.sortedBy { it.order }.forEach {
                    // weight(1f) shares each row's width equally among the cards placed in it.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(0.5f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        PlanCard(plan = it)
                    }

                }
            }
        else if (screenVM.plans.value.isEmpty() && !screenVM.isLoadingPlan.value) {
            Text(
                text = stringResource(R.string.problem_connecting_to_server),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    strokeWidth = 6.dp
                )
            }
        }

        // Shown whatever the loading state, using the view model's current description.
        OnlineDesc(
            content = screenVM.onlineDesc.value
        )

        HorizontalDivider(color = Color(0xFFEDEDED))

        Text(
            text = stringResource(R.string.why_subscribe),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = if (screenWidth > 600.dp) 2 else 1,
        ) {
        }
    }

    // Opened by the TextDetail click above. The callback clears the flag, which removes the dialog
    // on the next recomposition.
    if (openCurrentPlanDetails.value)
        CurrentPlanDetails {
            openCurrentPlanDetails.value = false
        }
}
