/*
 * Registers the receive-related destinations on a Compose navigation graph. Each route's
 * placeholders are read back from the back-stack entry's arguments as strings and converted before
 * being passed to the screen composables, together with the shared controller. Optional query
 * parameters come back null when absent, so each conversion either supplies a default or leaves
 * the value null.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreen
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePage
import ir.pelrotro.wave.compose.screen.common.recivesScreen.EditReceivePage
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreen
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SearchReceive
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePage

/**
 * Must be called inside a NavHost graph builder, and every screen receives the same controller.
 */
fun NavGraphBuilder.receiveRoutes(navController: NavHostController) {

    composable(
        "AllReceive"
    ) {
        ReceivesScreen(
            navController = navController
        )
    }
    composable(
        route = "AddEditReceive/{isNew}?sms_ids={smsIds}&invoice_id={invoiceId}&notif_code={notifCode}&is_receive={isReceive}&obj_receives={objectReceives}&customerId={customerId}"
    ) {
        // String.toBoolean is true only for "true", ignoring case, so "false" or "yes" yield
        // false. A missing value yields true.
        val isNew = it.arguments?.getString("isNew")?.toBoolean()?:true
        // A missing or non-numeric invoice id becomes -1 rather than null.
        val invoiceId = it.arguments?.getString("invoiceId")?.toIntOrNull()?:-1
        val notifCode = it.arguments?.getString("notifCode")?.toIntOrNull()
        // The nullable toBoolean returns false on null, so an absent flag means false.
        val isReceive = it.arguments?.getString("isReceive").toBoolean()
        val customerId = it.arguments?.getString("customerId")?.toLongOrNull()
        val objectReceivesString = it.arguments?.getString("objectReceives")
        val gson = Gson()
        // The TypeToken keeps the generic element type, so Gson builds ObjectReceives elements
        // instead of untyped maps. Malformed JSON throws from fromJson.
        val type = object : TypeToken<List<ObjectReceives>>() {}.type // تعریف نوع دقیق
        val objectReceives: List<ObjectReceives> =
            objectReceivesString?.let { gson.fromJson<List<ObjectReceives>>(it, type) } ?: emptyList()
        // Expects a bracketed comma list: "[12, 34]" becomes [12, 34]. Every entry must parse as a
        // Long, or toLong throws.
        val smsIds = it.arguments?.getString("smsIds")
            ?.removeSurrounding("[","]")
            ?.split(",")
            ?.map {
                it.trim().toLong()
        }

        System.out.print("smsIds: $smsIds")
        AddReceivePage(
            isNew,
            invoiceId,
            isReceive,
            notifCode,
            smsIds,
            customerId,
            objectReceives,
            navController = navController
        )
    }
    // The screen is composed only when the id parses as an Int; otherwise the destination renders
    // nothing.
    composable("SearchReceives/{invoiceId}") {
        it.arguments?.getString("invoiceId")?.toIntOrNull()?.let { invoiceId ->
            InvoiceReceivesScreen(navController = navController,invoiceId)
        }

    }
    composable("EditReceiveById/{id}") {
        it.arguments?.getString("id")?.toIntOrNull()?.let { id ->
            EditReceivePage(id,navController = navController)
        }

    }
    composable("SpendCheque/{id}") {
        it.arguments?.getString("id")?.toIntOrNull()?.let { id ->
            SpendChequePage(id,navController = navController)
        }

    }
    // Every filter is optional and is passed as null when absent.
    composable(
        route = "SearchReceive?category={category}&card={card}&receiveType={receiveType}&customer={customer}&fromDate={fromDate}&toDate={toDate}",
    ) {
        val category = it.arguments?.getString("category")
        val card = it.arguments?.getString("card")
        // Non-numeric receiveType or customer values also become null.
        val receiveType = it.arguments?.getString("receiveType")?.toIntOrNull()
        val customer = it.arguments?.getString("customer")?.toIntOrNull()
        val fromDate = it.arguments?.getString("fromDate")
        val toDate = it.arguments?.getString("toDate")
        SearchReceive(
            navController,
            category,
            card,
            receiveType,
            customer,
            fromDate ,
            toDate
        )
    }
}
