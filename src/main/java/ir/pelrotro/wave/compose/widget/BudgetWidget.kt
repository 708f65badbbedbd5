/*
 * Builds a home-screen budget widget with Glance. provideGlance loads every budget once through a
 * Hilt entry point. Its content then picks the budget whose id is stored in the widget's
 * Preferences state, or the first budget, works out spent, total and a 0..1 progress, and hands
 * them to BudgetWidgetUI. BudgetWidgetUI draws the name, percentage, bar and spent/remaining
 * figures, opens the app when tapped, and offers a next button when more than one budget exists.
 * getInterpolatedColor and formatNumber supply the bar colours and the displayed digits.
 */
package ir.pelrotro.wave.compose.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import dagger.hilt.android.EntryPointAccessors
import ir.pelrotro.wave.R
import kotlinx.coroutines.flow.first
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Button
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.LinearProgressIndicator
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.activity.MainComposeActivity

class BudgetWidget : GlanceAppWidget() {
    /**
     * Preferences-backed state is what lets currentState<Preferences>() inside provideContent read
     * BUDGET_ID and BACKGROUND_TRANSPARENCY for this widget instance.
     */
    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appCtx = context.applicationContext
        // The repository is fetched from the application-level Hilt component through
        // WidgetEntryPoint rather than injected into the widget.
        val entryPoint =
            EntryPointAccessors.fromApplication(appCtx, WidgetEntryPoint::class.java)
        val budgetRepository = entryPoint.budgetRepository()
        // first() takes a single emission, so this list stays fixed for the whole content session;
        // only preference changes cause the content to recompose with a different selection from
        // it.
        val allBudgetWithCategory = budgetRepository.getAllBudget().first()

        provideContent {
            val glanceContext = LocalContext.current
            val prefs = currentState<Preferences>()
            // -1L when nothing is stored, which matches no budget id, so the lookup below falls
            // back to the first budget.
            val selectedBudgetId = prefs[BudgetWidgetKeys.BUDGET_ID] ?: -1L
            // Defaults to 1F, a fully opaque background.
            val backgroundTransparency = prefs[BudgetWidgetKeys.BACKGROUND_TRANSPARENCY] ?: 1F

            // A stored id of 7 with no budget 7 in the list also falls back to the first budget;
            // an empty list leaves this null.
            val budgetWithCategory = allBudgetWithCategory.find { it.budget.id == selectedBudgetId }
                ?: allBudgetWithCategory.firstOrNull()

            // These defaults stay in place when there are no budgets: the not-selected label, zero
            // amounts, zero progress and no icon.
            var budgetName: String = glanceContext.getString(R.string.not_selected)
            var budgetAmount: Long = 0L
            var budgetUsed: Long = 0L
            var budgetProgress = 0f
            var iconResId: Int? = null
            if (budgetWithCategory != null) {
                // Name priority: category name, then the budget's desc, then the generic fallback
                // string.
                budgetName = budgetWithCategory.category?.name
                    ?: budgetWithCategory.budget.desc
                            ?: glanceContext.getString(R.string.widget_budget_fallback_name)
                // getIdentifier returns 0 when no drawable has that name; takeIf turns that into
                // null so the icon is simply not shown.
                iconResId = budgetWithCategory.category?.iconName?.let { iconName ->
                    glanceContext.resources.getIdentifier(iconName, "drawable", glanceContext.packageName)
                        .takeIf { it != 0 }
                }
                // The results of getFromToDate(true) and getFromToDate(false) are passed, in that
                // order, as the two date arguments to sumBudget.
                val (first, second) = budgetWithCategory.getFromToDate(true) to
                        budgetWithCategory.getFromToDate(false)
                budgetUsed = budgetRepository.sumBudget(budgetWithCategory.budget.id!!, first, second).pay
                // The amount is stored as text; anything that does not parse counts as 0, which
                // forces progress to 0 below.
                budgetAmount = budgetWithCategory.budget.amount.toLongOrNull() ?: 0L
                // For example, 750 used of 1000 gives 0.75, while 1500 used of 1000 gives 1.5,
                // capped to 1.
                budgetProgress = if (budgetAmount > 0L) {
                    (budgetUsed.toFloat() / budgetAmount.toFloat()).coerceAtMost(1f)
                } else {
                    0f
                }
            }

            // budgetId is -1L when no budget exists, which makes the UI open the budget list
            // instead of a detail screen.
            BudgetWidgetUI(
                name = budgetName,
                spent = budgetUsed,
                total = budgetAmount,
                progress = budgetProgress,
                showNext = allBudgetWithCategory.size > 1,
                bgAlpha = backgroundTransparency,
                iconResId = iconResId,
                budgetId = budgetWithCategory?.budget?.id ?: -1L
            )
        }
    }
}

