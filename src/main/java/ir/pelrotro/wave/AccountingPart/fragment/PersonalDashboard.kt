/*
 * Ties each card of the page to a screen. The loans card starts AllLoanActivity directly, and each
 * of the other cards opens MainComposeActivity at the route paired with it in the map. The binding
 * lives from onCreateView to onDestroyView, and showHelp does nothing once the view is gone.
 */
package ir.pelrotro.wave.AccountingPart.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ir.pelrotro.wave.AccountingPart.activity.showAlls.AllLoanActivity
import ir.pelrotro.wave.Other.Intro
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.databinding.FragmentPersonaldashboardBinding

/**
 * The personal page of the older home: its cards open the accounts, transactions, cheques, loans,
 * personal loans, budgets and the category report.
 */
class PersonalDashboard : Fragment() {
    private var binding: FragmentPersonaldashboardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentPersonaldashboardBinding.inflate(inflater, container, false)
        binding = b
        // The page shows cards, not a result list, so the no-result panel is hidden from the
        // start.
        b.incnoresult.root.visibility = View.GONE
        b.loans.setOnClickListener { startActivity(Intent(requireContext(), AllLoanActivity::class.java)) }
        // The map only pairs each view with its route. Every card gets its own listener, which
        // builds the intent when it is tapped.
        mapOf(b.llCards to "AllCard", b.findTrans to "AllTransaction", b.chks to "AllReceive", b.pLoans to "AllPLoan/null",
            b.budgets to "AllBudget", b.chartTrans to "PersonalCatReport").forEach { (card, route) ->
            card.setOnClickListener { startActivity(MainComposeActivity.routeIntent(requireContext(), route)) }
        }
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The tour of the page's cards. */
    fun showHelp(btnHelp: View?) {
        val b = binding ?: return
        // Only five cards get a tour step, in this order; pLoans and chartTrans have none. btnHelp
        // is not read.
        Intro(activity).showArray(arrayOf(
            Intro.obj_intro(b.llCards, "حساب‌ها", "حساب‌های بانکی و موجودی هرکدام."),
            Intro.obj_intro(b.findTrans, "تراکنش‌ها", "جستجو و فهرست درآمدها و هزینه‌ها."),
            Intro.obj_intro(b.chks, "چک‌ها", "چک‌ها و دریافت‌ها و سررسیدشان."),
            Intro.obj_intro(b.loans, "وام‌ها", "وام‌ها و اقساطشان."),
            Intro.obj_intro(b.budgets, "بودجه‌ها", "سقف هزینه هر دسته در هر دوره."),
        ))
    }
}
