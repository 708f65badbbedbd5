package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.github.tehras.charts.piechart.PieChart
import com.github.tehras.charts.piechart.PieChartData
import com.github.tehras.charts.piechart.animation.simpleChartAnimation
import com.github.tehras.charts.piechart.renderer.SimpleSliceDrawer
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM

/**
 * Reads its totals from A4ReportVM; the default hiltViewModel() gives the instance of the current
 * navigation entry.
 */
@Composable
fun PieChartDraw(
    modifier: Modifier,
    vm: A4ReportVM = hiltViewModel(),
) {
    // Slices are sized against each other: unsettled sales against unsettled purchases. For
    // example, sales of 1000 with 400 received give a 600 slice. A negative difference is drawn
    // as zero, and no pie is drawn when both slices are zero.
    val sellSlice = (vm.sellInvoice.doubleValue - vm.reciveSum.doubleValue).toFloat().coerceAtLeast(0f)
    val buySlice = (vm.buyInvoice.doubleValue - vm.paymentSum.doubleValue).toFloat().coerceAtLeast(0f)
    if (sellSlice + buySlice > 0f) PieChart(
        modifier = modifier.fillMaxSize(),
        pieChartData =
        PieChartData(
            slices =
            listOf(
                PieChartData.Slice(
                    sellSlice,
                    MaterialTheme.colorScheme.primary,
                ),
                PieChartData.Slice(
                    buySlice,
                    MaterialTheme.colorScheme.secondary,
                ),
            ),
        ),
        animation = simpleChartAnimation(),
        sliceDrawer = SimpleSliceDrawer(24f),
    )
}
