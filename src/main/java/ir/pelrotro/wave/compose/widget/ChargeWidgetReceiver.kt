package ir.pelrotro.wave.compose.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/** The balance widget as the launcher adds it (res/xml/charge_widget_info.xml). */
class ChargeWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ChargeWidget()
}
