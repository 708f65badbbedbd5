/*
 * Renders the general settings rows inside a column: a hide-balance switch, pickers for currency
 * unit, language, font and calendar type, and a Persian-numerals switch. Switch rows flip a value
 * in settingVM and then copy the new value into oldSetting, so the two stay equal after each tap.
 * Picker rows do not change any setting themselves; their clicks only set one of the shared dialog
 * flags passed to the constructor to true, and nothing in this class sets them back to false.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import android.content.Context
import android.os.Build

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.FontDownload
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Looks6
import androidx.compose.material.icons.rounded.Money
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingPopUp
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch

import unnamed.LanguageManager

internal class GeneralSettingPageContentLambda3(private val context: Context, private val settingVM: SettingVM, private val oldSetting: Setting, private val showMoneyUnitDialog: MutableState<Boolean>, private val showLangDialog: MutableState<Boolean>, private val showFontDialog: MutableState<Boolean>, private val showCalendarDialog: MutableState<Boolean>, private val calendarTypeDelegate: MutableState<BaseContract.CalendarType>) {
  @Composable
  operator fun invoke(items: ColumnScope) {
      val hideBalanceTitle = stringResource(R.string.hide_balance)
      val hideBalanceHint = context.getString(R.string.hlp_hide_sharj)
      val visibilityOff = Icons.Rounded.VisibilityOff
      val hideBalanceChecked = settingVM.activeHideSharj.value
      // remember keys on settingVM and oldSetting, so the same lambda is reused across
      // recompositions until one of those objects is replaced.
      val onHideBalanceToggle = remember(settingVM, oldSetting) {
        {
          settingVM.activeHideSharj.value = !settingVM.activeHideSharj.value
          // Runs after the flip, so oldSetting receives the new value: a false state becomes true
          // in both settingVM and oldSetting.
          oldSetting.activeHideSharj = settingVM.activeHideSharj.value
        }
      }
      SettingSwitch(hideBalanceTitle, hideBalanceHint, visibilityOff, null, false, hideBalanceChecked, false, null, onHideBalanceToggle)
      val currencyTitle = stringResource(R.string.currency_unit)
      val money = Icons.Rounded.Money
      val moneyUnit = settingVM.moneyUnitText.value
      // Keyed on the flag object, so a new MutableState passed in yields a new lambda that writes
      // to it.
      val onMoneyUnitClick = remember(showMoneyUnitDialog) {
        {
          showMoneyUnitDialog.value = true
        }
      }
      SettingPopUp(currencyTitle, money, true, moneyUnit, false, onMoneyUnitClick)
      val languageTitle = stringResource(R.string.app_language)
      val language = Icons.Rounded.Language
      // A new LanguageManager is built on each recomposition; this method creates three in total,
      // each from the same context.
      val languageName = LanguageManager(context).getCurrentLanguage().getDisplayName()
      val onLanguageClick = remember(showLangDialog) {
        {
          showLangDialog.value = true
        }
      }
      SettingPopUp(languageTitle, language, false, languageName, false, onLanguageClick)
      val fontTitle = stringResource(R.string.font_name)
      val fontDownload = Icons.Rounded.FontDownload
      // Shows the name of the font object currently held in settingVM.fontApp.
      val fontName = settingVM.fontApp.value.name
      val onFontClick = remember(showFontDialog) {
        {
          showFontDialog.value = true
        }
      }
      SettingPopUp(fontTitle, fontDownload, true, fontName, false, onFontClick)
      // Below API level 26 the calendar-type row is not emitted at all, so no control here can set
      // showCalendarDialog.
      if(Build.VERSION.SDK_INT >= 26) {
        val calendarTypeTitle = stringResource(R.string.select_calendar_type)
        val calendarMonth = Icons.Rounded.CalendarMonth
        // Reads the title from the shared calendarTypeDelegate state rather than from settingVM.
        val calendarTitle = calendarTypeDelegate.value.getTitle()
        val onCalendarClick = remember(showCalendarDialog) {
          {
            showCalendarDialog.value = true
          }
        }
        SettingPopUp(calendarTypeTitle, calendarMonth, true, calendarTitle, false, onCalendarClick)
      }
      val faNumTitle = stringResource(R.string.fa_nums_in_app)
      val faNumHint = context.getString(R.string.hlp_fa_nums)
      val looks6 = Icons.Rounded.Looks6
      // Passed in the seventh argument of SettingSwitch, separately from the checked value.
      val faNum = LanguageManager(context).faNum()
      // Shown as checked only while the current language allows Persian numerals
      val faNumChecked = LanguageManager(context).faNum() && settingVM.faNumApp.value
      val onFaNumToggle = remember(settingVM, oldSetting) {
        {
          settingVM.faNumApp.value = !settingVM.faNumApp.value
          // Only the stored faNumApp flag changes; the checked value above still also depends on
          // faNum().
          oldSetting.faNumApp = settingVM.faNumApp.value
        }
      }
      SettingSwitch(faNumTitle, faNumHint, looks6, null, false, faNumChecked, faNum, null, onFaNumToggle)
  }
}
