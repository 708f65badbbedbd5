/*
 * Lets the user pick which account a newly placed balance widget should follow, then stores that
 * choice in the widget's Glance preferences state and refreshes the widget. onCreate reads the
 * platform widget id, stops early when none is present, and builds a Compose list filled once from
 * the card repository's first emission. Each row click launches saveWidgetConfig on a
 * composition-bound scope; it writes the account id, refreshes data, redraws the widget, returns
 * RESULT_OK and closes. The companion function refreshes every placed widget of this type without
 * changing the stored choice.
 */
package ir.pelrotro.wave.compose.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import dagger.hilt.android.AndroidEntryPoint
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.theme.WaveAndroidTheme
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import unnamed.LanguageManager

@AndroidEntryPoint
class ChargeWidgetConfigActivity : Hilt_ChargeWidgetConfigActivity() {

    /**
     * Hilt fills this during super.onCreate, so it can be read only after that call; the
     * LaunchedEffect below is its only reader.
     */
    @Inject
    lateinit var cardRepository: CardRepository

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the intent; saveWidgetConfig uses it both to
     * find the Glance id and to tag the result Intent.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the widget ID from the intent
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Without a valid id there is no widget to configure. Finishing without setResult leaves
        // the default RESULT_CANCELED, which the widget host treats as a cancelled placement.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setContent { 
            // The direction is computed once per composition and supplied to everything below
            // through LocalLayoutDirection.
            val languageDir = remember { LanguageManager(this@ChargeWidgetConfigActivity).getCurrentDir() }
            WaveAndroidTheme {
                CompositionLocalProvider(LocalLayoutDirection provides languageDir) {
                    var cards by remember { mutableStateOf<List<Card>>(emptyList()) }
                    val scope = rememberCoroutineScope()

                // Keyed on Unit, so it runs once. first() takes only the current snapshot, so
                // later repository changes do not update the list while this screen is open.
                LaunchedEffect(Unit) {
                    cards = cardRepository.getAllCards().first()
                }

                // Leaving through the back action finishes without setting a result, which counts
                // as cancelling the configuration.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        SimpleTopBarNew(
                            title = stringResource(R.string.widget_account_config_title),
                            onBackClick = { finish() }
                        )
                    }
                ) {paddingValues ->
                    Column(modifier = Modifier.padding(paddingValues)) {
                        // This branch also shows while loading. The label itself picks the -1
                        // (all accounts) option.
                        if (cards.isEmpty()) {
                            Text(
                                text = stringResource(R.string.all_accounts),
                                modifier = Modifier
                                    .clickable { scope.launch { saveWidgetConfig(-1) } }
                                    .padding(vertical = 12.dp)
                            )
                        } else {
                            // The synthetic entry with id -1 is listed ahead of the real cards, so
                            // the all-accounts choice stays available once cards have loaded.
                            LazyColumn {
                                item {
                                    AccountItem(
                                        card = Card(-1, "همه حساب ها"),
                                        onClick = {
                                            scope.launch {
                                                saveWidgetConfig(-1)
                                            }
                                        }
                                    )
                                }
                                items(cards) { card ->
                                    AccountItem(
                                        card = card,
                                        onClick = {
                                            scope.launch {
                                                // Each card's own id is stored, so the widget
                                                // follows that single account rather than the -1
                                                // all-accounts value.
                                                saveWidgetConfig(card.id)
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
        }
    }

    @Composable
    fun AccountItem(
        card: Card,
        onClick: () -> Unit,
    ) {
        // The whole row is the tap target. clickable comes before padding, so the vertical padding
        // lies inside the touch area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CardIcon(
                card = card,
                modifier = Modifier.size(40.dp)
            )

            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = card.name,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    internal suspend fun saveWidgetConfig(accountId: Long) {
        // Maps the platform widget id to the Glance id that both the state store and the refresh
        // calls are keyed by.
        val glanceId = GlanceAppWidgetManager(this).getGlanceIdBy(appWidgetId)
        // The ACCOUNT_ID key is written before the refresh calls. Those calls receive only the
        // glanceId, so the chosen account reaches them only through this stored state. -1 is saved
        // the same way as a real id.
        updateAppWidgetState(
            context = this,
            definition = PreferencesGlanceStateDefinition,
            glanceId = glanceId
        ) { preferences ->
            preferences.toMutablePreferences().apply {
                set(ChargeWidgetDataProvider.ChargeWidgetKeys.ACCOUNT_ID, accountId)
            }
        }
        ChargeWidgetDataProvider().updateWidgetData(this, glanceId)
        ChargeWidget().update(this, glanceId)

        // Returning RESULT_OK with the same widget id tells the host that configuration succeeded,
        // so the widget is kept. Because the earlier calls suspend, finish runs only after the
        // state write and both refresh calls have completed.
        val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }

    companion object {
        /** Refreshes and redraws every balance widget; the older screens call it after a balance changes. */
        @JvmStatic
        fun updateWidgetChargeInfo(context: Context) {
            // MainScope runs on the main dispatcher, so the caller gets control back at once and
            // the refresh runs later. Widgets are refreshed one after another, in the order
            // getGlanceIds returns them, and each keeps its stored account choice.
            MainScope().launch {
                for (glanceId in GlanceAppWidgetManager(context).getGlanceIds(ChargeWidget::class.java)) {
                    ChargeWidgetDataProvider().updateWidgetData(context, glanceId)
                    ChargeWidget().update(context, glanceId)
                }
            }
        }
    }
}
