/*
 * Builds the empty list in onCreateView and fills it in onResume, so the loans are read from the
 * database again each time the tab comes back into view. The view binding is held only between
 * onCreateView and onDestroyView, and onResume returns early when it is gone. Each row passes its
 * loan's id to the installments route of MainComposeActivity.
 */
package ir.pelrotro.wave.AccountingPart.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.pelrotro.wave.AccountingPart.obj_adapter.obj_loan
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.di.DBAdapter
import ir.pelrotro.wave.databinding.FragmentPloansBinding
import ir.pelrotro.wave.databinding.ItmLoanBinding

/**
 * One tab of AllLoanActivity: the running bank loans (argument showRunLoans 1, an installment
 * left to pay) or the finished ones (0), narrowed to the card_id and customerID arguments unless
 * -1. A row opens the loan's installments.
 */
class LoansFragment : Fragment() {
    /**
     * Cleared in onDestroyView so the fragment does not hold on to a destroyed view tree.
     */
    private var binding: FragmentPloansBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentPloansBinding.inflate(inflater, container, false)
        b.rc.layoutManager = LinearLayoutManager(requireContext())
        b.incnoresult.txtNosrch.text = "وامی در این بخش نیست."
        binding = b
        return b.root
    }

    override fun onResume() {
        super.onResume()
        val b = binding ?: return
        val args = requireArguments()
        // Any value other than 1 selects the finished loans, including a missing argument, for
        // which getInt gives 0.
        val running = args.getInt("showRunLoans") == 1
        // A missing card_id or customerID becomes -1 before it reaches findLoans. The filter puts
        // a loan in the running tab only when leftStlmnt > 0. For example, a loan with 3
        // installments left shows under running, and one with 0 left shows under finished.
        val loans = DBAdapter(requireContext()).findLoans("", args.getInt("card_id", -1), args.getInt("customerID", -1))
            .filter { (it.leftStlmnt > 0) == running }
        // A new adapter is set on each resume, so the list shown is always the one just read.
        b.rc.adapter = LoanAdapter(loans)
        b.incnoresult.root.visibility = if (loans.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private class LoanAdapter(private val loans: List<obj_loan>) : RecyclerView.Adapter<LoanAdapter.Holder>() {
        class Holder(val b: ItmLoanBinding) : RecyclerView.ViewHolder(b.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItmLoanBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = loans[position]
            val b = holder.b
            b.name.text = item.loan.loan.type
            b.loanType.text = item.loan.lender.name
            b.belowDesc.text = item.loan.loan.desc.orEmpty()
            b.instlmntNumber.text = Extra.changeEn2FaNumber("${item.totalStlmnt} قسط")
            /**
             * The paid count is the total minus the installments left. With 12 in total and 5
             * left, this row reads 7, in Persian digits.
             */
            b.bPayd.text = Extra.changeEn2FaNumber("پرداختی: ${item.totalStlmnt - item.leftStlmnt}")
            b.bMande.text = Extra.changeEn2FaNumber("مانده: ${item.leftStlmnt}")
            b.bDelayed.text = Extra.changeEn2FaNumber("معوقه: ${item.delayedStlmnt}")
            /**
             * maxOf keeps the bar's maximum at 1 or more, so a loan with no installments gets an
             * empty bar instead of a zero range. With 12 in total and 5 left, the bar is filled 7
             * of 12.
             */
            b.progress.max = maxOf(item.totalStlmnt, 1)
            b.progress.progress = item.totalStlmnt - item.leftStlmnt
            b.root.setOnClickListener {
                // The loan's id goes into the route as a path segment.
                it.context.startActivity(MainComposeActivity.routeIntent(it.context, "AllInstallment/${item.loan.loan.id}"))
            }
        }

        override fun getItemCount() = loans.size
    }
}
