/*
 * Inflates the dashboard layout and links each card to a route string. A card's click starts
 * `MainComposeActivity` through `routeIntent` with that route. The binding is kept only while the
 * view exists, so `showHelp` can reach the cards for its tour and does nothing once the view is
 * gone.
 */
package ir.pelrotro.wave.InvoicePart.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ir.pelrotro.wave.Other.Intro
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.databinding.FragmentBusinessDashboardBinding

/**
 * The business page of the older home: its cards open invoices, customers, products, stock
 * movements, receipts and the business reports.
 */
class BusinessDashboard : Fragment() {
    /**
     * Set in `onCreateView` and cleared in `onDestroyView`. It is non-null only between those two
     * calls.
     */
    private var binding: FragmentBusinessDashboardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBusinessDashboardBinding.inflate(inflater, container, false)
        binding = b
        // Keys are the card views, each listed once, so each card gets exactly one route. Paired
        // cards differ only by the `sell` flag, for example `addInvoice?sell=1` and
        // `addInvoice?sell=0`.
        mapOf(
            b.llSellfactor to "addInvoice?sell=1", b.llBuyfactor to "addInvoice?sell=0",
            b.llSellfactors to "invoiceList?sell=1", b.llBuyfactors to "invoiceList?sell=0",
            b.llCustomers to "AllCustomer", b.llNewcustomer to "AddCustomer", b.llProducts to "all_products",
            b.llAddproduct to "add_new_product", b.llAddinoutPrd to "input_output_goods", b.llRcvs to "AllReceive",
            b.rptCustom to "A1Report", b.rptPrdUsd to "a2Report", b.rptProfit to "a3Report", b.rptProfitPeriod to "a4Report",
            b.rptBedBes to "a5Report", b.rptCusFactRecS to "otherReport", b.llFactorsRpts to "invoiceReport",
        ).forEach { (card, route) ->
            card.setOnClickListener { startActivity(MainComposeActivity.routeIntent(requireContext(), route)) }
        }
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the destroyed view's widgets. `showHelp` relies on
        // this null to skip its tour.
        binding = null
    }

    /** The tour of the page's cards. */
    fun showHelp(btnHelp: View?) {
        // Without a live view there are no cards to point at, so no tour is shown.
        val b = binding ?: return
        // The tour visits the four cards in this order: sale invoice, customers, products,
        // reports.
        Intro(activity).showArray(arrayOf(
            Intro.obj_intro(b.llSellfactor, "فاکتور فروش", "ثبت فاکتور فروش جدید."),
            Intro.obj_intro(b.llCustomers, "طرف حساب‌ها", "مشتریان و فروشندگان و حساب هرکدام."),
            Intro.obj_intro(b.llProducts, "کالاها", "کالاها و خدمات و موجودی انبار."),
            Intro.obj_intro(b.llFactorsRpts, "گزارش‌ها", "گزارش فاکتورها، سود و بدهکاران."),
        ))
    }
}
