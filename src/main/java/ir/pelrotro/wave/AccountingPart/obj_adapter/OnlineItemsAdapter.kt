package ir.pelrotro.wave.AccountingPart.obj_adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.databinding.ItmOnlineBinding

/**
 * The online items of the older shortcut page, as the server lists them: each item's "title" and
 * "desc"; an item with a "url" opens that page. feeds, the header's news, is kept for the page.
 */
class OnlineItemsAdapter(private val items: JsonArray, private var feeds: JsonArray?) :
    RecyclerView.Adapter<OnlineItemsAdapter.Holder>() {

    class Holder(val b: ItmOnlineBinding) : RecyclerView.ViewHolder(b.root)

    fun setFeeds(feeds: JsonArray?) {
        this.feeds = feeds
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItmOnlineBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as? JsonObject ?: return
        fun text(key: String) = item.get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        holder.b.title.text = text("title")
        holder.b.desc.text = text("desc")
        holder.b.spliter.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        val url = text("url")
        holder.b.root.setOnClickListener {
            if (url.isNotEmpty()) it.context.startActivity(Intent(it.context, WebViewActivity::class.java)
                .putExtra("webadrs", url).putExtra("titles", text("title")))
        }
    }

    override fun getItemCount() = items.size()
}
