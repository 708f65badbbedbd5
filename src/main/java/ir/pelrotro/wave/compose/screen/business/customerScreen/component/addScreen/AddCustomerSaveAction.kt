package ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen

import android.content.Context
import android.widget.Toast

import androidx.navigation.NavController

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the form's customer and leaves the screen, handing the id back to the previous screen as
 * "customerId". Without a subscription a new customer beyond the free plan's cap is not stored.
 * An image picked for a new customer moves from the working copy to the customer's own file.
 */
internal suspend fun saveCustomer(
    customer: Customer,
    context: Context,
    vm: AddCustomerVM,
    navController: NavController,
) {
    val isNew = (customer.id ?: -1L) < 0
    if (isNew && Extra.isExpire(context) && vm.countCustomers() >= Setting(context).maxFreeModeCustomer) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context, context.getString(R.string.feature_enabled_for_subscribed_users), Toast.LENGTH_LONG
            ).show()
        }
        return
    }
    val id = vm.saveCustomer(customer)
    val picked = File(Extra.getCustomerImgAdrs(context, true, -1))
    if (isNew && picked.exists()) {
        picked.copyTo(File(Extra.getCustomerImgAdrs(context, false, id)), overwrite = true)
        picked.delete()
    }
    withContext(Dispatchers.Main) {
        navController.previousBackStackEntry?.savedStateHandle?.set("customerId", id)
        navController.popBackStack()
    }
}