@Composable
fun BudgetWidgetUI(
    name: String,
    spent: Long,
    total: Long,
    progress: Float,
    showNext: Boolean,
    bgAlpha: Float,
    iconResId: Int?,
    budgetId: Long
) {
    val context = LocalContext.current
    // Overspending shows 0 remaining rather than a negative number: spent 1500 of 1000 gives 0.
    val remaining = maxOf(0L, total - spent)

    // Day/night aware colors
    val bgColor = androidx.glance.color.ColorProvider(
        day = androidx.compose.ui.graphics.Color.White.copy(alpha = bgAlpha),
        night = androidx.compose.ui.graphics.Color.Black.copy(alpha = bgAlpha)
    )
    val textColor = androidx.glance.color.ColorProvider(
        day = androidx.compose.ui.graphics.Color.Black,
        night = androidx.compose.ui.graphics.Color.White
    )
    // The same colour is used day and night because it signals how much of the budget is used, not
    // the theme.
    val progressColor = androidx.glance.color.ColorProvider(
        day = getInterpolatedColor(progress),
        night = getInterpolatedColor(progress)
    )
    // The track uses the same hue at alpha 50 of 255, a faint version of the bar colour.
    val trackColor = androidx.glance.color.ColorProvider(
        day = getInterpolatedColor(progress, 50),
        night = getInterpolatedColor(progress, 50)
    )

    // For example, budget 7 gives "BudgetDetails/7", while -1 gives "AllBudget".
    val destination = if (budgetId != -1L) "BudgetDetails/$budgetId" else "AllBudget"

    // Opens the app on the selected budget, or on the budget list when none is set
    val intent = Intent(context, MainComposeActivity::class.java).apply {
        putExtra("Route", destination)
        data = Uri.parse("wave://budget/$budgetId")
        // Starting an activity from outside an Activity context requires FLAG_ACTIVITY_NEW_TASK.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(8.dp)
            .background(bgColor)
            .clickable(actionStartActivity(intent)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = GlanceModifier.defaultWeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (iconResId != null) {
                    Image(
                        provider = ImageProvider(iconResId),
                        contentDescription = null,
                        modifier = GlanceModifier.size(20.dp).padding(end = 4.dp),
                        colorFilter = ColorFilter.tint(textColor)
                    )
                }
                Text(
                    text = name,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    maxLines = 1
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The percentage is truncated, not rounded: 0.756 becomes 75, shown as "75%" after
                // formatNumber.
                Text(
                    text = formatNumber((progress * 100).toInt().toString() + "%", context),
                    style = TextStyle(
                        color = progressColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    text = context.getString(R.string.widget_budget_spent),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 8.sp
                    )
                )
            }
        }

        Spacer(modifier = GlanceModifier.height(8.dp))

        // Progress here is already capped at 1, so the bar never overflows.
        LinearProgressIndicator(
            progress = progress,
            modifier = GlanceModifier.fillMaxWidth().height(8.dp),
            color = progressColor,
            backgroundColor = trackColor
        )

        Spacer(modifier = GlanceModifier.height(12.dp))

        Row(
            modifier = GlanceModifier.fillMaxWidth()
        ) {
            Column(
                modifier = GlanceModifier.defaultWeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = formatNumber(spent.toString(), context),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    text = context.getString(R.string.cost),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 10.sp
                    )
                )
            }
            Column(
                modifier = GlanceModifier.defaultWeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = formatNumber(remaining.toString(), context),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    text = context.getString(R.string.widget_budget_remaining),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 10.sp
                    )
                )
            }
        }

        // The next button only appears when there is another budget to move to; its click runs
        // SelectNextBudgetAction as a callback.
        if (showNext) {
            Spacer(modifier = GlanceModifier.height(8.dp))
            Button(
                text = LocalContext.current.getString(R.string.widget_budget_next),
                onClick = actionRunCallback<SelectNextBudgetAction>()
            )
        }
    }
}

/**
 * Linear blend from green at 0 to red at 1; for example, 0.5 gives r = 38 + 122 = 160, g = 87.5 +
 * 33.5 = 121 and b = 40 + 27 = 67.
 */
fun getInterpolatedColor(progress: Float, alpha: Int = 255): androidx.compose.ui.graphics.Color {
    // Green (76, 175, 80) at 0 blending into red (244, 67, 54) at 1
    val r = (76 * (1 - progress) + 244 * progress).toInt()
    val g = (175 * (1 - progress) + 67 * progress).toInt()
    val b = (80 * (1 - progress) + 54 * progress).toInt()
    return androidx.compose.ui.graphics.Color(
        red = r,
        green = g,
        blue = b,
        alpha = alpha
    )
}

/**
 * Passes the text through Extra.seRaghmBandi, then through Extra.changeEn2FaNumber only when the
 * primary locale's language is "fa".
 */
fun formatNumber(number: String, context: Context): String {
    val withThousands = Extra.seRaghmBandi(number)
    // configuration.locales exists only from API 24 (N); on older versions the text is returned
    // without the Persian conversion.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        val locale = context.resources.configuration.locales[0]
        if (locale.language == "fa") {
            return Extra.changeEn2FaNumber(withThousands)
        }
    }
    return withThousands
}
