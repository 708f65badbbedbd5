/*
 * Binds a list of ObjMarjaAnswer items to rows of item_maraje_chat. Each row shows the name,
 * answer and source text, plus an image chosen by the item's icon property. The list is kept as
 * passed in, and its size is the item count.
 */
package ir.pelrotro.wave.EsteftaatPart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ir.pelrotro.wave.R

class MarajeChatAdapter internal constructor(var context: Context, private val mValues: List<ObjMarjaAnswer>) : RecyclerView.Adapter<MarajeChatAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_maraje_chat, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]

        holder.name.text = item.Name
        holder.answer.text = item.Answer
        holder.source.text = item.Source
        holder.userImage.setImageResource(item.icon)

 }

    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * Looks up the four row views once per holder, so each rebind reuses them without searching
     * again.
     */
    class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val userImage : ImageView = mView.findViewById(R.id.userImage)
        val answer : TextView = mView.findViewById(R.id.answer)
        val source : TextView = mView.findViewById(R.id.source)
        val name : TextView = mView.findViewById(R.id.name)
        override fun toString(): String {
            return super.toString() + " '" + name.text
        }
    }

}
