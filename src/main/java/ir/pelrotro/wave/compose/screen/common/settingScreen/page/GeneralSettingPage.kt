/*
 * Builds the general settings screen: a scaffold with a back-navigating top bar, whose body is a
 * scrollable column of cards for the app PIN lock, appearance, regional options, SMS and category
 * navigation, and reminders. Each dialog has its own boolean flag. A row sets the flag, the dialog
 * is composed while the flag is true, and the dialog's close callback clears it. Most changes are
 * written twice: once to the view model's observable state, which the switches and check marks
 * read back, and once to its setting object. Whether notifications are enabled is re-read on every
 * resume, and that decides whether the reminder time row is shown.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Password
import androidx.compose.material.icons.rounded.Pin
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.Style
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveInputDialog
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.dialog.WaveTimePickerDialog
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract.ThemeType
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.DarkModeSetting
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingDivider
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingItem
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.general.CalendarTypeSelector
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.general.ChangePassDialog
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.general.FontAppSelector
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.general.LangSelector
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.general.MoneyUnitSelector
import ir.pelrotro.wave.compose.screen.common.smsScreen.component.SmsSettingDialog
import ir.pelrotro.wave.compose.theme.LightPinkGreenScheme
import ir.pelrotro.wave.compose.theme.LightPurpleBlueScheme
import ir.pelrotro.wave.compose.theme.mowjBg

/**
 * Public entry point of the screen. The back arrow pops the navigation back stack. The same
 * controller is handed to the body so its rows can navigate to other routes.
 */
@Composable
fun GeneralSettingPage(navController: NavController) {
    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(R.string.general_settings),
                onBackClick = { navController.popBackStack() }
            )
        },
        content = { paddingValues ->
            Content(paddingValues,controller = navController)
        }
    )
}

