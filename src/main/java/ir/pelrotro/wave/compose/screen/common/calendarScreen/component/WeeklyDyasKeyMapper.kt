/*
 * Turns a position into a key by applying keyMapping to the element of mappingTarget at that
 * index.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen.component

internal class WeeklyDyasKeyMapper(
    private val keyMapping: (Any?) -> Any,
    private val mappingTarget: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return keyMapping(mappingTarget[index])
    }
}
