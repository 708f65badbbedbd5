/*
 * Builds the settings hub screen: a scrolling column with a header over a rounded sheet of
 * entries. Most entries navigate to named routes on the NavController, and one opens a web page in
 * WebViewActivity. InvoicePart is an expandable group whose switches flip Compose state values
 * held by SettingVM. Each switch handler updates that state and then writes the same value back
 * through the setting object, so screen and stored setting change together. The business-steps
 * switch starts from the stored wizard status, copied into state by a LaunchedEffect keyed on that
 * status.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Backup
import androidx.compose.material.icons.rounded.BusinessCenter
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.QuestionAnswer
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Shop2
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.api.model.WizardConfigResponse
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingDivider
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingHeader
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingItem
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.theme.mowjGradiant

/**
 * Top-level settings composable; every tap handler either calls navController.navigate with a
 * fixed route string or starts an activity from the local context.
 */
@Composable
fun SettingScreen(
    navController: NavController
) {
    val context = LocalContext.current

    // The whole screen scrolls as one column, with the gradient as its background behind the
    // header.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mowjGradiant(false))
            .verticalScroll(rememberScrollState())
    ) {
        SettingHeader(navController = navController)
        // The sheet is a full-width box whose top corners are rounded by 36dp, drawn in
        // mowjBg(true) over the gradient.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.mowjBg(true),
                    RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)
                )
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each onclick is wrapped in remember keyed on navController, so SettingItem gets
                // the same lambda instance across recompositions until the controller changes.
                SettingItem(
                    title = stringResource(R.string.general_settings),
                    iconVector = Icons.Rounded.Settings,
                    onclick = remember(navController) {
                        {
                            // The route string must match a destination in the navigation graph;
                            // Navigation throws IllegalArgumentException when no destination
                            // matches.
                            navController.navigate("GeneralSettings")
                        }
                    }
                )

                InvoicePart(navController = navController)

                SettingItem(
                    title = stringResource(R.string.backup_and_restore),
                    iconVector = Icons.Rounded.Backup,
                    onclick = remember(navController) {
                        {
                            navController.navigate("BackupSettings")
                        }
                    }
                )

                SettingItem(
                    title = stringResource(R.string.frequently_asked_questions),
                    hasArrow = true,
                    iconVector = Icons.Rounded.QuestionAnswer,
                    onclick = remember(context) {
                        {
                            // The page address and the localized title travel as string extras
                            // under the keys webadrs and titles, and the title is resolved from
                            // resources at click time.
                            val intent = Intent(context, WebViewActivity::class.java).apply {
                                putExtra("webadrs", "https://docs.app.example/")
                                putExtra(
                                    "titles",
                                    context.resources.getString(R.string.frequently_asked_questions)
                                )
                            }
                            context.startActivity(intent)
                        }
                    }
                )

                SettingItem(
                    title = stringResource(R.string.about_and_contact_us),
                    iconVector = Icons.Rounded.Info,
                    onclick = remember(navController) {
                        {
                            navController.navigate("AboutUs")
                        }
                    }
                )
            }
        }
        // Painted in the same mowjBg(true) colour as the sheet, so any height this weighted spacer
        // takes below it blends with the sheet instead of showing the gradient.
        Spacer(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(MaterialTheme.mowjBg(true)),
        )
    }
}

/**
 * Expandable invoice group. Its header toggles a saveable flag, and its switches edit SettingVM
 * state and persist it through settingVM.setting.
 */
