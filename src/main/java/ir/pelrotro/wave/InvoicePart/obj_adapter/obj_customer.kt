package ir.pelrotro.wave.InvoicePart.obj_adapter

/** A customer (a row of tb_customer) as the older screens show it: id, shown name, phone, picture. */
class obj_customer {
    @JvmField
    var c_id: Int = 0
    @JvmField
    var showName: String? = null
    @JvmField
    var tel1: String? = null
    @JvmField
    var picAdrs: String? = null
}
