/*
 * Draws the reminder block of the general settings: a switch for the next-day task reminder, a row
 * showing the alarm time and, when generatedNotifDelegate is false, a warning text. Toggling the
 * switch flips activeTomorrowAlarm in settingVM and copies it into oldSetting. Tapping the time
 * row only sets showAlarmDialog to true. The same generatedNotifDelegate value is passed to the
 * switch and the time row and also decides whether the warning appears.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingPopUp
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch

internal class GeneralSettingPageContentLambda5(private val settingVM: SettingVM, private val oldSetting: Setting, private val showAlarmDialog: MutableState<Boolean>, private val generatedNotifDelegate: MutableState<Boolean>) {
  @Composable
  operator fun invoke(items: ColumnScope) {
      val tomorrowReminderTitle = stringResource(R.string.tomorrow_task_reminder)
      val visibilityOff = Icons.Rounded.VisibilityOff
      val generatedNotif = generatedNotifDelegate.value
      val alarmChecked = settingVM.activeTomorrowAlarm.value
      val onAlarmToggle = remember(settingVM, oldSetting) {
        {
          settingVM.activeTomorrowAlarm.value = !settingVM.activeTomorrowAlarm.value
          oldSetting.activeTomorrowAlarm = settingVM.activeTomorrowAlarm.value
        }
      }
      // generatedNotif goes into the seventh argument, where the other settings page passes its
      // own flag; the checked state comes from activeTomorrowAlarm alone.
      SettingSwitch(tomorrowReminderTitle, null, visibilityOff, null, true, alarmChecked, generatedNotif, null, onAlarmToggle)
      val alarmTimeTitle = stringResource(R.string.alarm_time)
      val alarmTime = settingVM.tomorrowAlarmTime.value
      val timeEnabled = generatedNotifDelegate.value
      val onAlarmTimeClick = remember(showAlarmDialog) {
        {
          showAlarmDialog.value = true
        }
      }
      SettingPopUp(alarmTimeTitle, null, true, alarmTime, timeEnabled, onAlarmTimeClick)
      // The warning is emitted only while generatedNotifDelegate is false.
      if(!generatedNotifDelegate.value) {
        val warningText = stringResource(R.string.notification_permission_warning)
        val error = MaterialTheme.colorScheme.error
        // Horizontal padding of 7 dp and an alpha of 0.7 draw the error-colored warning slightly
        // faded.
        val modifier = Modifier.padding(horizontal = 7.dp).alpha(0.7f)
        Text(warningText, modifier, error)
      }
  }
}