@Composable
fun InvoicePart(
    navController: NavController
) {

    // rememberSaveable keeps the expanded or collapsed choice across configuration changes, not
    // just across recompositions.
    val showInvoiceSectionMenu = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val settingVM = SettingVM.getInstance(context)
    val oldSetting = settingVM.setting

    // Read during composition so it can key the effect below. A changed stored status seen on a
    // later recomposition reruns the effect.
    val businessStepsStatus =
        oldSetting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status

    LaunchedEffect(businessStepsStatus) {
        // True only when the stored status equals the OPEN name. CLOSE, COMPLETE or any other
        // string gives false, so the switch shows off.
        settingVM.activeBsnsSteps.value =
            oldSetting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status == BaseContract.WizardStatus.OPEN.name
    }

    Column {
        SettingItem(
            title = stringResource(R.string.invoice_section),
            iconVector = Icons.Rounded.Shop2,
            hasArrow = true,
            arrowStatus = showInvoiceSectionMenu.value,
            onclick = remember(showInvoiceSectionMenu) {
                {
                    // Flips the flag. The same value also drives arrowStatus above and the
                    // AnimatedVisibility below, so arrow and menu stay in step.
                    showInvoiceSectionMenu.value = !showInvoiceSectionMenu.value
                }
            }
        )

        AnimatedVisibility(visible = showInvoiceSectionMenu.value) {
            Column() {
                SettingSwitch(
                    title = stringResource(R.string.deactivate_bsns_section),
                    subtitle = stringResource(R.string.hlp_deactivate_bsns_section),
                    icon = Icons.Rounded.BusinessCenter,
                    checked = settingVM.deActiveBsnsSection.value,
                    onSwitchClick = remember(settingVM, oldSetting) {
                        {
                            // The state is flipped first, and then the already-flipped value is
                            // persisted. Swapping these two lines would store the old value.
                            settingVM.deActiveBsnsSection.value =
                                !settingVM.deActiveBsnsSection.value
                            oldSetting.setDeActiveBsnsSection(settingVM.deActiveBsnsSection.value)
                        }
                    }
                )

                // Compares against the literal COMPLETE rather than a WizardStatus name. Once the
                // stored status is COMPLETE, the guide switch disappears.
                if (oldSetting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status != "COMPLETE") {
                    SettingSwitch(
                        title = stringResource(R.string.continue_step_guide),
                        icon = Icons.Rounded.BusinessCenter,
                        checked = settingVM.activeBsnsSteps.value,
                        onSwitchClick = remember(settingVM, oldSetting) {
                            {
                                // The new status is taken from the value before the flip: a switch
                                // that was on (true) writes CLOSE, and one that was off writes
                                // OPEN.
                                val newStatus = if (settingVM.activeBsnsSteps.value) {
                                    BaseContract.WizardStatus.CLOSE
                                } else {
                                    BaseContract.WizardStatus.OPEN
                                }
                                settingVM.activeBsnsSteps.value = !settingVM.activeBsnsSteps.value
                                // The current config is read again so the replacement
                                // WizardConfigResponse keeps its reward and unit; only the status
                                // field changes.
                                val wizardConfig =
                                    oldSetting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS)
                                oldSetting.setWizardConfig(
                                    BaseContract.SectionType.STEP_BUSINESS,
                                    WizardConfigResponse(
                                        status = newStatus.name,
                                        reward = wizardConfig.reward,
                                        unit = wizardConfig.unit
                                    )
                                )
                            }
                        }
                    )
                }


                // The invoice sub-entries show only while the business section is not deactivated.
                // Toggling the switch above animates them in or out.
                AnimatedVisibility(visible = !settingVM.deActiveBsnsSection.value) {
                    Column {
                        // These handlers are plain lambdas, not remembered ones, so each
                        // recomposition passes a new instance to SettingItem.
                        SettingItem(
                            title = stringResource(R.string.invoice_design_and_settings),
                            onclick = {
                                navController.navigate("InvoiceSettings")
                            }
                        )

                        // Dividers sit only between sub-entries, not before the first or after the
                        // last.
                        SettingDivider()

                        SettingItem(
                            title = stringResource(R.string.manage_units),
                            onclick = {
                                navController.navigate("ProductUnitsSettings")
                            }
                        )

                        SettingDivider()

                        SettingItem(
                            title = stringResource(R.string.print_settings),
                            onclick = {
                                navController.navigate("PrintSettings")
                            }
                        )
                    }
                }
            }
        }
    }


}
