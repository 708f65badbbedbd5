/*
 * Draws the main screen's top icon row and sends each tap to a page, dialog or drawer. Counts for
 * unread chats, events and remaining subscription days come from MainScreenVM's uiState, and
 * MainHeaderIcons hands them to the private helpers below. A stored flag decides whether the
 * changelog icon is shown. A screen-local flag decides whether the changelog dialog is open.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.SupportAgent
import androidx.compose.material.icons.rounded.TipsAndUpdates
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.WaveHeaderCard
import ir.pelrotro.wave.compose.component.core.dialog.ChangeLogDialog
import ir.pelrotro.wave.compose.component.core.wiggleAnimation
import ir.pelrotro.wave.compose.datastore.DataStoreKeys
import ir.pelrotro.wave.compose.datastore.rememberPreference
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import kotlinx.coroutines.launch

@Composable
fun MainHeaderIcons(
    modifier: Modifier = Modifier,
    navController: NavController,
    drawerState: DrawerState,
    vm: MainScreenVM = hiltViewModel(),
) {
    val mainScreenState by vm.uiState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The icon is shown while this preference is true, and it defaults to true, so it appears
    // until the user first taps it.
    var showChangeLog by rememberPreference(DataStoreKeys.SHOW_CHANGELOG_KEY, defaultValue = true)
    val rawEvents = mainScreenState.eventsCount
    val chatcount = mainScreenState.unreadChat
    // rememberSaveable keeps an open dialog open across configuration changes such as rotation.
    var showChangeLogDialog by rememberSaveable { mutableStateOf(false) }
    // ChangeLogDialog is called outside the Row, so the header layout stays the same whether or
    // not the dialog is open.
    if (showChangeLogDialog) {
        ChangeLogDialog(
            context = LocalContext.current,
            onCloseClick = {
                showChangeLogDialog = false
            }
        )
    }
    Row(
        modifier = modifier
            .padding(start = 7.dp, top = 20.dp, end = 7.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // The row is forced left-to-right so the icons keep this order even when the surrounding
        // layout is right-to-left, as it is for the Persian labels.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.Help,
                    "آموزش",
                    modifier = Modifier.clickable { vm.updateShowShortcutPageWizard(true) },
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
                Support(navController,chatcount,context)
                Events(navController, rawEvents)
                // This hides the icon on the next recomposition once the preference is written as
                // false.
                if (showChangeLog) {
                    ChangeLogIcon(
                        onClick = {
                            showChangeLogDialog = true
                            showChangeLog = false
                        }
                    )

                }
                // The empty Text with weight 1 acts as a flexible spacer. It pushes VipButton and
                // the menu icon to the far end of the row.
                Text("", modifier = Modifier.weight(1f))
                VipButton(navController)
                Icon(
                    Icons.Rounded.Menu, "منو کشویی",
                    modifier = Modifier.clickable {
                        // A coroutine is needed because openDrawer is called from a coroutine
                        // here, while a click handler is plain code.
                        coroutineScope.launch {
                            openDrawer(drawerState)
                        }
                    },
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }


    }
}

/**
 * Shows a tips icon that keeps wiggling while it is on screen, and passes taps to the caller.
 */
@Composable
private fun ChangeLogIcon( onClick: () -> Unit) {
    Icon(
        Icons.Rounded.TipsAndUpdates, "تغییرات جدید",
        modifier = Modifier.clickable { onClick() }.rotate(wiggleAnimation()),
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
private fun Support(navController: NavController,unreadChat: Int, context:Context) {
    // The badge's box and the icon both open the support page.
    val openSupport = {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("webadrs", "https://support.example/")
        context.startActivity(intent)
    }
    BadgedBox(
        badge = {
            if (unreadChat > 0) {
                Badge(

                ) {
                    // Counts are capped for display: 42 shows "42" and 150 shows "+99".
                    val badgeNumber =
                        if (unreadChat > 99) "+99" else unreadChat.toString()
                    Text(
                        text = badgeNumber,
                    )
                }
            }
        },
        modifier = Modifier.clickable(onClick = openSupport),
    ) {
        // The icon only wiggles while unreadChat is nonzero. At zero the rotation is a fixed 0
        // degrees.
        val rotation = if(unreadChat==0) 0f else wiggleAnimation()
        Icon(
            Icons.Rounded.SupportAgent,
            "پشتیبانی",
            modifier = Modifier.clickable(onClick = openSupport).rotate(rotation),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

@Composable
private fun Events(navController: NavController,events:Long){
    // composition.value stays null until the asset has loaded, and LottieAnimation draws nothing
    // until then.
    val composition = rememberLottieComposition(
        LottieCompositionSpec.Asset("lottie/icon_notif.json")
    )

    // The "**" key path matches every layer, so all strokes in the animation take the theme's
    // onSecondary color.
    val lottieProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.STROKE_COLOR,
            MaterialTheme.colorScheme.onSecondary.toArgb(),
            "**"
        ),

        )
    BadgedBox(
        badge = {
            if(events>0){
                Badge(

                ) {
                    // The badge text is capped the same way as in Support, so anything above 99
                    // reads "+99".
                    val badgeNumber =
                        if (events > 99) "+99" else events.toString()
                    Text(
                        text = badgeNumber,
                    )
                }
            }
        },
        modifier = Modifier.clickable { navController.navigate("AllEvent") },
    ) {
        // With pending events an animated icon loops forever, and with none a static bell is
        // drawn, so the motion itself signals new events.
        if (events>0){
            LottieAnimation(
                composition.value,
                modifier = Modifier.size(34.dp),
                iterations = LottieConstants.IterateForever,
                dynamicProperties = lottieProperties
            )
        }else{
            Icon(
                Icons.Filled.Notifications,
                "رویدادها",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }
}

@Composable
private fun VipButton(navController: NavController, vm: MainScreenVM = hiltViewModel()){
    val context = LocalContext.current
    val mainScreenState by vm.uiState.collectAsState()
    val days = mainScreenState.dayLeft
    val composition =  rememberLottieComposition(LottieCompositionSpec.Asset("lottie/purple_diamond.lottie"))
    WaveHeaderCard (
        modifier = Modifier.clickable { navController.navigate("UpgradeScreen") },
        shape = CircleShape,
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy((-6).dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(start = 10.dp)
            ) {
                // The day label appears only for a positive count. For example, dayLeft 5 shows
                // the label followed by "5", while 0 or less shows only the buy-subscription text.
                if(days>0){
                    Text(
                        stringResource(id = R.string.day),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
                Text(
                    if(days<=0) stringResource(id = R.string.buy_subscription) else days.toString(),
                    color = MaterialTheme.colorScheme.onPrimary
                )
                LottieAnimation(
                    composition.value,
                    modifier = Modifier.size(40.dp),
                    iterations = LottieConstants.IterateForever,
                )
            }
        },
    )
}
