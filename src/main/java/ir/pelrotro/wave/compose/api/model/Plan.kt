package ir.pelrotro.wave.compose.api.model

/**
 * A plan that can be bought. [price] is in rial, as digits; [discount] is a percentage off it;
 * [sku] is the market's product id; cards are shown by [order].
 */
data class Plan(
    var id: Int? = null,
    var name: String? = null,
    var price: String? = null,
    var discount: Int? = null,
    var description: String? = null,
    var imgUrl: String? = null,
    var order: Int? = null,
    var sku: String? = null,
    var promotions: PlanPromotion? = null,
)

/**
 * A promotion on a plan: [typeId] 1 takes [typeValue] percent off, 2 takes [typeValue] rial off.
 */
data class PlanPromotion(
    var typeId: Int? = null,
    var typeValue: Int? = null,
    var description: String? = null,
    var userPromotion: UserPromotion? = null,
)

/** This user's claim on a promotion; it ends at [expireAt] ("yyyy-MM-dd"), or never if null. */
data class UserPromotion(
    var expireAt: String? = null,
)
