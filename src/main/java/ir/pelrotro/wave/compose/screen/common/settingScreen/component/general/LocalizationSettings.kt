/*
 * Three dialogs let the user pick the app language, font and calendar type. Each one gives
 * WaveDialogSelector a map from integer keys to labels and reads the first key of the confirmed
 * list. The language dialog acts on its own: it sets the language through LanguageManager, keeps
 * SettingVM's Persian-digit flag in step, and relaunches MainComposeActivity. The font and
 * calendar dialogs only report the choice through onSelect and then call their close callback.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.general

import android.content.Intent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.FontDownload
import androidx.compose.material.icons.rounded.Language
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.component.core.WaveDialogSelector
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract.CalendarType
import ir.pelrotro.wave.compose.infrastructure.BaseContract.FontType
import unnamed.LanguageManager
import unnamed.LanguageManager.Lang

@Composable
fun LangSelector(
    settingVM: SettingVM,
    onCloseClick: () -> Unit
) {
    val context = LocalContext.current
    WaveDialogSelector(
        title = stringResource(id = R.string.select_language),
        items = mapOf(
            1 to "فارسی (Persian)",
            2 to "English (انگلیسی) -beta",
        ),
        selectedItems = listOf(),
        confirm = stringResource(id = R.string.select),
        icon = Icons.Rounded.Language,
        onConfirmClick = {
            if (it.isEmpty()) {
                // Confirming with nothing selected only closes the dialog, so the language and
                // settings stay unchanged.
                onCloseClick.invoke()
            } else {
                // Only key 1 means Persian, so any other key, such as 2, falls to English.
                val lang = if (it[0] == 1) Lang.FA else Lang.EN
                LanguageManager(context).setLanguage(lang = lang)
                // Both the observable faNumApp and setting.faNumApp are set to the same value,
                // which is true only for Persian.
                settingVM.run {
                    faNumApp.value = lang == Lang.FA
                    setting.faNumApp = lang == Lang.FA
                }
                // Restart the main screen so the new language takes effect
                context.startActivity(Intent(context, MainComposeActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK drops the current task's back stack, so no
                    // screen drawn in the old language can be returned to.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            }
        },
        onCloseClick = onCloseClick
    )
}

/**
 * Keys are FontType ordinals and labels are the constant names, with the current font preselected.
 * On confirm the key is mapped back to its name and then to the constant by valueOf, and a key
 * with no entry falls back to "IRANSANS".
 */
@Composable
fun FontAppSelector(
    currentFont: FontType,
    onClose: () -> Unit,
    onSelect: (FontType) -> Unit
) = WaveDialogSelector(
    title = stringResource(id = R.string.select_font),
    items = FontType.entries.associate { it.ordinal to it.name },
    selectedItems = listOf(currentFont.ordinal),
    confirm = stringResource(id = R.string.select),
    icon = Icons.Rounded.FontDownload,
    onConfirmClick = {
        val selected =
            FontType.valueOf(FontType.entries.associate { it.ordinal to it.name }[it[0]] ?: "IRANSANS")
        onSelect.invoke(selected)
        onClose()
    },
    onCloseClick = onClose
)

/**
 * Key 0 is Gregorian and key 1 is Jalali, and the current type is preselected by identity
 * comparison.
 */
@Composable
fun CalendarTypeSelector(
    type: CalendarType,
    onClose: () -> Unit,
    onSelect: (CalendarType) -> Unit
) = WaveDialogSelector(
    title = stringResource(id = R.string.select_calendar_type),
    items = mapOf(
        0 to CalendarType.Gregorian.getTitle(),
        1 to CalendarType.Jalali.getTitle()
    ),
    selectedItems = listOf(if (type === CalendarType.Jalali) 1 else 0),
    confirm = stringResource(id = R.string.select),
    icon = Icons.Rounded.CalendarMonth,
    onConfirmClick = {
        if (it.isEmpty()) {
            onClose.invoke()
        } else {
            // Any key other than 1 is taken as Gregorian, and onClose runs only after onSelect.
            onSelect.invoke(if (it[0] == 1) CalendarType.Jalali else CalendarType.Gregorian)
            onClose()
        }
    },
    onCloseClick = { onClose() }
)
