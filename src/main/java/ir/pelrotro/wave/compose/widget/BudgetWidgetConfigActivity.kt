/*
 * Runs the configuration screen for a budget home-screen widget: it reads the widget id from the
 * launching intent, shows the user's budgets with a background-transparency slider, and saves the
 * choice into that widget's Glance state. The budget list is loaded once when the screen first
 * composes, and the transparency value lives only in composition state until a budget is tapped.
 * Tapping a budget is the only path that saves: it writes both settings, redraws the widget,
 * returns RESULT_OK with the widget id and closes the activity.
 */
package ir.pelrotro.wave.compose.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import dagger.hilt.android.AndroidEntryPoint
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.component.BudgetList
import ir.pelrotro.wave.compose.theme.WaveAndroidTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.LanguageManager
import javax.inject.Inject

@AndroidEntryPoint
class BudgetWidgetConfigActivity : Hilt_BudgetWidgetConfigActivity() {

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the intent; saveWidgetConfig relies on it
     * holding the id read there.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    
    /**
     * Supplied by Hilt through the generated base class and used only inside the composition,
     * which starts after super.onCreate.
     */
    @Inject
    lateinit var budgetRepository: BudgetRepository
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get the widget ID from the intent
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        
        // With no usable widget id the activity closes before any UI is set, so nothing can be
        // saved for an unknown widget.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        
        setContent {
            // remember keeps the direction from being recomputed on every recomposition; it is
            // read once per composition.
            val direction = remember {
                LanguageManager(this).getCurrentDir()
            }

            WaveAndroidTheme {
                CompositionLocalProvider(LocalLayoutDirection provides direction) {
                    var budgetList by remember { mutableStateOf<List<BudgetWithCardAndCat>>(emptyList()) }
                    // -1L stands for "no budget selected" and is also what an empty list or a
                    // budget without an id produces.
                    var selectedBudgetId by remember { mutableLongStateOf(-1L) }
                    // Range 0f..1f, matching the slider below; 1f is the starting value shown
                    // before the user moves it.
                    var backgroundTransparency by remember { mutableFloatStateOf(1f) }
                    
                    val coroutineScope = rememberCoroutineScope()
                    
                    // Load budget list
                    LaunchedEffect(Unit) {
                        // first() takes only the first emission of the flow, so budgets added
                        // while this screen is open do not show up.
                        budgetList = budgetRepository.getAllBudget().first()
                        // Preselects the first budget, or -1L when the list is empty.
                        selectedBudgetId = budgetList.firstOrNull()?.budget?.id ?: -1L
                    }
                    
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            SimpleTopBarNew(
                                title = stringResource(R.string.widget_budget_config_title),
                                onBackClick = { finish() }
                            )
                        }
                    ) { innerPadding ->
                        Column(
                            modifier = Modifier.padding(innerPadding),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // With no budgets the slider and list are hidden, so the user can only
                            // leave through the back button without saving.
                            if (budgetList.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.widget_budget_empty_list),
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center
                                )
                            } else {
                                // Background transparency slider
                                Text(
                                    text = stringResource(
                                        R.string.widget_background_transparency,
                                        (backgroundTransparency * 100).toInt()
                                    ),
                                    modifier = Modifier.padding(vertical = 8.dp),
                                    style = MaterialTheme.typography.titleMedium
                                )
                                
                                // Moving the slider only changes local state; the value is written
                                // only when a budget is tapped, so it must be set first.
                                Slider(
                                    value = backgroundTransparency,
                                    onValueChange = { backgroundTransparency = it },
                                    modifier = Modifier.padding(horizontal = 8.dp),
                                    valueRange = 0f..1f
                                )
                                
                                // Each tap stores the tapped budget's bdgt_id (or -1L if it is
                                // null) and starts a save with the slider value at that moment.
                                BudgetList(
                                    budgetList,
                                    null,
                                    onClick = { budget ->
                                        selectedBudgetId = budget.budget.bdgt_id ?: -1L
                                        coroutineScope.launch {
                                            // Runs in the composition's coroutine scope; the save
                                            // ends by finishing the activity, so one tap completes
                                            // the configuration.
                                            saveWidgetConfig(
                                                selectedBudgetId,
                                                backgroundTransparency
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Writes the budget id and transparency into the widget's preferences state, redraws the
     * widget, then reports success to the host and closes. Example: tapping budget 7 with the
     * slider at 0.35 stores 7 and 0.35, while the label above showed 35.
     */
    private suspend fun saveWidgetConfig(budgetId: Long, transparency: Float) {
        // Turns the platform's integer widget id into the GlanceId that Glance state and updates
        // are keyed by.
        val glanceId = GlanceAppWidgetManager(this).getGlanceIdBy(appWidgetId)
        // Starts from a mutable copy of the existing preferences, so keys other than the two set
        // here keep their values.
        updateAppWidgetState(
            context = this,
            definition = PreferencesGlanceStateDefinition,
            glanceId = glanceId
        ) { preferences ->
            preferences.toMutablePreferences().apply {
                set(BudgetWidgetKeys.BUDGET_ID, budgetId)
                set(BudgetWidgetKeys.BACKGROUND_TRANSPARENCY, transparency)
            }
        }

        // Runs after the state write so the redraw reads the new budget id and transparency.
        BudgetWidget().update(this, glanceId)
        
        // Create the result intent
        val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // RESULT_OK with the widget id tells the host the widget is configured. Leaving via back
        // finishes without this, so the default RESULT_CANCELED is returned.
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
