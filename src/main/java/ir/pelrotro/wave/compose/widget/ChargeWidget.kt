/*
 * Renders a Glance home-screen widget showing a wallet's monthly balance, an overall balance, a
 * date label, up to three bank icons and two shortcut pills into MainComposeActivity.
 * ChargeWidget.provideGlance reads the widget's preferences state before composing and, when no
 * overall balance is stored yet, fetches figures once through ChargeWidgetDataProvider. Inside the
 * composition, stored figures win over that one-off fetch, so once the keys are written the
 * fetched value is ignored on later recompositions. ChargeWidgetUI lays the figures out and wires
 * the refresh row to RefreshAndOpenAppAction, while ButtonsRow builds two ActionPill buttons that
 * start the activity with different route extras.
 */
package ir.pelrotro.wave.compose.widget

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.currentState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.widget.ChargeWidgetDataProvider.ChargeWidgetKeys
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.action.Action
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.MainComposeActivity

/**
 * The balance widget. It draws the figures ChargeWidgetDataProvider.updateWidgetData stored in its
 * state (by the config screen or the refresh row), with the time of that refresh.
 */
class ChargeWidget : GlanceAppWidget() {
    /**
     * Preferences-backed state lets getAppWidgetState and currentState read the same
     * ChargeWidgetKeys entries.
     */
    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // This read happens once, outside provideContent, so the decision to fetch is made a
        // single time per provideGlance call and not on every state change.
        val stored = getAppWidgetState(context, PreferencesGlanceStateDefinition, id)
        // A widget whose state holds no figures yet gets them fetched once here, for its chosen
        // account or (-1) all accounts.
        val fetched = if (stored[ChargeWidgetKeys.OVERALL_BALANCE] == null) {
            // The fetched result is only used for display here and is not written back into the
            // widget state, so a later provideGlance that still finds no overall balance fetches
            // again.
            ChargeWidgetDataProvider().fetchChargeData(context, stored[ChargeWidgetKeys.ACCOUNT_ID] ?: -1L)
        } else {
            null
        }

        provideContent {
            // currentState is re-read on each recomposition, so a later write to the keys shows up
            // without another fetch.
            val prefs = currentState<Preferences>()
            val overall = prefs[ChargeWidgetKeys.OVERALL_BALANCE]
            // If an overall balance is stored, or nothing was fetched, the data is rebuilt from
            // prefs, and every missing key becomes an empty string or an empty card list. For
            // example, with empty state and a successful fetch, the fetched data is shown until
            // OVERALL_BALANCE is written. With empty state and no fetch result, every field is
            // blank.
            val data = if (overall != null || fetched == null) {
                ChargeWidgetDataProvider.ChargeWidgetData(
                    overallBalance = overall.orEmpty(),
                    walletBalance = prefs[ChargeWidgetKeys.WALLET_BALANCE].orEmpty(),
                    walletName = prefs[ChargeWidgetKeys.WALLET_NAME].orEmpty(),
                    // Only the bank names are stored, and they are all the UI reads of a card.
                    cards = prefs[ChargeWidgetKeys.CARD_BANK_NAMES]?.takeIf { it.isNotEmpty() }
                        ?.split(",").orEmpty().map { Card(bankName = it) },
                    jalaliDate = prefs[ChargeWidgetKeys.JALALI_DATE].orEmpty()
                )
            } else {
                fetched
            }
            // The time comes only from prefs, even when fetched data is shown, so a first fetch
            // alone leaves it blank and ChargeWidgetUI then hides it.
            ChargeWidgetUI(data = data, lastUpdateTime = prefs[ChargeWidgetKeys.LAST_REFRESH].orEmpty())
        }
    }
}

/**
 * Draws a white outer card holding a gradient panel of figures, with the shortcut row beneath it.
 * Every colour is fixed and identical for day and night.
 */
