package ir.pelrotro.wave.WidgetsPart

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import ir.pelrotro.wave.compose.widget.ChargeWidget
import ir.pelrotro.wave.compose.widget.ChargeWidgetDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The older account-balance widget's setup screen. Of it only the refresh its callers use is here:
 * the balance widgets on the home screen get fresh figures after money or settings change.
 */
class ConfigWidgetChargeActivity private constructor() {
    companion object {
        /** Stores fresh figures in every placed balance widget and redraws it, off the main thread. */
        @JvmStatic
        fun updateWidgetChargeInfo(context: Context) {
            val app = context.applicationContext
            CoroutineScope(Dispatchers.IO).launch {
                GlanceAppWidgetManager(app).getGlanceIds(ChargeWidget::class.java).forEach { id ->
                    ChargeWidgetDataProvider().updateWidgetData(app, id)
                    ChargeWidget().update(app, id)
                }
            }
        }
    }
}
