package ir.pelrotro.wave.shape

import androidx.compose.foundation.shape.GenericShape
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A twelve-pointed star (a seal-like badge) filling the box: the points reach the edge of the
 * inscribed circle and the notches lie at 80% of its radius.
 */
val starShape = GenericShape { size, _ ->
    val points = 12
    val cx = size.width / 2f
    val cy = size.height / 2f
    val outer = min(cx, cy)
    val inner = outer * 0.8f
    for (i in 0 until points * 2) {
        val r = if (i % 2 == 0) outer else inner
        val angle = PI * i / points - PI / 2
        val x = cx + (r * cos(angle)).toFloat()
        val y = cy + (r * sin(angle)).toFloat()
        if (i == 0) moveTo(x, y) else lineTo(x, y)
    }
    close()
}
