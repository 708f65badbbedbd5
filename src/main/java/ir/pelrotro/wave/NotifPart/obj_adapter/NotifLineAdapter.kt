/*
 * Shows a timeline list in which each row is one inner list of notification models: a date badge
 * plus a vertical stack of clickable titles with thin dividers between them. The first model's
 * tdate in a row drives the badge: its converted day number, and a label with a circle drawable
 * that differs for today, for tomorrow, and otherwise shows a month name. Tapping a title passes
 * the model kept in the view's tag to openModel, which starts the screen that matches the model's
 * type. The font and divider params are built on the first onCreateViewHolder call and then shared
 * by every row.
 */
package ir.pelrotro.wave.NotifPart.obj_adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ir.pelrotro.wave.NotifPart.activity.AddNoteActivity
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.MainComposeActivity

import java.util.Calendar

class NotifLineAdapter(private val mFeedList: List<List<NotifLineModel>>?) : RecyclerView.Adapter<NotifLineAdapter.TimeLineViewHolder>(), View.OnClickListener {

    private var mContext: Context? = null
    private var font: Typeface? = null
    private var llp: LinearLayout.LayoutParams? = null
    /**
     * Captured once when the adapter is built, so the today and tomorrow checks are made against
     * that moment, not the time of binding.
     */
    private val today: Calendar = Calendar.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        mContext = parent.context
        val inflater = LayoutInflater.from(mContext)
        // Loaded only once, and the same Typeface is reused for every title view.
        if (font == null) font = Typeface.createFromAsset(mContext?.assets, "fonts/IRANSansMobile(FaNum).ttf")
        // One full-width LayoutParams with a height of 0.5dp, shared by every divider view.
        if (llp == null) llp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Extra.convertDpToPixel(0.5f, mContext))
        val view = inflater.inflate(R.layout.itm_notifline, parent, false)
        return TimeLineViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        // The non-null assertion holds here because a null list gives a count of 0, so
        // onBindViewHolder is never called.
        val pos_line = mFeedList!![position]
        // Recycled holders still hold views from their previous row, so these must be cleared
        // before the new ones are added.
        holder.ll_txts.removeAllViews()
        for (pos_item in pos_line) {
            // thin divider between consecutive items
            if (holder.ll_txts.childCount != 0) {
                val lh = LinearLayout(holder.ll_txts.context)
                lh.layoutParams = llp
                lh.setBackgroundColor(mContext!!.resources.getColor(R.color.main_gray_low_alpha))
                holder.ll_txts.addView(lh)
            }
            val txt = TextView(holder.ll_txts.context)
            txt.text = pos_item.title
            // The tag carries the model, so onClick can recover it without a position lookup.
            txt.tag = pos_item
            txt.setOnClickListener(this)
            txt.typeface = font
            txt.setPadding(0, Extra.convertDpToPixel(3f, mContext), 0, Extra.convertDpToPixel(3f, mContext))
            holder.ll_txts.addView(txt)
        }
        // An empty inner list or a malformed tdate throws here; it is only logged, and the badge
        // keeps whatever text the recycled holder last had.
        try {
            holder.txt_day.text = Extra.Milady2Persian(pos_line[0].tdate, false, false, true)
            val cal = Calendar.getInstance()
            val x_milday = pos_line[0].tdate!!.split("-".toRegex()).toTypedArray()
            cal[x_milday[0].toInt(), x_milday[1].toInt()] = x_milday[2].toInt()
            // Cloned so that adding a day does not shift the shared today value.
            val tomorrow = today.clone() as Calendar
            tomorrow.add(Calendar.DATE, 1)
            if (cal[Calendar.DATE] == today[Calendar.DATE] && cal[Calendar.MONTH] == today[Calendar.MONTH] && cal[Calendar.YEAR] == today[Calendar.YEAR]) {
                holder.txt_month.text = "امروز"
                holder.circlebg.setImageResource(R.drawable.circle_red_main)
            } else if (cal[Calendar.DATE] == tomorrow[Calendar.DATE] && cal[Calendar.MONTH] == tomorrow[Calendar.MONTH] && cal[Calendar.YEAR] == tomorrow[Calendar.YEAR]) {
                holder.txt_month.text = "فردا"
                holder.circlebg.setImageResource(R.drawable.circle_orange)
            } else {
                // The month is taken as a number from the converted date; a non-numeric result
                // throws NumberFormatException, which the catch below swallows.
                val month = Extra.Milady2Persian(pos_line[0].tdate, false, true, false).toInt()
                holder.txt_month.text = Extra.getMonthName(month, false)
                holder.circlebg.setImageResource(R.drawable.circle_blue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return mFeedList?.size ?: 0
    }

    override fun onClick(v: View) {
        // Views without a tag are ignored instead of failing the cast.
        if (v.tag != null) {
            openModel(v.tag as NotifLineModel, v.context)
        }
    }


    class TimeLineViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var txt_day: TextView = itemView.findViewById(R.id.txt_day)
        var txt_month: TextView = itemView.findViewById(R.id.txt_month)
        var ll_txts: LinearLayout = itemView.findViewById(R.id.ll_txts)
        var circlebg: ImageView = itemView.findViewById(R.id.circlebg)
    }

    companion object {
        /**
         * Any type other than the four constants, or a null type, starts nothing.
         */
        fun openModel(model: NotifLineModel, context: Context) {
            val ref_type: String? = model.type
            val ref_id: Long = model.id
            if (ref_type != null) when (ref_type)
            {
                NotifLineModel.T_CHK -> {
                    val i = MainComposeActivity.routeIntent(context, "EditReceiveById/$ref_id")
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs this flag.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                }
                NotifLineModel.T_NOTE -> {
                    val i = Intent(context, AddNoteActivity::class.java)
                    // The Long id is narrowed to Int for this extra.
                    i.putExtra("note_ID", ref_id.toInt())
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                }
                NotifLineModel.T_PLOAN -> {
                    val i = MainComposeActivity.routeIntent(context, "EditPLoan/$ref_id")
                    // The id goes both into the route path and into an Int extra.
                    i.putExtra("personalID", ref_id.toInt())
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                }
                NotifLineModel.T_INSTALLMENT -> {
                    val i = MainComposeActivity.routeIntent(context, "EditInstallment/$ref_id")
                    i.putExtra("installment_key", ref_id)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                }
            }
        }
    }
}
