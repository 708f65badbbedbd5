/*
 * Builds the navigation drawer in Compose: a gradient header showing the avatar, name and mobile
 * from MainScreenVM's uiState, followed by groups of entries drawn by the shared Item composable.
 * The menu list is read again on each composition from DynamicServerData and parsed with Gson by
 * menusData. The header's profile actions and the online-features group both depend on that list
 * and do nothing when it is empty. Most click handlers launch drawerState.close() in a coroutine
 * and then navigate or start an activity straight away, so the close animation runs alongside the
 * new screen. Profile pages open in WebViewActivity with the stored "twk23n" value appended as a
 * token query parameter.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.EventNote
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.rounded.MenuBook
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.material.icons.rounded.Construction
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.api.model.AppMenus
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.rotateAnimation
import ir.pelrotro.wave.compose.component.core.rotateInfinite
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import ir.pelrotro.wave.compose.theme.mowjGradiant
import ir.pelrotro.wave.compose.util.DynamicServerData
import kotlinx.coroutines.launch

/**
 * Entry point for the drawer content; the caller supplies the DrawerState so entries can close the
 * same drawer that hosts them, and the NavController that entries use for in-app routes.
 */
@Composable
fun MainDrawerSheet(
    drawerState: DrawerState,
    navController: NavController
) {
    // Status bar insets are removed from the drawer's default insets, so the sheet is not padded
    // for the status bar and the header's gradient box extends up under it.
    ModalDrawerSheet(
        modifier = Modifier.fillMaxHeight(),
        windowInsets = DrawerDefaults.windowInsets
            .exclude(WindowInsets.statusBars)
    ) {
        // The whole sheet scrolls as one column, so the header scrolls away with the entries when
        // the expanded groups are taller than the screen.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Header(state = drawerState)
            ItemsDrawer(drawerState = drawerState, navController = navController)
        }
    }
}

/**
 * Shows the current user from the ViewModel's state and offers two web pages: an edit-profile page
 * whose result is observed, and a profile page opened without a result.
 */
@Composable
private fun Header(
    state: DrawerState,
    vm: MainScreenVM = hiltViewModel()
) {
    val packageContext = LocalContext.current
    val uiState by vm.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // Parsed again on every recomposition; the two click handlers below receive this list and
    // return early when it is empty.
    val menus = packageContext.menusData()
    // The callback runs after the edit page returns, whatever its result code. If no "twk23n"
    // value is stored by then, the name and mobile are reset to fixed text and the avatar to
    // empty, and the empty avatar makes the header fall back to the local placeholder image.
    val profileEditLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val webToken = TinyDB(packageContext).getString("twk23n")
        if (webToken.isNullOrBlank()) {
            vm.updateUserName("خوش آمدید.")
            vm.updateUserMobile("--")
            vm.updateUserAvatar("")
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(mowjGradiant())
            .height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .height(140.dp)
                .wrapContentWidth()
                .padding(5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The 84dp box stacks the avatar and the edit icon. With a blank avatar string the
            // bundled placeholder is drawn; otherwise Coil loads the avatar, and that same
            // placeholder serves as the error image.
            Box(modifier = Modifier.size(84.dp), contentAlignment = Alignment.TopStart) {
                if (uiState.userAvatar.isBlank())
                    Image(
                        painterResource(id = R.drawable.ic_person_placeholder_tr),
                        contentDescription = "avatar_offline",
                        modifier = Modifier
                            .padding(2.dp)
                            .fillMaxSize()
                            .clip(CircleShape)
                            .border(
                                BorderStroke(1.dp, MaterialTheme.colorScheme.onPrimary),
                                CircleShape
                            )
                    )
                else
                    AsyncImage(
                        model = uiState.userAvatar,
                        contentDescription = "avatar",
                        error = painterResource(id = R.drawable.ic_person_placeholder_tr),
                        modifier = Modifier
                            .padding(2.dp)
                            .fillMaxSize()
                            .clip(CircleShape)
                            .border(
                                BorderStroke(1.dp, MaterialTheme.colorScheme.onPrimary),
                                CircleShape
                            ),
                        contentScale = ContentScale.FillBounds
                    )
                // Edit button overlaid on the avatar
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The 4dp spacer here and the 64dp spacer below offset the edit icon from the
                    // box's top-start corner, so it sits over the lower-left part of the avatar.
                    Spacer(modifier = Modifier.width(4.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(64.dp))
                        Icon(
                            Icons.Rounded.Edit,
                            "edit",
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primaryContainer)
                                .clickable {
                                    // Closing runs in its own coroutine, so openPersonalEditPage
                                    // is called at once without waiting for the close animation.
                                    coroutineScope.launch {
                                        state.close()
                                    }
                                    // Goes through the launcher so the result callback above can
                                    // refresh the header state after the edit page finishes.
                                    packageContext.openPersonalEditPage(menus, profileEditLauncher)
                                },
                            tint = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    }
                }
            }
            // The name and mobile come straight from uiState, so calls such as vm.updateUserName
            // in the launcher callback update this text.
            Column(modifier = Modifier.padding(5.dp)) {
                Text(text = uiState.userName, color = MaterialTheme.colorScheme.onPrimary)
                Text(text = uiState.userMobile, color = MaterialTheme.colorScheme.onPrimary)
                OutlinedButton(
                    onClick = {
                        coroutineScope.launch {
                            // As with the edit icon, the page opens without waiting for the drawer
                            // to finish closing.
                            state.close()
                        }
                        packageContext.openProfilePage(menus)
                    },
                    content = {
                        Text(text = stringResource(id = R.string.your_profile))
                    }
                )
            }
        }
    }
}

