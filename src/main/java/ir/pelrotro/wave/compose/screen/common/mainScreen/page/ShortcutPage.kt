/*
 * Renders the main shortcut page as one vertically scrolling column: a header, an optional SSL
 * card, agreement and permission banners, suggestions built from today's events, and a grid of
 * shortcut cards. Both ShortcutPage and Suggestions read uiState from a MainScreenVM obtained
 * through hiltViewModel. The page keeps local visibility flags that are read from Setting only
 * when the page first enters composition. The shortcut wizard dialog depends on a view-model flag,
 * which a delayed effect sets from Setting and the dialog's dismiss callback clears.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.Other.TraceFireBase
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.component.core.dialog.shortcutPageWizards
import ir.pelrotro.wave.compose.model.common.Event
import ir.pelrotro.wave.compose.model.common.EventType
import ir.pelrotro.wave.compose.screen.common.eventsScreen.component.EventItem
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.AdsBanners
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.AgreementBanner
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.PermissionBanner
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutHeader
import ir.pelrotro.wave.compose.screen.other.AgreementScreen
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

@Composable
fun ShortcutPage(
    navController: NavController,
    drawerState: DrawerState,
    vm: MainScreenVM = hiltViewModel(),
    goPage: (Int) -> Unit
) {
    val uiState by vm.uiState.collectAsState()
    val scrollState = rememberScrollState()
    val ctx = LocalContext.current
    // A new Setting is built on every recomposition, but it is read only inside remember
    // initializers and the launched effect, so its values are taken once per entry into
    // composition.
    val setting = Setting(ctx)

    // The agreement banner starts visible when getAgreement(3) returns false. Later changes to
    // that setting are not seen until the page is composed again, apart from the AgreementScreen
    // callback below.
    val showAgreementBanner = remember { mutableStateOf(!setting.getAgreement(3)) }
    // The permission banner shows when the stored flag is true, or when storage write permission
    // is missing on an API level below 33. On 33 and above the permission check cannot make this
    // true, so only the flag decides.
    val showPermissionBanner = remember {
        mutableStateOf(
            setting.getIsFrst("chkusrprmsn782kes", false)
                    ||
                    (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED
                            && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        )
    }

    val showAgreementScreen = remember { mutableStateOf(false) }

    // This value is passed to the wizard dialog and also gates the tour-start trace. Nothing on
    // this page changes it after the first read.
    val showWizard = remember {
        mutableStateOf(setting.isFirstShowTour("showWizardShortcutsPage"))
    }

    // Keyed on Unit, so this runs once per entry into composition. The one second delay means the
    // wizard cannot appear during the page's first second.
    LaunchedEffect(Unit) {
        delay(1.seconds)
        vm.updateShowShortcutPageWizard(setting.showWizard("showWizardShortcutsPage"))
    }

    // The dialog exists only while the view-model flag is true. Its dismiss lambda sets the flag
    // to false, which removes the dialog on the next recomposition.
    if (uiState.showShortcutPageWizard) {
        // The event is logged once each time the dialog enters composition while both flags are
        // true.
        if (showWizard.value) {
            LaunchedEffect(Unit) {
                TraceFireBase.TourStarted(0)
            }
        }

        WaveWizardDialog(shortcutPageWizards, showWizard.value) {
            vm.updateShowShortcutPageWizard(false)
        }
    }

    // Closing AgreementScreen through its callback also hides the agreement banner for as long as
    // this composition lives.
    if (showAgreementScreen.value) {
        AgreementScreen { showAgreementScreen.value = false; showAgreementBanner.value = false }
    }

    // The outer column fills the screen and scrolls. The inner column below is capped at 800dp and
    // centered, so wide screens get a centered content strip.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.mowjBg(true))
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ShortcutHeader(navController, drawerState)

        Column(
            modifier = Modifier.widthIn(max = 800.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (uiState.showSSLHelp) { SSlWarning() }

            if (showAgreementBanner.value) {
                AgreementBanner {
                    showAgreementScreen.value = true
                }
            }

            if (showPermissionBanner.value) {
                // Only navigation happens here. The banner flag is not cleared, so the banner
                // stays visible until the page is composed again.
                PermissionBanner { navController.navigate("PermissionScreen") }
            }

            // Suggestions renders nothing when there are no events for today.
            Suggestions(navController)

            ShortcutItems(goPage, navController)
        }

    }
    
}

@Composable
private fun SSlWarning() {
    WaveShadowCard(Modifier
        .fillMaxSize()
        .padding(12.dp)) {
    }
}

/**
 * Reads todayEvents from the view model. When the list is non-empty, it draws a titled row and
 * then a card that lists every event through EventItem, each with its own click handler.
 */
