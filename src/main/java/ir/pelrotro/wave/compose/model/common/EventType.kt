package ir.pelrotro.wave.compose.model.common

/**
 * The kinds of rows an events query returns; Event.type holds one of these names.
 */
enum class EventType {
    CHK,
    PLOAN,
    NOTE,
    BIRTHDAY,
    INSTALLMENT;

    fun getName(): String = name
}
