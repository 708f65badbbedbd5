package ir.pelrotro.wave.NotifPart.obj_adapter

/** A note's tag (a row of tb_note_tags); a new tag has no id until it is saved. */
class obj_noteTag(var nt_name: String?) {
    var nt_id: Long = 0
}