@Composable
private fun Suggestions(
    navController: NavController,
    vm: MainScreenVM = hiltViewModel(),
) {
    val uiState by vm.uiState.collectAsState()

    val TodayEvents = uiState.todayEvents
    val ctx = LocalContext.current
    if(TodayEvents.isNotEmpty()) {
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp)
        ) {
            Icon(
                imageVector = Icons.Rounded.AutoAwesome,
                tint = MaterialTheme.colorScheme.primary,
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.wave_suggestion),
                style = MaterialTheme.typography.titleSmall,
            )
        }

        WaveShadowCard(Modifier
            .fillMaxSize()
            .padding(12.dp)) {

            Column {
                TodayEvents.forEach {event ->
                    val clickSuggestion = remember(ctx, event, navController) {
                        { item: Event ->
                            TraceFireBase.onSuggestion(ctx, event.type)

                            // The route is chosen by comparing the type string with enum names. A
                            // NOTE item with id 5 navigates to "EditNote/5", and a CHK item's id
                            // is converted with toInt before it is appended. Any other type
                            // matches no branch, so nothing navigates, but the trace above has
                            // already been logged.
                            when (item.type) {
                                EventType.NOTE.name -> navController.navigate("EditNote/" + item.id)
                                EventType.INSTALLMENT.name -> navController.navigate("EditInstallment/" + item.id)
                                EventType.PLOAN.name -> navController.navigate("AllPInstallment/" + item.id)
                                EventType.CHK.name -> navController.navigate("EditReceiveById/" + item.id.toInt())
                            }
                        }
                    }

                    EventItem(event, false, clickSuggestion)
                }
            }
        }
    }
}


/**
 * Wide layout is decided from the full window container width, not from the 800dp-capped column.
 * For example, 1080px at density 2.625 is about 411dp, which gives one item per row, while a width
 * above 800dp gives two.
 */
@Composable
private fun ShortcutItems(goPage: (Int) -> Unit, navController: NavController) {
    val windowSize = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
    val isBig = windowSize > 800.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        WaveShadowCard {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                maxItemsInEachRow = if(isBig) 2 else 1
            ) {
                // ShortcutItemsFlow receives the same isBig flag as the FlowRow, so its items can
                // size themselves to match the row limit.
                ShortcutItemsFlow(isBig, goPage)
            }
        }

        // The two cards share the row equally through weight(1f). Each one is at least 110dp tall,
        // and its whole area is clickable.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            WaveShadowCard(Modifier.weight(1f)) {
                Column(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 110.dp)
                        .fillMaxWidth()
                        .clickable {
                            navController.navigate("AllCard")
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.CreditCard,
                        contentDescription = stringResource(R.string.accounts),
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    Text(
                        text = stringResource(R.string.accounts),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }

            WaveShadowCard(Modifier.weight(1f)) {
                Column(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 110.dp)
                        .fillMaxWidth()
                        .clickable {
                            navController.navigate("CalendarScreen")
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Rounded.CalendarMonth,
                        contentDescription = stringResource(R.string.shrt_calendar),
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.secondary
                    )

                    Text(
                        text = stringResource(R.string.shrt_calendar),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }
        }

        // The ad banners come last and take the current context and the nav controller.
        AdsBanners(LocalContext.current, navController)
    }
}