/**
 * Lays out three sections: a settings entry, a Widgets group of local tools, and an Online
 * features group built from the server menu list. Each group has its own remembered expand flag.
 */
@Composable
private fun ItemsDrawer(
    drawerState: DrawerState,
    navController: NavController,
    vm: MainScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Both flags live in remember, so they survive recomposition and reset to collapsed when
    // ItemsDrawer leaves the composition.
    var widgetsExpanded by remember { mutableStateOf(false) }
    var onlineFeatures by remember { mutableStateOf(false) }

    // This entry navigates without closing the drawer. Its icon spins constantly because animate
    // is true, and expandable only adds the arrow badge, since expanded stays false.
    Item(
        title = stringResource(id = R.string.title_profile),
        icon = Icons.Rounded.Settings,
        expandable = true,
        animate = true,
        onClick = {
            navController.navigate("SettingScreen")
        }
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Tapping toggles widgetsExpanded. The flag also feeds Item's selected state and badge
    // rotation, so an open group is highlighted.
    Item(
        title = stringResource(id = R.string.widgets),
        icon = Icons.Rounded.Construction,
        expanded = widgetsExpanded,
        expandable = true,
        animate = false,
        onClick = {
            widgetsExpanded = !widgetsExpanded
        }
    )
    Spacer(modifier = Modifier.height(6.dp))
    // The tool entries exist only while expanded; WaveAnimatedContent animates between the
    // collapsed and expanded content.
    WaveAnimatedContent(targetState = widgetsExpanded) { expand ->
        if (expand) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The cast needs LocalContext to be an Activity, or it throws ClassCastException.
                // With ZXing's IntentIntegrator, the scan result comes back through that
                // activity's result handling, not through this composable. The torch starts on or
                // off according to the Setting value.
                Item(
                    title = stringResource(id = R.string.barcode_scanner),
                    icon = Icons.Rounded.QrCodeScanner,
                    onClick = {
                        coroutineScope.launch {
                            drawerState.close()
                        }
                        val integrator = IntentIntegrator(context as Activity)
                        integrator.setPrompt(context.resources.getString(R.string.scan_barcode_prompt))
                        integrator.setBeepEnabled(true)
                        integrator.setTorchEnabled(Setting(context)
                            .getActiveTorchOnBarcodeScanner())
                        integrator.initiateScan()
                    }
                )
                // The "Calculator/0", "AllNote/null" and "esteftaat" routes below must match
                // destinations registered on this NavController, or navigate throws.
                Item(
                    title = stringResource(id = R.string.calculator),
                    icon = Icons.Rounded.Calculate,
                    onClick = {
                        coroutineScope.launch {
                            drawerState.close()
                        }
                        navController.navigate("Calculator/0")
                    }
                )
                Item(
                    title = stringResource(id = R.string.note),
                    icon = Icons.AutoMirrored.Rounded.EventNote,
                    onClick = {
                        coroutineScope.launch {
                            drawerState.close()
                        }
                        navController.navigate("AllNote/null")
                    }
                )
                Item(
                    title = stringResource(id = R.string.sharia_questions_market),
                    icon = Icons.AutoMirrored.Rounded.MenuBook,
                    onClick = {
                        coroutineScope.launch {
                            drawerState.close()
                        }
                        navController.navigate("esteftaat")
                    }
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(6.dp))
    // The Wi-Fi icon shows when the list is non-empty and the Wi-Fi-off icon when it is empty. In
    // the empty case the click is ignored, so the group can never expand.
    val menus = context.menusData()
    Item(
        title = stringResource(id = R.string.online_features),
        icon = if (menus.isNotEmpty()) Icons.Rounded.Wifi else Icons.Rounded.WifiOff,
        expanded = onlineFeatures,
        expandable = true,
        animate = false,
        onClick = {
            if (menus.isNotEmpty()) onlineFeatures = !onlineFeatures
        }
    )
    WaveAnimatedContent(targetState = onlineFeatures) { expand ->
        if (expand) {
            Column(
                modifier = Modifier.padding(2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only entries with a non-null menu whose slug is exactly "menus" become rows. For
                // example, an entry with slug "profile-edit" is skipped here and used only by the
                // header's edit icon.
                menus.forEach { item ->
                    item.menu?.let { menu ->
                        if (menu.slug == "menus") {
                            Item(
                                title = menu.name ?: "--",
                                icon = menu.icon,
                                onClick = {
                                    coroutineScope.launch {
                                        drawerState.close()
                                    }
                                    val intent: Intent
                                    if (item.action.equals(
                                            "webview",
                                            ignoreCase = false
                                        )
                                    ) {
                                        intent = Intent(
                                            context,
                                            WebViewActivity::class.java
                                        )
                                        // WebViewActivity reads the page URL from "webadrs" and
                                        // the title from "titles"; the header's profile functions
                                        // use the same two keys.
                                        intent.putExtra("webadrs", item.endpoint)
                                        intent.putExtra("titles", menu.name ?: "--")
                                    } else intent = Intent(
                                        Intent.ACTION_VIEW,
                                        item.endpoint?.toUri()
                                    )
                                    context.startActivity(intent)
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
 * Shared row for every drawer entry. The icon may be an ImageVector or any model Coil accepts,
 * such as a URL string from the server menu. expanded doubles as the selection highlight and
 * drives the arrow rotation, and animate makes the icon spin.
 */
@Composable
private fun Item(
    title: String,
    icon: Any?,
    expanded: Boolean = false,
    expandable: Boolean = false,
    animate: Boolean = false,
    onClick: () -> Unit
) {
    NavigationDrawerItem(
        label = { Text(text = title) },
        selected = expanded,
        onClick = onClick,
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = {
            if (icon is ImageVector) {
                val angle =
                    if (animate) rotateInfinite().value else 0f
                Icon(
                    icon,
                    contentDescription = title,
                    modifier = Modifier.rotate(angle),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                val angle =
                    if (animate) rotateInfinite().value else 0f
                AsyncImage(
                    model = icon,
                    contentDescription = title,
                    modifier = Modifier
                        .size(24.dp)
                        .rotate(angle),
                    placeholder = painterResource(id = R.drawable.logo_mowj),
                    error = painterResource(id = R.drawable.logo_mowj),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
                )
            }
        },
        badge = {
            if (expandable) {
                // The arrow's rotation comes from rotateAnimation with expanded and -90f, so it
                // changes as the group opens and closes. Rows without expandable get no badge at
                // all.
                Icon(
                    Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    contentDescription = "برو",
                    modifier = Modifier.rotate(rotateAnimation(expanded, -90f)),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    )
}

/**
 * Reads the menu JSON stored under BaseContract.DynamicServerData.MENUS and parses it as a list of
 * AppMenus. A null result or an empty list both become emptyList(), so callers only need to check
 * isEmpty().
 */
private fun Context.menusData(): List<AppMenus> {
    val menusString = DynamicServerData(this).get(BaseContract.DynamicServerData.MENUS)
    val menus: List<AppMenus>? = Gson().fromJson(menusString, object : TypeToken<List<AppMenus?>?>() {}.type)
    return if (!menus.isNullOrEmpty()) menus else emptyList()
}

/**
 * Opens the user-activities page in WebViewActivity with the stored token appended as "?token=".
 * With no menus it returns silently; with a blank token it shows a login toast and returns.
 */
private fun Context.openProfilePage(menus: List<AppMenus>) {
    if (menus.isEmpty()) return
    val webToken = TinyDB(applicationContext).getString("twk23n")
    if (webToken.isNullOrBlank()) {
        Toast.makeText(this, R.string.please_login_account, Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent(this, WebViewActivity::class.java)
    // first needs an entry whose menu slug is "user-activities"; with a non-empty list that has
    // none, it throws NoSuchElementException.
    menus.first { it.menu?.slug == "user-activities" }.also { item ->
        intent.putExtra("webadrs", "${item.endpoint}?token=$webToken")
        intent.putExtra("titles", resources.getString(R.string.your_profile))
        startActivity(intent)
    }
}

/**
 * Same checks and URL building as openProfilePage, but it targets the "profile-edit" entry and
 * starts the page through the caller's launcher, so the Header callback runs when the page closes.
 */
private fun Context.openPersonalEditPage(menus: List<AppMenus>, profileEditLauncher: ActivityResultLauncher<Intent>) {
    if (menus.isEmpty()) return

    val webToken = TinyDB(applicationContext).getString("twk23n")
    if (webToken.isNullOrBlank()) {
        Toast.makeText(this, R.string.please_login_account, Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent(this, WebViewActivity::class.java)
    // As above, a non-empty list with no "profile-edit" entry makes first throw
    // NoSuchElementException before any intent is launched.
    menus.first { it.menu?.slug == "profile-edit" }.also { item ->
        intent.putExtra("webadrs", "${item.endpoint}?token=$webToken")
        intent.putExtra("titles", resources.getString(R.string.edit_profile))
        profileEditLauncher.launch(intent)
    }
}
