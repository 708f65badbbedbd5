/*
 * Puts a search field above a list of customer names, both built in code. Each edit of the field
 * runs a new `DBAdapter.findCustomers` query with the typed text and rebuilds the list. A tap
 * either returns the customer's id to the caller or opens the customer's page.
 */
package ir.pelrotro.wave.InvoicePart.Activity.ShowAll

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.di.DBAdapter

/**
 * The customers, searchable by name. With the "getcustomer" extra a tap hands the customer back
 * (result extra "customerID"); otherwise it opens the customer's page.
 */
class AllCustomersActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val search = EditText(this).apply { setHint(R.string.legacy_search_customer) }
        val list = ListView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(list)
        })
        val db = DBAdapter(this)
        // `show()` sets a new click listener on each run. That way a tapped position always
        // indexes the same `customers` list the current adapter shows.
        fun show() {
            val customers = db.findCustomers(search.text.toString())
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, customers.map { it.showName.orEmpty() })
            list.setOnItemClickListener { _, _, position, _ ->
                val id = customers[position].c_id
                // The flag is read from the launching intent at tap time. The result extra is
                // `c_id`, an Int.
                if (intent.getBooleanExtra("getcustomer", false)) {
                    setResult(RESULT_OK, Intent().putExtra("customerID", id))
                    finish()
                } else startActivity(MainComposeActivity.routeIntent(this, "CustomerDetail?customer=$id"))
            }
        }
        // Each keystroke runs a database query. The call below fills the list once before any
        // typing, using the field's current text.
        search.doAfterTextChanged { show() }
        show()
    }
}
