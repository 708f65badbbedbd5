/*
 * Wraps another click lambda and calls it unchanged each time it is invoked.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class OnClickForwardAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
