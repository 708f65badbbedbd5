/*
 * Holds one timeline entry: date strings, a title, the referenced record's id, and a type that
 * openModel matches against the four constants.
 */
package ir.pelrotro.wave.NotifPart.obj_adapter

class NotifLineModel {
    @JvmField
    var tdate: String? = null
    @JvmField
    var pdate: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var id: Long = 0
    @JvmField
    var type: String? = null

    companion object {
        const val T_CHK = "chk"
        const val T_NOTE = "note"
        const val T_PLOAN = "ploan"
        const val T_INSTALLMENT = "installment"
    }
}