@Composable
fun ChargeWidgetUI(
    data: ChargeWidgetDataProvider.ChargeWidgetData,
    lastUpdateTime: String
) {
    val glanceId = LocalGlanceId.current
    // The context is used to resolve string resources for the month label.
    val context = LocalContext.current

    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(8.dp)
            .background(Color.White)
            .cornerRadius(24.dp)
        , horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // defaultWeight lets the gradient panel take the height left over after the spacer and
        // ButtonsRow.
        Column(
            modifier = GlanceModifier
                .fillMaxWidth()
                .defaultWeight()
                .background(ImageProvider(R.drawable.gradiant_bg_colorpriamy))
                .cornerRadius(16.dp)
                .padding(16.dp)
        ) {
            // Wallet balance, refresh and date section
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the label and wallet balance all the width not used by the
                // refresh/date column, which pushes that column to the row's end.
                Column(modifier = GlanceModifier.defaultWeight()) {
                    // The label is built by concatenation, so an empty walletName makes it start
                    // with a space before the parenthesis.
                    Text(
                        text = data.walletName + " (" + context.getString(R.string.month) + ") ", // balance/month label
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color.Black.copy(alpha = 0.8f),
                                night = Color.Black.copy(alpha = 0.8f)
                            ),
                            fontSize = 12.sp
                        )
                    )
                    Text(
                        text = data.walletBalance,
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color.Black,
                                night = Color.Black
                            ),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                Spacer(modifier = GlanceModifier.width(8.dp))

                Column() {


                    // The whole row, icon and time together, is the tap target. It runs
                    // RefreshAndOpenAppAction as a callback with an empty parameter set.
                    Row(
                        modifier = GlanceModifier.clickable(
                            actionRunCallback<RefreshAndOpenAppAction>(actionParametersOf())
                        )
                        , verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Update time with refresh button
                        Image(
                            provider = ImageProvider(R.drawable.ic_refresh),
                            contentDescription = "رفرش",
                            modifier = GlanceModifier.size(18.dp),
                            colorFilter = ColorFilter.tint(
                                ColorProvider(
                                    day = Color.LightGray,
                                    night = Color.LightGray
                                )
                            )

                        )

                        Spacer(modifier = GlanceModifier.width(4.dp))

                        // A blank time, as on a widget whose state has never held a refresh time,
                        // leaves only the icon visible.
                        if (lastUpdateTime.isNotBlank()) {
                            Text(
                                text = lastUpdateTime,
                                style = TextStyle(
                                    color = ColorProvider(
                                        day = Color.LightGray,
                                        night = Color.LightGray
                                    )
                                )
                            )
                        }


                    }


                    Spacer(modifier = GlanceModifier.height(8.dp))
                    // The date sits in a pale green rounded pill below the refresh row. An empty
                    // jalaliDate still draws the padded pill.
                    Box(
                        modifier = GlanceModifier
                            .background(Color(0xFFD4EAD6))
                            .cornerRadius(24.dp)
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = data.jalaliDate,
                            style = TextStyle(
                                color = ColorProvider(
                                    day = Color(0xFF2E7D32),
                                    night = Color(0xFF2E7D32)
                                ),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
            }

            Spacer(modifier = GlanceModifier.height(8.dp))

            // This is the largest text in the widget, and it is shown as stored, with no
            // formatting applied here.
            Text(
                text = data.overallBalance,
                style = TextStyle(
                    color = ColorProvider(
                        day = Color.Black,
                        night = Color.Black
                    ),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            )


            Spacer(modifier = GlanceModifier.height(8.dp))


            Row(
                modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Banks overlapping icons
                Row(modifier = GlanceModifier.wrapContentWidth()) {
                    // Only the first three cards get icons. Index 0 sits flush, and indices 1 and
                    // 2 get a -8dp start padding so the white circles overlap. The drawable for
                    // each circle comes from Extra.getImageBank, which is given the bank name, the
                    // generic bank drawable and false.
                    data.cards.take(3).forEachIndexed { index, card ->
                        val imageBank =
                            Extra.getImageBank(card.bankName, R.drawable.ic_round_account_balance_24, false)
                        val horizontalOverlap = if (index > 0) -8f else 0f
                        Box(
                            modifier = GlanceModifier
                                .padding(start = horizontalOverlap.dp)
                                .size(24.dp)
                                .background(Color.White)
                                .cornerRadius(12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                provider = ImageProvider(imageBank),
                                modifier = GlanceModifier.size(18.dp), contentDescription = null
                            )
                        }
                    }
                    // With four or more cards, one extra overlapped circle showing "+" follows.
                    // With exactly three or fewer, nothing is added, and the extra cards are not
                    // counted.
                    if (data.cards.size > 3) {
                        val horizontalOverlap =  -8f
                        Box(
                            modifier = GlanceModifier
                                .padding(start = horizontalOverlap.dp)
                                .size(24.dp)
                                .background(Color.White)
                                .cornerRadius(12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "+", style = TextStyle(
                                    color = ColorProvider(
                                        day = Color.Black,
                                        night = Color.Black
                                    ),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                    }
                }
            }


        }

        // The gap separates the gradient panel from the shortcut pills inside the white card.
        Spacer(modifier = GlanceModifier.height(16.dp))

        ButtonsRow()


    }
}


/**
 * Builds two equal-width pills. Each opens MainComposeActivity through actionStartActivity with
 * the same "chkPin" flag and a different "Route" string.
 */
@Composable
fun ButtonsRow() {
    val context = LocalContext.current

    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ActionPill(
            R.string.mowj,
            R.drawable.logo_mowj,
            onClick = actionStartActivity(
                Intent(
                    context,
                    MainComposeActivity::class.java
                ).apply {
                    // Both intents set chkPin to true. Only the Route value, "Home" here and
                    // "AddTransSheet" below, tells the two pills apart.
                    putExtra("chkPin", true)

                    putExtra("Route", "Home")
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a
                    // widget, outside any existing activity task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            ),
            modifier = GlanceModifier.defaultWeight()
        )

        Spacer(modifier = GlanceModifier.width(8.dp))

        // The second pill uses the same intent shape as the first, but with the add-transaction
        // route and the add icon.
        ActionPill(
            R.string.shrt_add_all,
            R.drawable.ic_round_add_24,
            onClick = actionStartActivity(
                Intent(
                    context,
                    MainComposeActivity::class.java
                ).apply {
                    putExtra("chkPin", true)
                    putExtra("Route", "AddTransSheet")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            ),
            modifier = GlanceModifier.defaultWeight()
        )
    }
}

/**
 * The caller's modifier comes first, so a weight passed in applies before the pill's own
 * background, rounding, padding and click. The whole pill, text and icon, is the tap target.
 */
@Composable
fun ActionPill(
    @StringRes title: Int,
    @DrawableRes  icon: Int,
    onClick: Action,
    modifier: GlanceModifier = GlanceModifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .background(Color(0xFFF5F5F5))
            .cornerRadius(24.dp)
            .padding(8.dp)
            .clickable(onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically,

    ) {
        // The title is resolved from the string resource at composition time, so it follows the
        // device locale.
        Text(
            text = context.getString(title), style = TextStyle(
                color = ColorProvider(
                    day = Color.Black,
                    night = Color.Black
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        )

        Spacer(modifier = GlanceModifier.width(8.dp))

        Box(
            modifier = GlanceModifier
                .size(24.dp)
                .background(Color.White)
                .cornerRadius(12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The icon is tinted gray over a white circle, so any original colours in the drawable
            // are replaced.
            Image(
                provider = ImageProvider(icon), modifier = GlanceModifier.size(18.dp), contentDescription = null,
                colorFilter = ColorFilter.tint(
                    ColorProvider(
                        day = Color.Gray,
                        night = Color.Gray
                    )
                )
            )
        }
    }
}
