package ir.pelrotro.wave.NotifPart.obj_adapter

import ir.pelrotro.wave.InvoicePart.obj_adapter.obj_customer

/**
 * A note as the older screens edit it: a row of tb_notes with its customer and tags. Dates are
 * "year-month-day" strings; n_isdone is 1 for a done note.
 */
class obj_note {
    var n_id: Int = 0
    var n_title: String? = null
    var n_txt: String? = null
    var n_adddate: String? = null
    var n_showdate: String? = null
    var n_isdone: Int = 0
    var n_icon_color: Int = 0
    var n_icon_name: String? = null
    var customer: obj_customer? = null
    var tags: ArrayList<obj_noteTag>? = null
}
