package ir.pelrotro.wave.compose.component.core.dialog

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri

/** The app's help pages on the docs site, and opening them. */
class Docs {

    /** A help page; [link] is its name on the docs site. */
    enum class Urls(val link: String) {
        AddCard("add-card"),
        AddCustomer("add-customer"),
        AddLoan("add-loan"),
        AddManageInOutPrd("manage-in-out-products"),
        AddPersonalLoan("add-personal-loan"),
        AddPersonalTransaction("add-personal-transaction"),
        AddProduct("add-product"),
        Backup("backup"),
        BlutoothPrintInvoice("bluetooth-print-invoice"),
        ManageCard("manage-cards"),
        ManageCustomer("manage-customers"),
        ManageInstallment("manage-installments"),
        ManageLoan("manage-loans"),
        ManagePersonalLoan("manage-personal-loans"),
        ManagePersonalTransaction("manage-personal-transactions"),
        ManageProduct("manage-products"),
        ManageReceives("manage-receives"),
        PrintA4Invoice("print-a4-invoice"),
    }

    /** Opens the page [url] in the browser (the same address SimpleTopBar's help button opens). */
    fun openDoc(url: Urls, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, "$DOCS_ADDRESS${url.link}".toUri())
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private companion object {
        const val DOCS_ADDRESS = "https://docs.example/?docs="
    }
}
