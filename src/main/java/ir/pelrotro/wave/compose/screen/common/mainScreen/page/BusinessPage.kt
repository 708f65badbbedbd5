/*
 * Renders the business tab of the main screen as one scrolling column: either a setup wizard or a
 * header, then info and shortcuts, then a card area that is blurred and overlaid when features are
 * locked. Effects and lifecycle callbacks read stored settings and push flags into BusinessPageVM,
 * and the layout redraws from the collected uiState. The search runs once, the first time the page
 * is shown. The wizard step stays visible while the stored business wizard status equals OPEN, and
 * canceling it writes CLOSE back, keeping the reward and unit.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.Other.TraceFireBase
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.model.WizardConfigResponse
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.component.core.dialog.businessPageWizards
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.BusinessHeader
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.BusinessInfoAndShortcuts
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.ButtonsCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.LockFeatures
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.ReportCard
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.Wizard
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun BusinessPage(
    navController:NavController,
    currentPageIsShowing:Boolean,
    pageVM: BusinessPageVM = hiltViewModel(),
    mainScreenVM: MainScreenVM = hiltViewModel(),
){
    val uiState = pageVM.uiState.collectAsState()
    val cnt = LocalContext.current
    val setting = Setting(cnt)
    // rememberSaveable keeps this flag through recomposition and saved-state restoration, so the
    // search is not repeated on later showings.
    val inited = rememberSaveable { mutableStateOf(false) }

    // Keyed on visibility, so the effect reruns each time the page is shown or hidden. The inited
    // check limits the search and the first wizard-flag sync to the first time the value is true.
    LaunchedEffect(currentPageIsShowing){
        if (inited.value.not() && currentPageIsShowing){
            inited.value = true
            pageVM.search(cnt)
            pageVM.updateShowWizardStep(setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status==BaseContract.WizardStatus.OPEN.name)
        }
    }

    // This value is read again on every recomposition. The effect restarts only when it differs
    // from the previous one, for example OPEN to CLOSE, and then re-derives showWizardStep.
    val status = setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status
    LaunchedEffect(status) {
        pageVM.updateShowWizardStep(setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status==BaseContract.WizardStatus.OPEN.name)
    }

    // The lock flag is recomputed on every resume, so a value stored while the page was away takes
    // effect when it comes back.
    ComposableLifecycle { _, event ->
        when(event){
            Lifecycle.Event.ON_RESUME -> {
                // Features stay locked while the stored value is blank
                val setting2 = TinyDB(cnt)
                val token = setting2.getString("twk23n")
                pageVM.updateShowLockFeatures(token.trim().isEmpty())
            }
            else -> {}
        }

    }

    val scrollState = rememberScrollState()

    // The dialog sits outside the scrolling column, so it does not scroll with the page. Its
    // dismiss callback clears the flag.
    when{
        uiState.value.showWizardDialog -> {
            WaveWizardDialog(businessPageWizards) { pageVM.updateShowWizardDialog(false) }
        }
    }

    Column(Modifier.verticalScroll(scrollState), horizontalAlignment = Alignment.CenterHorizontally) {
        when{
            uiState.value.showWizardStep -> {
                // onComplete calls setInitUser on the main screen VM. The trailing lambda is the
                // cancel path.
                Wizard(navController ,onComplete = {
                    mainScreenVM.setInitUser()
                }){
                    TraceFireBase.WizardCanceled()
                    // A status of "COMPLETE" is left untouched. Any other status is overwritten
                    // with CLOSE, with the reward and unit copied from the stored config.
                    if (setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS).status!="COMPLETE") {
                        val setting =  Setting(cnt)
                        val wizardConfig = setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS)
                        setting.setWizardConfig(BaseContract.SectionType.STEP_BUSINESS, WizardConfigResponse(BaseContract.WizardStatus.CLOSE.name, wizardConfig.reward, wizardConfig.unit))
                    }
                    // Hides the step at once instead of waiting for the status effect to notice
                    // the new CLOSE value.
                    pageVM.updateShowWizardStep(false)
                }
            }
            else -> BusinessHeader()
        }

        // Capping the width at 800.dp keeps the content from stretching on wide screens. The card
        // column below uses the same cap.
        BusinessInfoAndShortcuts(modifier = Modifier.widthIn(max = 800.dp), navController = navController)

        Box(modifier = Modifier.background(MaterialTheme.mowjBg(true)), contentAlignment = Alignment.TopCenter){
            // The blur is 3.dp when locked and 0.dp otherwise. The cards stay composed underneath
            // so the page layout does not change.
            Column(
                modifier = Modifier
                    .widthIn(max = 800.dp)
                    .padding(12.dp)
                    .blur(if (uiState.value.showLockFeatures) 3.dp else 0.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {

                ButtonsCard(navController = navController)
                ReportCard(navController = navController)
            }

            // Declared after the column in the same Box, so the overlay is drawn on top of the
            // blurred cards.
            if (uiState.value.showLockFeatures)LockFeatures(navController)
        }
    }
}
