/*
 * Removes a customer shown on the detail screen. removeCustomerLaunch runs in a coroutine on the
 * given scope, then removeCustomerBlocking runs under runBlocking.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.content.Context

import ir.pelrotro.wave.compose.model.common.Customer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class RemoveCustomerCoroutine(
    private val vm: CustomerDetailScreenVM,
    private val customer: Customer?,
    private val context: Context,
    private val customerId: Long
) {
    fun invokeSuspend(scope: CoroutineScope) {
        scope.launch {
            removeCustomerLaunch(vm, customer, context)
        }
        // Blocks the calling thread until removeCustomerBlocking returns.
        runBlocking {
            removeCustomerBlocking(vm, customer, customerId, context)
        }
    }
}
