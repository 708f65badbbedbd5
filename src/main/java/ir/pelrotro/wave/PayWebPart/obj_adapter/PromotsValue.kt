package ir.pelrotro.wave.PayWebPart.obj_adapter

/** How a promotion takes off a plan's price (obj_promotion.type_id): a percentage or a fixed sum. */
enum class PromotsValue(val value: Int) {
    Percent(1),
    Static(2),
}
