/*
 * Binds each `obj_note` of a list fixed at construction to an `ItmNoteBinding` row. Rows are
 * recycled, so every bind sets each view again. The tag the list is filtered on is left off the
 * row's chips.
 */
package ir.pelrotro.wave.NotifPart.obj_adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip

import ir.pelrotro.wave.NotifPart.activity.AddNoteActivity
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.databinding.ItmNoteBinding

/**
 * The notes of a NotesFragment list: title, text, show date, icon, customer and tags (the tag the
 * list is filtered on, tagId, is not repeated on each row). A row opens the note to edit.
 */
class NoteAdapter(private val activity: Activity, private val notes: List<obj_note>, private val tagId: Long) :
    RecyclerView.Adapter<NoteAdapter.Holder>() {

    class Holder(val b: ItmNoteBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItmNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Visibility is set both ways and the chips are cleared. This stops a recycled row from
     * keeping the previous note's state.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val note = notes[position]
        val b = holder.b
        b.title.text = note.n_title
        b.desc.text = note.n_txt
        b.desc.visibility = if (note.n_txt.isNullOrEmpty()) View.GONE else View.VISIBLE
        /**
         * `n_showdate` is in the stored zero-based-month form, shown as a Jalali date. A null date
         * leaves the text null.
         */
        b.date.text = note.n_showdate?.let { Extra.Milady2Persian(it) }
        /**
         * A null icon name becomes "". `getIdentifier` gives 0 when no drawable of that name
         * exists.
         */
        b.icon.setImageResource(activity.resources.getIdentifier(note.n_icon_name ?: "", "drawable", activity.packageName))
        b.icon.setColorFilter(note.n_icon_color)
        b.chkDone.isChecked = note.n_isdone == 1
        /**
         * Only shows the done state (`n_isdone == 1`); the box can't be toggled from the list.
         */
        b.chkDone.isEnabled = false
        b.llCustomer.visibility = if (note.customer == null) View.GONE else View.VISIBLE
        b.cName.text = note.customer?.showName
        b.chipGroup.removeAllViews()
        for (tag in note.tags.orEmpty()) {
            // Matching is by `nt_id`. A tag that is not yet saved has id 0, so with a `tagId` of 0
            // those tags are skipped too.
            if (tag.nt_id == tagId) continue
            b.chipGroup.addView(Chip(activity).apply { text = tag.nt_name })
        }
        b.root.setOnClickListener {
            // Opens the editor with the note's `n_id` as the `note_ID` extra.
            activity.startActivity(Intent(activity, AddNoteActivity::class.java).putExtra("note_ID", note.n_id))
        }
    }

    override fun getItemCount() = notes.size
}
