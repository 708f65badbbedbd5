package ir.pelrotro.wave.compose.component.core.dialog

import android.content.Context
import android.widget.Toast
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the new [customer] and hands it, with its new id, to [onSave] on the main thread. Without
 * a subscription the free plan's cap on people applies: once it is reached nothing is stored and
 * the user is told so.
 */
internal suspend fun saveCustomer(
    customer: Customer,
    context: Context,
    customerRepository: CustomerRepository,
    onSave: (customer: Customer) -> Unit,
) {
    if (Extra.isExpire(context) &&
        customerRepository.countCustomers() >= Setting(context).maxFreeModeCustomer
    ) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context, context.getString(R.string.feature_enabled_for_subscribed_users), Toast.LENGTH_LONG
            ).show()
        }
        return
    }
    val id = customerRepository.addCustomer(customer)
    withContext(Dispatchers.Main) { onSave(customer.copy(id = id)) }
}
