/*
 * A ViewModel that works out the status of each step of a business setup wizard, reports newly
 * finished steps to a server, and exposes Compose state for progress, dialogs and the reward. init
 * walks the steps in enum order and checks a step only when the step before it has a stored
 * completion flag. Each check reads that stored flag first; otherwise it looks for local evidence
 * (user key, shop name, products, customers, invoices) and calls sendEvent. It stores completion
 * only when the server accepts the event. sendEvent also drives errorSendStep and, for the final
 * invoice step, the reward dialog.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import android.content.Context

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.api.model.WizardConfigResponse
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.infrastructure.WizardContract
import ir.pelrotro.wave.compose.repository.BaseRepository
import ir.pelrotro.wave.compose.repository.WizardRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository

import javax.inject.Inject

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.headers

import kotlinx.coroutines.flow.first

@HiltViewModel
class WizardVM @Inject constructor(
    private val productRepository: ProductRepository,
    private val customerRepository: CustomerRepository,
    private val invoiceRepository: InvoiceRepository,
) : ViewModel() {

    /**
     * Moved by checkWizardStepStatus to the step that is unlocked but not yet done; stays REGISTER
     * until then.
     */
    val currentStep: MutableState<WizardContract.WizardStep> = mutableStateOf(WizardContract.WizardStep.REGISTER)
    /**
     * One status per wizard step in enum order, replaced as a whole by init;
     * getWizardProgressPercentage weights it by index.
     */
    val stepStatuses = mutableStateListOf<BaseContract.WizardStepStatus>()
    var isShowDetailStepDialog = mutableStateOf(false)
    var isShowDetailStepCloseDialog = mutableStateOf(false)
    var isShowRewardDialog = mutableStateOf(false)
    var isSubscriptionReward = mutableStateOf(false)
    val closed = mutableStateOf(false)
    val loading = mutableStateOf(false)
    /**
     * Reward amount copied from the stored STEP_BUSINESS wizard config by checkConfigWizard, or 0
     * when no config is stored.
     */
    val reward = mutableLongStateOf(0)
    val unitReward = mutableStateOf("")
    /**
     * True after the last sendEvent got neither success nor 409, false after any accepted send.
     */
    val errorSendStep = mutableStateOf(false)

    /**
     * Must run in a coroutine, since checks may call the network. Example: REGISTER done,
     * CONFIG_STORE has no shop name gives CONFIG_STORE RUNNING; the next step then finds its
     * previous flag unset, becomes WAITING, and every later step is WAITING too.
     */
    suspend fun init(context: Context, scrollState: ScrollState) {
        var anyUnfinished = false
        // The map runs in order, so a flag stored by one step's check during this pass already
        // unlocks the next step's check.
        val statuses = WizardContract.WizardStep.entries.map { step ->
            val previous = previousStep(step)
            // The first step has no previous step, so it is always treated as unlocked.
            val isPreviousComplete = previous?.let { Setting(context).getBusinessStepWizard(it) } ?: true

            when {
                // Once a step is blocked, later steps are marked WAITING without running their
                // checks or sending events.
                anyUnfinished -> BaseContract.WizardStepStatus.WAITING
                isPreviousComplete -> checkStatusStep(context, step)

                else -> {
                    anyUnfinished = true
                    BaseContract.WizardStepStatus.WAITING
                }
            }

        }
        // Reward values are loaded before the new statuses are published.
        checkConfigWizard(context)
        stepStatuses.run {
            clear()
            addAll(statuses)
        }
        // Assumes at least three steps; scrolls to the end once the third step in enum order is
        // DONE.
        if (statuses[2] == BaseContract.WizardStepStatus.DONE) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    /**
     * Returns whether a user key is stored, except that a present key whose REGISTER event fails
     * gives false.
     */
    suspend fun isLogin(context: Context): Boolean {
        val setting = Setting(context)
        val isComplete = setting.getBusinessStepWizard(WizardContract.WizardStep.REGISTER)
        // The key name is a fixed literal shared with whatever code stores the user key.
        val userKey = TinyDB(context).getString("twk23n")
        // Even with REGISTER stored as complete, a blank key still returns false, so the step
        // shows RUNNING again.
        if (isComplete) {
            return userKey.isNotBlank()
        }
        if (userKey.isNotBlank()) {
            return if (sendEvent(context, WizardContract.WizardStep.REGISTER)) {
                setting.setBusinessStepWizard(WizardContract.WizardStep.REGISTER)
                userKey.isNotBlank()
            } else {
                false
            }
        }
        // Reached only with a blank key, so this is false.
        return userKey.isNotBlank()
    }

    /**
     * A stored flag wins; otherwise a non-blank shop name counts as configured once its event is
     * accepted.
     */
    suspend fun isConfigShop(context: Context): Boolean {
        val setting = Setting(context)
        val isComplete = setting.getBusinessStepWizard(WizardContract.WizardStep.CONFIG_STORE)
        if (isComplete) {
            return true
        }
        val shopName: String = setting.getShopName()
        if (shopName.isNotBlank()) {
            return if (sendEvent(context, WizardContract.WizardStep.CONFIG_STORE)) {
                setting.setBusinessStepWizard(WizardContract.WizardStep.CONFIG_STORE)
                true
            } else {
                false
            }
        }
        return false
    }

    suspend fun isInitProduct(context: Context): Boolean {
        val isComplete = Setting(context).getBusinessStepWizard(WizardContract.WizardStep.FIRST_PRODUCT)
        if (isComplete) {
            return true
        }
        // first() takes only the current emission of the flow; a null list counts as empty.
        val data = productRepository.findAllProductsWithCatAndPriceV2().first()
        if ((data?.size ?: 0) > 0) {
            return if (sendEvent(context, WizardContract.WizardStep.FIRST_PRODUCT)) {
                Setting(context).setBusinessStepWizard(WizardContract.WizardStep.FIRST_PRODUCT)
                true
            } else {
                false
            }
        }
        return false
    }

    suspend fun isInitCustomer(context: Context): Boolean {
        val isComplete = Setting(context).getBusinessStepWizard(WizardContract.WizardStep.FIRST_PERSON)
        if (isComplete) {
            return true
        }
        // Any customer at all completes this step, subject to the event being accepted.
        val data = customerRepository.getAllCustomers().first()
        if (data.isNotEmpty()) {
            return if (sendEvent(context, WizardContract.WizardStep.FIRST_PERSON)) {
                Setting(context).setBusinessStepWizard(WizardContract.WizardStep.FIRST_PERSON)
                true
            } else {
                false
            }
        }
        return false
    }

    suspend fun isInitInvoice(context: Context): Boolean {
        val isComplete = Setting(context).getBusinessStepWizard(WizardContract.WizardStep.FIRST_INVOICE)
        if (isComplete) {
            return true
        }
        // Any existing invoice completes the final step.
        val data = invoiceRepository.getInvoicesV2().first()
        if (data.isNotEmpty()) {
            // As with the other steps, completion is stored only after the event is accepted,
            // so a failed send is retried later.
            return if (sendEvent(context, WizardContract.WizardStep.FIRST_INVOICE)) {
                Setting(context).setBusinessStepWizard(WizardContract.WizardStep.FIRST_INVOICE)
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * Uses enum declaration order, e.g. index 0 gives null and index 2 gives the entry at index 1.
     */
    fun previousStep(step: WizardContract.WizardStep): WizardContract.WizardStep? {
        val index = WizardContract.WizardStep.entries.indexOf(step)
        return if (index > 0) WizardContract.WizardStep.entries[index - 1] else null
    }


    /**
     * Side effect: an unlocked step becomes currentStep. A step with no previous step is WAITING.
     */
    fun checkWizardStepStatus(context: Context, step: WizardContract.WizardStep): BaseContract.WizardStepStatus {
        val setting = Setting(context)
        return previousStep(step)?.let { previousStep ->
            if (setting.getBusinessStepWizard(previousStep)) {
                currentStep.value = step
                BaseContract.WizardStepStatus.RUNNING
            } else BaseContract.WizardStepStatus.WAITING
        } ?: BaseContract.WizardStepStatus.WAITING
    }

    suspend fun checkStatusStep(context: Context, step: WizardContract.WizardStep): BaseContract.WizardStepStatus {
        return when (step) {
            // REGISTER is never WAITING, and this branch does not update currentStep.
            WizardContract.WizardStep.REGISTER -> if (isLogin(context)) {
                BaseContract.WizardStepStatus.DONE
            } else {
                BaseContract.WizardStepStatus.RUNNING
            }

            WizardContract.WizardStep.CONFIG_STORE -> if (isConfigShop(context)) {
                BaseContract.WizardStepStatus.DONE
            } else {
                checkWizardStepStatus(context, step)
            }

            WizardContract.WizardStep.FIRST_PRODUCT -> if (isInitProduct(context)) {
                BaseContract.WizardStepStatus.DONE
            } else {
                checkWizardStepStatus(context, step)
            }

            WizardContract.WizardStep.FIRST_PERSON -> if (isInitCustomer(context)) {
                BaseContract.WizardStepStatus.DONE
            } else {
                checkWizardStepStatus(
                    context, step
                )
            }

            WizardContract.WizardStep.FIRST_INVOICE -> if (isInitInvoice(context)) {
                BaseContract.WizardStepStatus.DONE
            } else {
                checkWizardStepStatus(context, step)
            }
        }
    }

    /**
     * Rewrites the STEP_BUSINESS config with status "COMPLETE", keeping its reward and unit, then
     * sets closed.
     */
    fun onAllStepsCompleted(context: Context) {
        val setting = Setting(context)
        val wizardConfig = setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS)
        setting.setWizardConfig(
            BaseContract.SectionType.STEP_BUSINESS,
            WizardConfigResponse(
                "COMPLETE",
                wizardConfig.reward,
                wizardConfig.unit
            )
        )
        closed.value = true
    }

    /**
     * Posts a body holding event_name set to the step's key, with the repository token as the
     * Authorization header. Returns true when the caller may store the step as complete.
     */
    suspend fun sendEvent(context: Context, eventName: WizardContract.WizardStep): Boolean {
        val setting = Setting(context)
        val data = mapOf("event_name" to eventName.key)
        val repository: BaseRepository = WizardRepository(context)
        val url = repository.url
        val token = repository.token
        val response = KtorBuilder.safeRequest<Unit> {
            KtorBuilder.client.post(url) {
                headers {
                    // applied to the enclosing request builder
                    header(HttpHeaders.Authorization, token)
                }
                setBody<Any>(data)
            }.body()
        }
        // safeRequest's wrapper reports the outcome through status and statusCode rather than the
        // Unit body.
        if (response.status == "success") {
            // Acceptance of the final step marks the wizard config COMPLETE and opens the reward
            // dialog, without setting closed.
            if(eventName == WizardContract.WizardStep.FIRST_INVOICE){
                val wizardConfig = setting.getWizardConfig(BaseContract.SectionType.STEP_BUSINESS)
                setting.setWizardConfig(
                    BaseContract.SectionType.STEP_BUSINESS,
                    WizardConfigResponse(
                        "COMPLETE",
                        wizardConfig.reward,
                        wizardConfig.unit
                    )
                )
                isShowRewardDialog.value = true
            }
            errorSendStep.value = false
            return true
        } else {
            // a conflict means the event was already recorded
            if(response.statusCode == 409){
                // Returning true here lets the caller store completion as if the send had
                // succeeded.
                errorSendStep.value = false
                return true
            }
            errorSendStep.value = true
            return false
        }
    }

    /**
     * A missing config resets the reward to 0 and the unit to an empty string.
     */
    fun checkConfigWizard(context: Context) {
        val wizardConfig = Setting(context).getWizardConfig(BaseContract.SectionType.STEP_BUSINESS)
        this.reward.longValue = wizardConfig?.reward ?: 0
        this.unitReward.value = wizardConfig?.unit ?: ""
    }
    /**
     * Weights each DONE status by position: 0.25, 0.25, 0.2, then 0.15 for each later index. With
     * the five steps in the exhaustive when above all DONE, this sums to 1.0. With only the first
     * two DONE, it gives 0.5.
     */
    fun getWizardProgressPercentage(): Float {
        return stepStatuses.mapIndexed { index, status ->
            if (status != BaseContract.WizardStepStatus.DONE) return@mapIndexed 0f
            when (index) {
                0 -> 0.25f
                1 -> 0.25f
                2 -> 0.2f
                else -> 0.15f
            }
        }.sum()
    }
}
