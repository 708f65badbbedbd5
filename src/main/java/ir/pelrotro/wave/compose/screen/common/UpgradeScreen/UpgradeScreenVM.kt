package ir.pelrotro.wave.compose.screen.common.UpgradeScreen

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.Plan
import ir.pelrotro.wave.compose.api.model.PurchaseRequest
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.api.model.UserPlans
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.repository.InitRepository
import ir.pelrotro.wave.compose.repository.PurchaseRepository
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component.MyketPay
import ir.pelrotro.wave.pay_util.Purchase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A plan the user holds, from startTime to endTime ("yyyy-MM-dd"). */
data class CurrentPlan(
    val name: String?,
    val startTime: String?,
    val endTime: String?,
)

/**
 * The upgrade screen: the plans on sale and the user's own, from the backend (InitRepository),
 * and the registration of a market purchase (PurchaseRepository). A plan counts only once the
 * server lists it among the user's plans; its last day is stored for Extra.isExpire.
 */
@HiltViewModel
class UpgradeScreenVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val purchaseRepository: PurchaseRepository,
    private val initRepository: InitRepository,
) : ViewModel() {

    val tinydb = TinyDB(context)

    val plans: MutableState<List<Plan>> = mutableStateOf(listOf())
    val planSelected: MutableState<Plan?> = mutableStateOf(null)
    val cpPlans: MutableState<List<CurrentPlan>> = mutableStateOf(listOf())
    val onlineDesc: MutableState<String> = mutableStateOf("")
    val name: MutableState<String> = mutableStateOf("")
    val isLoadingPlan: MutableState<Boolean> = mutableStateOf(false)
    val isLoadingCurrentPlan: MutableState<Boolean> = mutableStateOf(false)

    /** The market's billing, set up by the screen once the user is logged in. */
    val myketPay: MutableState<MyketPay?> = mutableStateOf(null)

    /** A string resource to show instead of the buy row; -1 for none. */
    val errorStringId: MutableIntState = mutableIntStateOf(-1)

    /**
     * Loads the plans on sale and the user's plans from the server (the cache when it can't be
     * reached), then runs [onLoaded].
     */
    fun setPlans(onLoaded: () -> Unit = {}): Job = viewModelScope.launch(Dispatchers.IO) {
        loadUserData(BaseContract.FetchStrategy.OnlineFirst)
        onLoaded()
    }

    /**
     * The price of the plan in rial after its discount and, while the user's claim on it lasts,
     * its promotion; null when the plan has no readable price.
     */
    fun priceDiscount(plan: Plan): Long? {
        val price = plan.price?.trim()?.toLongOrNull() ?: return null
        var result = price - price * (plan.discount ?: 0) / 100
        val promotion = plan.promotions
        val claim = promotion?.userPromotion
        if (promotion != null && claim != null &&
            (claim.expireAt == null || Extra.daysUntil(claim.expireAt) >= 0)
        ) {
            result = when (promotion.typeId) {
                1 -> result - result * (promotion.typeValue ?: 0) / 100
                2 -> result - (promotion.typeValue ?: 0)
                else -> result
            }
        }
        return result.coerceAtLeast(0)
    }

    /**
     * Registers the market's purchase with the server. The plan starts only if the server
     * confirms it and lists it among the user's plans; otherwise the error is shown.
     */
    fun purchaseMyket(purchase: Purchase, price: String): Job = viewModelScope.launch(Dispatchers.IO) {
        val answer = purchaseRepository.sendPurchase(
            PurchaseRequest(
                sku = purchase.sku,
                orderId = purchase.orderId,
                purchaseToken = purchase.token,
                signature = purchase.signature,
                price = price,
            )
        )
        if (answer.status == "success") {
            errorStringId.intValue = -1
            loadUserData(BaseContract.FetchStrategy.OnlyOnline)
        } else {
            errorStringId.intValue = R.string.purchase_not_confirmed
        }
    }

    private suspend fun loadUserData(fetch: BaseContract.FetchStrategy) {
        isLoadingPlan.value = true
        isLoadingCurrentPlan.value = true
        val entity = initRepository.initUser(fetch).entity
        plans.value = entity?.purchasablePlans?.plans.orEmpty()
        onlineDesc.value = entity?.purchasablePlans?.description.orEmpty()
        name.value = (entity?.user ?: tinydb.getObject(TinyDB.USER, User::class.java))?.uName.orEmpty()
        if (entity != null) {
            val held = entity.userPlans.orEmpty()
            cpPlans.value = held.map { CurrentPlan(it.name, it.startAt, it.expireAt) }
            storePlanEnd(held)
        }
        isLoadingPlan.value = false
        isLoadingCurrentPlan.value = false
    }

    /** Keeps the last day of the user's plans, as the server lists them, for Extra.isExpire. */
    private fun storePlanEnd(held: List<UserPlans>) {
        tinydb.putPlanExpireAt(Extra.compareLastTimes(held.mapNotNull { it.expireAt }))
    }

    /**
     * Opens the market's purchase page for [plan]; its result comes back to [launcher]. When
     * billing is not ready, the plan has no market id or the market refuses, the error shows
     * instead and nothing is bought.
     */
    @Suppress("UNUSED_PARAMETER")
    fun pay(activity: Activity, plan: Plan, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        val sku = plan.sku
        val started = !sku.isNullOrBlank() && myketPay.value?.purchase(sku, launcher) == true
        if (!started) errorStringId.intValue = R.string.billing_myket_purchase_error_support_message
    }

    override fun onCleared() {
        myketPay.value?.release()
    }
}
