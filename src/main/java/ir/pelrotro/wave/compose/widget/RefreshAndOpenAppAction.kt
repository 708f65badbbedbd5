package ir.pelrotro.wave.compose.widget

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import ir.pelrotro.wave.compose.activity.MainComposeActivity

/**
 * The charge widget's refresh row: stores fresh figures, redraws the widget, then opens the app
 * (which keeps its PIN check, since chkPin is left at its default).
 */
class RefreshAndOpenAppAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        ChargeWidgetDataProvider().updateWidgetData(context, glanceId)
        ChargeWidget().update(context, glanceId)

        val intent = Intent(context, MainComposeActivity::class.java).apply {
            // Required when starting an activity from outside an activity task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
