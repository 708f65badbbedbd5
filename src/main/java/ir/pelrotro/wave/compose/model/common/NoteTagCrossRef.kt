package ir.pelrotro.wave.compose.model.common

/**
 * The junction of notes and tags is tb_rl_note_tag, so the cross-reference is RelationNoteTag.
 */
typealias NoteTagCrossRef = RelationNoteTag
