/*
 * Lists purchasable plans as single-choice rows with a free plan prepended at index 0. Each row
 * shows the plan name and an HTML price block built from promotions, or else from description and
 * discount. The listener hears the selection at construction and on every row tap. The listener is
 * notified before slctdPlanPos changes, and getSelectedPlan reads that index.
 */
package ir.pelrotro.wave.AccountingPart.obj_adapter

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.PayWebPart.obj_adapter.PromotsValue
import ir.pelrotro.wave.PayWebPart.obj_adapter.obj_Plan
import ir.pelrotro.wave.R

/**
 * The supplied list itself gets the free plan inserted, so the caller's list grows by one item.
 */
class PlansAdapter(private val plans: MutableList<obj_Plan>, val changePlanListener: ChnagePlanListener) : RecyclerView.Adapter<PlansAdapter.MyViewHolder>() {

    /**
     * Index into plans of the checked row. It starts at 0, the prepended free plan.
     */
    var slctdPlanPos = 0

    init {
        // Prepend the free plan and report it as the initial selection
        plans.add(0, obj_Plan().apply { p_price = "رایگان";p_sku="freeSku";p_name = "امور شخصی" })
        // The listener is called from the constructor, so it must be ready before the adapter is
        // built.
        changePlanListener.onChange(plans[0])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.itm_plan, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Only the row at slctdPlanPos is checked and drawn in white; all other rows use
        // heavy_gray.
        holder.chk.isChecked = slctdPlanPos == position
        holder.mdlTxt.setTextColor(if (slctdPlanPos == position) Color.WHITE else holder.view.context.resources.getColor(R.color.heavy_gray))
        holder.topTxt.setTextColor(if (slctdPlanPos == position) Color.WHITE else holder.view.context.resources.getColor(R.color.heavy_gray))

        val currentPlan = plans[position]
        if(currentPlan.p_sku=="freeSku"){
            holder.mdlTxt.text ="رایگان"
        }else{
            var modullHtm =""
            // When promotions exist, p_description and discount are ignored for this plan.
            if(currentPlan.promotions!=null){
                currentPlan.promotions?.let { currentPlanProm ->
                    modullHtm+=currentPlanProm.description+"<br>"

                    if(currentPlanProm.type_id==PromotsValue.Percent.value||currentPlanProm.type_id==PromotsValue.Static.value){
                        modullHtm+="<font color=\"#ff3333\"><del>${Extra.changeEn2FaNumber(Extra.seRaghmBandi(currentPlan.p_price))} </del></font><br>"
                        // The percent price is built as an expression string and evaluated by
                        // Extra.CalculatorString, e.g. p_price 10000 with type_value 20 gives
                        // "(80×10000)÷100", which is 8000.
                        val pricePercent="(${100-currentPlanProm.type_value}×${currentPlan.p_price})÷100"
                        val priceStatic="(${currentPlan.p_price} - ${currentPlanProm.type_value}"
                        modullHtm+=Extra.changeEn2FaNumber(
                                when (currentPlanProm.type_id == PromotsValue.Percent.value) {
                                    true -> Extra.seRaghmBandi(Extra.CalculatorString(pricePercent))
                                    false -> Extra.seRaghmBandi(Extra.CalculatorString(priceStatic))
                                })+" ریال"
                    }else
                        modullHtm+=Extra.changeEn2FaNumber(Extra.seRaghmBandi(currentPlan.p_price))+" ریال"
                }
            }else{
                if (currentPlan.p_description != null)
                    modullHtm+=currentPlan.p_description+"<br>"

                // A zero d_value counts as no discount and shows the plain price; for example,
                // d_value 25 on 40000 gives "(75×40000)÷100", which is 30000 under a
                // struck-through 40000.
                if (currentPlan.discount != null && currentPlan.discount.d_value != 0) {
                    modullHtm+="<font color=\"#ff3333\"><del>${Extra.changeEn2FaNumber(Extra.seRaghmBandi(currentPlan.p_price))} </del></font><br>"
                    val price="(${100-currentPlan.discount.d_value}×${currentPlan.p_price})÷100"
                    modullHtm+=Extra.changeEn2FaNumber(Extra.seRaghmBandi(Extra.CalculatorString(price)))+" ریال"
                }else{
                    modullHtm+=Extra.changeEn2FaNumber(Extra.seRaghmBandi(currentPlan.p_price))+" ریال"
                }
            }
            // Html.fromHtml renders the font colour and del strike-through tags in the built
            // string.
            holder.mdlTxt.text = Html.fromHtml(modullHtm)
        }
        holder.topTxt.text = currentPlan.p_name

    }

    override fun getItemCount(): Int {
        return plans.size
    }

    fun getSelectedPlan(): obj_Plan {
        return plans[slctdPlanPos]
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var mdlTxt: TextView
        var topTxt: TextView
        var chk: CheckBox

        init {
            mdlTxt = view.findViewById(R.id.mdlTxt)
            topTxt = view.findViewById(R.id.topTxt)
            chk = view.findViewById(R.id.chk)
            // The checkbox only displays state; making it non-clickable lets taps reach the row
            // view's click listener.
            chk.isClickable = false
            chk.isFocusable = false

            this.view.setOnClickListener {
                // The old index is kept so that both the previous and the new row are rebound,
                // leaving exactly one row checked.
                val lastChecked = slctdPlanPos
                changePlanListener.onChange(plans[adapterPosition])
                slctdPlanPos = adapterPosition
                notifyItemChanged(lastChecked)
                notifyItemChanged(adapterPosition)
            }
        }
    }

    interface ChnagePlanListener {
        fun onChange(plan: obj_Plan)
    }
}
