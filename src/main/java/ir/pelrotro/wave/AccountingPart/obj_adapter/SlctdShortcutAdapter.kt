/*
 * Reads the kept shortcut kinds from Setting when it is built and again on each rfrsh. The list
 * shows those kinds plus one trailing position for the add box. Choosing a kind in pick's dialog
 * saves it through Setting.addShortCut, then calls rfrsh(true), so the new box appears and the
 * list scrolls to the end. The adapter sets the grid layout on the RecyclerView it is given, so it
 * must be built with the RecyclerView it serves.
 */
package ir.pelrotro.wave.AccountingPart.obj_adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutObject
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.getShortcutTitle
import ir.pelrotro.wave.databinding.IncShortcutBinding

/**
 * The quick actions of the older shortcut page: the shortcuts kept in Setting, four a row, each
 * opening its screen, and a last box that adds one from the list of kinds. (The page hands over a
 * result launcher for a picker screen; the list is offered in a dialog instead, so it is unused.)
 */
class SlctdShortcutAdapter(private val rc: RecyclerView, private val onPick: ActivityResultLauncher<Intent>) :
    RecyclerView.Adapter<SlctdShortcutAdapter.Holder>() {

    class Holder(val b: IncShortcutBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * Setting is built on the RecyclerView's context, the same one used for the dialog and for
     * starting screens.
     */
    private val setting = Setting(rc.context)
    private var types: List<String> = setting.shortCuts

    init {
        // Four columns. With 6 kept shortcuts, the add box is the seventh cell, third in the
        // second row.
        rc.layoutManager = GridLayoutManager(rc.context, 4)
    }

    /** Reads the shortcuts again; toEnd scrolls to the last one. */
    fun rfrsh(toEnd: Boolean) {
        types = setting.shortCuts
        notifyDataSetChanged()
        // itemCount - 1 is the add box's position, right after the newest shortcut.
        if (toEnd) rc.scrollToPosition(itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(IncShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val b = holder.b
        val c = b.root.context
        // The position one past the last kind is the add box. getItemCount adds one, so this
        // branch runs even when no shortcuts are kept.
        if (position == types.size) {
            b.txtShort.setText(R.string.legacy_add_shortcut)
            b.imgShort.setImageResource(R.drawable.ic_plus)
            b.root.setOnClickListener { pick() }
            return
        }
        val type = types[position]
        b.txtShort.text = getShortcutTitle(type, true, c)
        // Clears the image a reused holder may still carry from the add box.
        b.imgShort.setImageDrawable(null)
        b.root.setOnClickListener {
            // A kind with no entry in ROUTES is still shown, but tapping it opens nothing.
            ROUTES[type]?.let { route -> c.startActivity(MainComposeActivity.routeIntent(c, route)) }
        }
    }

    private fun pick() {
        val c = rc.context
        // Offers only kinds that have a route and are not kept yet. The index which from the
        // dialog is looked up in this same list, so each title matches its kind. When every kind
        // is already kept, the dialog lists nothing.
        val kinds = ROUTES.keys.filter { it !in types }
        AlertDialog.Builder(c)
            .setItems(kinds.map { getShortcutTitle(it, false, c) }.toTypedArray()) { _, which ->
                setting.addShortCut(kinds[which])
                rfrsh(true)
            }
            .show()
    }

    /**
     * One more than the kept kinds, for the add box, so the count is never zero.
     */
    override fun getItemCount() = types.size + 1

    private companion object {
        /** The screen (route) each kind of shortcut opens. */
        val ROUTES = mapOf(
            ShortcutObject.SH_TYPE_NEW_TRANSACTION to "AddTransaction",
            ShortcutObject.SH_TYPE_NEW_TRANSFER to "AddTransferMoney",
            ShortcutObject.SH_TYPE_NEW_SELL_FACTOR to "addInvoice?sell=1",
            ShortcutObject.SH_TYPE_NEW_BUY_FACTOR to "addInvoice?sell=0",
            ShortcutObject.SH_TYPE_NEW_RECEIVE to "AddEditReceive/true",
            ShortcutObject.SH_TYPE_NEW_IN_OUT_PRD to "input_output_goods",
            ShortcutObject.SH_TYPE_NEW_PLOAN to "AddPLoan",
            ShortcutObject.SH_TYPE_PLOANS to "AllPLoan/null",
            ShortcutObject.SH_TYPE_NEW_LOAN to "AddLoan",
            ShortcutObject.SH_TYPE_LOANS to "AllLoan/null/null",
            ShortcutObject.SH_TYPE_RECEIVES to "AllReceive",
            ShortcutObject.SH_TYPE_SELL_FACTORS to "invoiceList?sell=1",
            ShortcutObject.SH_TYPE_BUY_FACTORS to "invoiceList?sell=0",
            ShortcutObject.SH_TYPE_CUSTOMERS to "AllCustomer",
            ShortcutObject.SH_TYPE_PRODUCTS to "all_products",
            ShortcutObject.SH_TYPE_ALL_TRANSACTIONS to "AllTransaction",
            ShortcutObject.SH_TYPE_NOTES to "AllNote/null",
            ShortcutObject.SH_TYPE_ADD_NOTE to "AddNote",
            ShortcutObject.SH_TYPE_ADD_PRD to "add_new_product",
            ShortcutObject.SH_TYPE_ADD_CUSTOMER to "AddCustomer",
            ShortcutObject.SH_TYPE_BUDGET to "AllBudget",
        ).mapKeys { it.key.value }
    }
}