/**
 * Renders all rows and dialogs. Dialogs are composed before the column but appear above it, so the
 * order of the `if` blocks does not affect layout. It re-reads the view model and its setting
 * object on each composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(paddingValues: PaddingValues, controller: NavController) {
    val context = LocalContext.current
    // Every read and write below goes through this one instance and its `setting` field, so the
    // switches and the stored values stay in step.
    val viewModel = SettingVM.getInstance(context)
    val setting = viewModel.setting

    // Dialog flags use rememberSaveable, so an open dialog stays open across configuration changes
    // such as rotation.
    var isLanguageSelectorDialogVisible by rememberSaveable { mutableStateOf(false) }
    var isFontSelectorDialogVisible by rememberSaveable { mutableStateOf(false) }
    var showHintDialog by rememberSaveable { mutableStateOf(false) }
    var changePwdDialog by rememberSaveable { mutableStateOf(false) }
    var enterPasword by rememberSaveable { mutableStateOf(false) }
    var changeMoneyUnit by rememberSaveable { mutableStateOf(false) }
    var calendarSetting by rememberSaveable { mutableStateOf(false) }
    var showTimePicker by rememberSaveable { mutableStateOf(false) }
    var showSmsSettings by rememberSaveable { mutableStateOf(false) }
    // Plain remember, not saveable, starting at true. The resume handler at the end of the
    // function overwrites it with the real notification state.
    var notificationsEnabled by remember { mutableStateOf(true) }
    // Copied from the view model only on first composition. After that, this local is what the
    // selector shows, and each selection updates it together with the setting and the view model.
    var calendarType by rememberSaveable { mutableStateOf(viewModel.calendarType.value) }

    // Unlike calendarType, the selected unit is read straight from the view model each time.
    // Selecting a unit does not clear changeMoneyUnit here, so only onClose hides the selector.
    if (changeMoneyUnit) MoneyUnitSelector(
        selectedMoneyUnit = viewModel.moneyUnit.intValue,
        onClose = { changeMoneyUnit = false },
        onSelect = { newMoneyUnitId ->
            setting.moneyUnit = newMoneyUnitId
            // Ensure viewmodel state matches
            viewModel.moneyUnit.intValue = newMoneyUnitId
            viewModel.updateMoneyUnitText(context)
        }
    )

    // Writes the chosen font to the setting and then to the view model's state, which is what this
    // selector reads as its current font. Closing is left to onClose.
    if (isFontSelectorDialogVisible) FontAppSelector(
        currentFont = viewModel.fontApp.value,
        onClose = { isFontSelectorDialogVisible = false },
        onSelect = {
            setting.fontApp = it
            viewModel.fontApp.value = it
        }
    )

    // Receives the whole view model, so any locale change is applied inside LangSelector rather
    // than here.
    if (isLanguageSelectorDialogVisible) LangSelector(
        settingVM = viewModel,
        onCloseClick = { isLanguageSelectorDialogVisible = false }
    )

    // The selection is written to three places: the local state the selector displays, the
    // setting, and the view model.
    if (calendarSetting) CalendarTypeSelector(
        type = calendarType,
        onClose = { calendarSetting = false },
        onSelect = {
            calendarType = it
            setting.calendarType = it
            viewModel.calendarType.value = it
        }
    )

    // Pre-filled with the stored hint. Confirming saves whatever text was entered and closes the
    // dialog, while cancelling leaves the hint unchanged.
    if (showHintDialog) {
        WaveInputDialog(
            title = stringResource(R.string.change_hint),
            description = stringResource(R.string.hlp_hintpswrd),
            initialValue = setting.hintPass,
            onCloseClick = { showHintDialog = false },
            onConfirmClick = {
                setting.hintPass = it
                showHintDialog = false
            }
        )
    }

    // Given the stored password as oldPass. Only after onChanged fires is the new password saved
    // and a confirmation toast shown. Closing without a change leaves the password as it was.
    if (changePwdDialog) {
        ChangePassDialog(
            oldPass = setting.pass,
            onClose = { changePwdDialog = false },
            onChanged = { newPass ->
                changePwdDialog = false
                setting.pass = newPass
                Toast.makeText(context, R.string.password_changed, Toast.LENGTH_SHORT).show()
            }
        )
    }

    // Gatekeeper for turning the PIN screen on. It asks for the current password with a numeric
    // keyboard and passes 4 as both the minimum and maximum length. A wrong entry only shows a
    // toast and keeps the dialog open for another try.
    if (enterPasword) WaveInputDialog(
        title = stringResource(R.string.current_password),
        description = stringResource(id = R.string.pin_required),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
        icon = Icons.Rounded.Pin,
        minLength = 4,
        maxLength = 4,
        onCloseClick = { enterPasword = false },
        onConfirmClick = {
            if (setting.pass == it) {
                // The dialog is closed first, and only then is the PIN screen flag flipped. This
                // dialog is opened only while the flag is false, so the flip turns the PIN screen
                // on.
                enterPasword = false
                // Toggles from the current value instead of setting true. The setting then copies
                // the view model's value, so the two cannot disagree.
                viewModel.activePinScreen.value = !viewModel.activePinScreen.value
                setting.activePinScreen = viewModel.activePinScreen.value
            } else
                Toast.makeText(
                    context,
                    R.string.incorrect_current_password,
                    Toast.LENGTH_SHORT
                ).show()
        }
    )

    // Confirming stores the hour and minute in the setting and also caches the formatted text in
    // the view model. The reminder row displays that cached text directly.
    if (showTimePicker) {
        // Shown as the settings show a stored time: the minute padded, 9:05 as "9:05".
        WaveTimePickerDialog(
            onDismiss = { showTimePicker = false },
            onConfirm = { time ->
                viewModel.tomorrowAlarmTime.value = SettingVM.timeText(intArrayOf(time.hour, time.minute))
                setting.setTomorrowAlarmTime(time.hour, time.minute)
                showTimePicker = false
            }
        )
    }

    // Receives the nav controller, so the SMS dialog can move to other routes itself.
    if (showSmsSettings)
        SmsSettingDialog(
            navController = controller,
            onCloseClick = { showSmsSettings = false }
        )

    // background comes before padding, so the screen colour also fills the area under the
    // scaffold's insets. The content is scrollable because the cards can be taller than the
    // screen.
    Column(
        modifier = Modifier
            .background(MaterialTheme.mowjBg(true))
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Security card. The sticky-app row inside it appears only while the PIN screen is active,
        // so it vanishes as soon as the PIN is turned off.
        WaveShadowCard(
            modifier = Modifier.padding(7.dp),
            content = {
                SettingItem(
                    stringResource(R.string.remove_app_password), Icons.Rounded.Pin, false,
                    customTextRightSupport = {
                        Switch(
                            checked = viewModel.activePinScreen.value,
                            onCheckedChange = {
                                if (!viewModel.activePinScreen.value) enterPasword = true
                                else {
                                    // Reached only when the PIN screen is already on, so turning
                                    // it off needs no password. Turning it on goes through the PIN
                                    // dialog instead. The switch's reported value is ignored, and
                                    // the state is flipped from the view model itself.
                                    viewModel.activePinScreen.value = !viewModel.activePinScreen.value
                                    setting.activePinScreen = viewModel.activePinScreen.value
                                }
                            }
                        )
                    },
                    onShortClick = {
                        if (!viewModel.activePinScreen.value) enterPasword = true
                        else {
                            // Same logic as the switch, so tapping the row text behaves exactly
                            // like tapping the switch.
                            viewModel.activePinScreen.value = !viewModel.activePinScreen.value
                            setting.activePinScreen = viewModel.activePinScreen.value
                        }
                    }
                )

                if (viewModel.activePinScreen.value)
                    SettingItem(
                        stringResource(R.string.app_sticky),
                        Icons.Rounded.Lock,
                        false,
                        customTextRightSupport = {
                            Switch(
                                checked = viewModel.isStickyApp.value,
                                onCheckedChange = {
                                    viewModel.isStickyApp.value = !viewModel.isStickyApp.value
                                    setting.isStickyApp = viewModel.isStickyApp.value
                                }
                            )
                        },
                        onShortClick = {
                            viewModel.isStickyApp.value = !viewModel.isStickyApp.value
                            setting.isStickyApp = viewModel.isStickyApp.value
                        }
                    )

                SettingDivider()

                SettingItem(
                    stringResource(R.string.change_hint),
                    Icons.Rounded.Lightbulb,
                    false,
                    onShortClick = { showHintDialog = !showHintDialog }
                )

                SettingItem(
                    stringResource(R.string.change_password),
                    Icons.Rounded.Password,
                    false,
                    onShortClick = { changePwdDialog = !changePwdDialog }
                )

            }
        )

        // Appearance card. It holds the dark-mode choice and one colour button per theme. The
        // check mark follows viewModel.theme, so picking a theme moves the check at once.
        WaveShadowCard(
            modifier = Modifier.padding(7.dp),
            content = {
                DarkModeSetting(
                    viewModel.darkMode.intValue
                ) {
                    // The new dark-mode id goes to the view model state first, which
                    // DarkModeSetting reads, and then to the setting.
                    viewModel.darkMode.intValue = it
                    setting.darkMode = it
                }
                SettingDivider()
                SettingItem(stringResource(R.string.app_theme), Icons.Rounded.Style, true, null)

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.padding(bottom = 7.dp)
                ) {
                    // Dynamic Theme Button (only for Android S+)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Each theme column has weight 1. With three columns each takes a third of
                        // the row, and below Android 12 the two remaining columns take half each.
                        Column(
                            Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The button is tinted with the device's wallpaper-based light primary
                            // colour, so its colour depends on the device.
                            FilledIconButton(
                                onClick = {
                                    viewModel.theme.value = ThemeType.DYNAMIC
                                    setting.theme = ThemeType.DYNAMIC
                                },
                                colors = IconButtonDefaults.filledIconButtonColors(
                                    containerColor = dynamicLightColorScheme(context).primary
                                ),
                                modifier = Modifier.fillMaxSize(0.8f),
                                content = {
                                    if (viewModel.theme.value == ThemeType.DYNAMIC) {
                                        // White check drawn only on the button whose ThemeType
                                        // matches the view model's current theme. The other
                                        // buttons stay empty.
                                        Icon(Icons.Rounded.Check, null, tint = Color.White)
                                    }
                                }
                            )
                            // Caption under the dynamic-theme button, centred by the column's
                            // horizontal alignment.
                            Text(stringResource(R.string.dynamic_theme))
                        }
                    }

                    // Purple-Blue Theme Button
                    Column(
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Shows the light variant's primary colour whatever the dark-mode setting
                        // is. Clicking stores PURPLE_BLUE in both the view model and the setting.
                        FilledIconButton(
                            onClick = {
                                viewModel.theme.value = ThemeType.PURPLE_BLUE
                                setting.theme = ThemeType.PURPLE_BLUE
                            },
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = LightPurpleBlueScheme.primary
                            ),
                            modifier = Modifier.fillMaxSize(0.8f),
                            content = {
                                if (viewModel.theme.value == ThemeType.PURPLE_BLUE) {
                                    // Marks PURPLE_BLUE as selected when it is the current theme.
                                    Icon(Icons.Rounded.Check, null, tint = Color.White)
                                }
                            }
                        )
                        // Caption under the purple-blue button.
                        Text(stringResource(R.string.purple_blue_theme))
                    }

                    // Pink-Green Theme Button
                    Column(
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Like the purple-blue button, but it stores PINK_GREEN and shows that
                        // scheme's light primary colour.
                        FilledIconButton(
                            onClick = {
                                viewModel.theme.value = ThemeType.PINK_GREEN
                                setting.theme = ThemeType.PINK_GREEN
                            },
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = LightPinkGreenScheme.primary
                            ),
                            modifier = Modifier.fillMaxSize(0.8f),
                            content = {
                                if (viewModel.theme.value == ThemeType.PINK_GREEN) {
                                    // Marks PINK_GREEN as selected when it is the current theme.
                                    Icon(Icons.Rounded.Check, null, tint = Color.White)
                                }
                            }
                        )
                        // Caption under the pink-green button.
                        Text(stringResource(R.string.pink_green_theme))
                    }
                }
            }
        )

        // Uses the same API 31 check as the dynamic button, so this help text appears only when
        // that button is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Dimmed to 70% opacity and padded like the note under the regional card, so both read
            // as footnotes.
            Text(
                stringResource(R.string.hlp_dynamic_mode),
                modifier = Modifier
                    .padding(start = 7.dp, end = 7.dp, bottom = 12.dp)
                    .alpha(0.7f)
            )
        }

        // Regional card. Every row here only sets a flag, and the matching dialog at the top of
        // the function does the actual change.
        WaveShadowCard(
            modifier = Modifier.padding(7.dp),
            content = {
                SettingItem(stringResource(R.string.change_locale), null, false,
                    onShortClick = { isLanguageSelectorDialogVisible = true }
                )
                SettingItem(
                    stringResource(R.string.change_money_unit), null, false,
                    onShortClick = { changeMoneyUnit = true }
                )
                SettingItem(
                    stringResource(R.string.change_font), null, false,
                    onShortClick = { isFontSelectorDialogVisible = true }
                )
                SettingItem(
                    stringResource(R.string.calendar_type), null, false,
                    onShortClick = { calendarSetting = true }
                )
            }
        )

        // Footnote placed right under the locale, unit, font and calendar rows, which it refers
        // to.
        Text(
            stringResource(R.string.no_change_in_previous_transactions),
            modifier = Modifier
                .padding(start = 7.dp, end = 7.dp, bottom = 12.dp)
                .alpha(0.7f)
        )

        // Category management and permissions open other screens by route string. Those strings
        // must match the routes registered in the nav graph, or navigate will fail.
        WaveShadowCard(
            modifier = Modifier.padding(7.dp),
            content = {
                SettingItem(
                    stringResource(R.string.sms_detection), Icons.Rounded.Sms, false,
                    onShortClick = { showSmsSettings = true }
                )
                SettingItem(
                    stringResource(R.string.category_management), Icons.Rounded.Category, true,
                    onShortClick = {
                        controller.navigate("AllTransactionCategory")
                    }
                )
                SettingItem(
                    stringResource(R.string.permissions_management), Icons.Rounded.WorkspacePremium, false,
                    onShortClick = {
                        controller.navigate("PermissionScreen")
                    }
                )
            }
        )
        // Reminder card. The time row is hidden while notifications are off, because
        // notificationsEnabled is cleared on resume. The note switch toggles packageSms in the
        // view model and the setting, the same way the PIN row does.
        WaveShadowCard(
            modifier = Modifier.padding(7.dp),
            content = {
                if (notificationsEnabled)
                    SettingItem(
                        stringResource(R.string.sent_reminder_of_pay_to_tomorrow_in_hour), null, false,
                        customTextRightSupport = {
                            Text(viewModel.tomorrowAlarmTime.value)
                        },
                        onShortClick = { showTimePicker = true }
                    )
                SettingItem(
                    stringResource(R.string.reminder_note), null, false,
                    customTextRightSupport = {
                        Switch(
                            checked = viewModel.packageSms.value,
                            onCheckedChange = {
                                viewModel.packageSms.value = !viewModel.packageSms.value
                                setting.packageSms = viewModel.packageSms.value
                            }
                        )
                    },
                    onShortClick = {
                        viewModel.packageSms.value = !viewModel.packageSms.value
                        setting.packageSms = viewModel.packageSms.value
                    }
                )
            }
        )
        // Fills any space left under the last card.
        Spacer(Modifier.weight(1f))
    }
    // Remembered with context as the key, so the same handler is passed to ComposableLifecycle on
    // each recomposition, and a new one is built only if the context changes.
    val lifecycleEvent = remember(context) {
        { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME)
                // Reads the system notification setting each time the screen resumes. For example,
                // if the user blocks notifications in system settings and returns, the reminder
                // time row disappears.
                notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
    // The lifecycle hook is attached after the layout, so notificationsEnabled updates on the next
    // resume.
    ComposableLifecycle(onEvent = lifecycleEvent)
}
