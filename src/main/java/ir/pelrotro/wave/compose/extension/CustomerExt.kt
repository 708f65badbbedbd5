package ir.pelrotro.wave.compose.extension

import android.content.Context
import android.widget.Toast
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * Whether [customer] may be saved: it needs a name and a name to show in the app. The first
 * missing one is told to the user in a toast and false is returned.
 */
fun isValidCustomer(customer: Customer, context: Context): Boolean {
    val missing = when {
        customer.name.isNullOrBlank() -> R.string.person_name_required
        customer.showName.isNullOrBlank() -> R.string.display_name_in_app_required
        else -> return true
    }
    Toast.makeText(context, context.getString(missing), Toast.LENGTH_SHORT).show()
    return false
}

/**
 * The people of [persons] matching [search]: their name, shown name, first phone or subscription
 * code holds it, ignoring case and Persian/Arabic digits. A blank search keeps everyone.
 */
fun filterPersons(persons: List<Customer>, search: String): List<Customer> {
    val key = (Extra.FaArNum2EnNum(search) ?: "").trim().lowercase()
    if (key.isEmpty()) return persons
    return persons.filter { c ->
        listOf(c.name, c.showName, c.tel1, c.subscriptCode).any { field ->
            field != null && (Extra.FaArNum2EnNum(field) ?: "").lowercase().contains(key)
        }
    }
}
