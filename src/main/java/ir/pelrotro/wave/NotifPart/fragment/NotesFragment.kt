/*
 * Lists notes in a RecyclerView, filtered to finished or in-progress notes by the "noteIsDone"
 * argument and narrowed by a search box, a customer and a tag. rfrsh() is the single reload path:
 * it opens the database and refills the shared notes list from findNotes, using the search text,
 * done flag, customer, Setting's sort query and tag. It then closes the database, creates the
 * NoteAdapter on the first call or notifies it afterward, and toggles the empty-state view.
 * Typing, onResume, the page becoming visible and the host activity all trigger rfrsh.
 * onCreateView must run first, since rfrsh returns early while db is null and relies on the views
 * set there.
 */
package ir.pelrotro.wave.NotifPart.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.pelrotro.wave.compose.di.DBAdapter
import ir.pelrotro.wave.NotifPart.obj_adapter.NoteAdapter
import ir.pelrotro.wave.NotifPart.obj_adapter.obj_note
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R

class NotesFragment : Fragment() {
    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    private var notes: MutableList<obj_note>? = null
    private var adapter: NoteAdapter? = null
    private var isDone = 0
    private var db: DBAdapter? = null
    private var rc: RecyclerView? = null
    private var txt_nosrch: TextView? = null
    private var incnoresult: View? = null
    private var setting: Setting? = null
    private var et_srchword: EditText? = null
    private var customer_id = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_notes, container, false)
        notes = ArrayList()
        // requireArguments throws if the fragment has no arguments bundle.
        isDone = requireArguments().getInt("noteIsDone")
        customer_id = requireArguments().getInt("customerID")
        et_srchword = v.findViewById(R.id.et_srchword)
        rc = v.findViewById(R.id.rc)
        rc?.layoutManager = LinearLayoutManager(activity)
        incnoresult = v.findViewById(R.id.incnoresult)
        txt_nosrch = incnoresult?.findViewById(R.id.txt_nosrch)
        txt_nosrch?.text = "به نظر میاد هنوز هیچ یادداشتی ثبت نکردید."
        val img_noresult = incnoresult?.findViewById<ImageView>(R.id.noresult)
        img_noresult?.setImageResource(R.drawable.err_no_note)
        db = DBAdapter(activity)
        setting = Setting(activity)
        et_srchword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every edit to the search text runs a fresh database query.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                rfrsh()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        return v
    }

    /**
     * FragmentPagerAdapter can call this before onCreateView, so the reload is skipped until db
     * and rc exist.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (db != null && rc != null) {
                rfrsh()
            }
        }
    }

    fun rfrsh() {
        if (db == null) return
        // The tag is read from the arguments on each call and stays -1 when the caller passed
        // none.
        val tag_id = requireArguments().getLong("tag_id")
        db!!.open()
        notes!!.clear()
        notes!!.addAll(db!!.findNotes(et_srchword!!.text.toString(), isDone, customer_id, setting!!.orderNotesQuery, tag_id))
        db!!.close()
        // The adapter is built only once, with the tag_id from the first reload. Later reloads
        // just notify it that the shared list has changed.
        if (adapter == null) {
            this.adapter = NoteAdapter(requireActivity(), notes!!, tag_id)
            rc!!.adapter = this.adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
        chkNoResultSHow()
    }

    override fun onResume() {
        super.onResume()
        if (db != null && rc != null) {
            rfrsh()
        }
    }

    fun chkNoResultSHow() {
        // GONE when there are notes, VISIBLE otherwise
        val newVisibility = if (notes!!.size > 0) View.GONE else View.VISIBLE
        // Visibility is written only when it changes. For example, zero notes gives VISIBLE, and
        // any non-empty list gives GONE.
        if (newVisibility != incnoresult!!.visibility) {
            if (newVisibility == View.VISIBLE) {
                incnoresult!!.visibility = View.VISIBLE
            } else {
                incnoresult!!.visibility = View.GONE
            }
        }
    }
}
