/*
 * A key function that ignores its item and always returns null.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

object NullItemKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
