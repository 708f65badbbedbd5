/*
 * A mapping that ignores its argument and always returns null.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

internal object DyasNullKey : Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
