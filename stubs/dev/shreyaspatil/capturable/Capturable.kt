// Stand-in for the Capturable library (not served here): marks content whose drawing a
// CaptureController can turn into a bitmap. The content is drawn into a graphics layer, which is
// then drawn on screen as usual and can be read back as an ImageBitmap.
package dev.shreyaspatil.capturable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.platform.InspectorInfo
import dev.shreyaspatil.capturable.controller.CaptureController

/** Content that controller can capture; onCaptured gets each capture's bitmap, or its error. */
@Composable
fun Capturable(
    controller: CaptureController,
    onCaptured: (ImageBitmap?, Throwable?) -> Unit,
    content: @Composable () -> Unit,
) {
    DisposableEffect(controller, onCaptured) {
        controller.onCaptured = onCaptured
        onDispose { if (controller.onCaptured === onCaptured) controller.onCaptured = null }
    }
    Box(Modifier.capturable(controller)) { content() }
}

/** Lets controller capture what this element draws. */
fun Modifier.capturable(controller: CaptureController): Modifier = this then CapturableElement(controller)

private data class CapturableElement(val controller: CaptureController) : ModifierNodeElement<CapturableNode>() {
    override fun create() = CapturableNode(controller)

    override fun update(node: CapturableNode) {
        node.setController(controller)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "capturable"
        properties["controller"] = controller
    }
}

private class CapturableNode(private var controller: CaptureController) : Modifier.Node(), DrawModifierNode {
    private var layer: GraphicsLayer? = null
    private val capture: suspend () -> ImageBitmap = {
        (layer ?: throw IllegalStateException("Capturable content is not attached")).toImageBitmap()
    }

    fun setController(new: CaptureController) {
        if (new === controller) return
        if (controller.source === capture) controller.source = null
        controller = new
        if (isAttached) new.source = capture
    }

    override fun onAttach() {
        layer = requireGraphicsContext().createGraphicsLayer()
        controller.source = capture
    }

    override fun onDetach() {
        if (controller.source === capture) controller.source = null
        layer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        layer = null
    }

    override fun ContentDrawScope.draw() {
        val l = layer
        if (l == null) {
            drawContent()
            return
        }
        l.record { this@draw.drawContent() }
        drawLayer(l)
    }
}
