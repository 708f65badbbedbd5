/*
 * Shows a dialog for choosing how cheques are counted (all cheques or only passed ones), preloads
 * its two radio buttons from the stored Setting, and on save writes the choice, runs the
 * subclass's onDone hook, refreshes the charge widget and closes. Subclasses supply only onDone.
 */
package ir.pelrotro.wave.AccountingPart

import android.content.Context
import android.widget.RadioButton

import com.afollestad.materialdialogs.MaterialDialog

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.widget.ChargeWidgetConfigActivity

abstract class SettingMoujudyDialog(private val c: Context, private val showMoreHlp: Boolean) {
    private val setting = Setting(c)

    fun show() {
        // autoDismiss(false) stops the buttons from closing the dialog on their own, so each
        // handler must call dismiss itself.
        val dialog = MaterialDialog.Builder(c)
                .autoDismiss(false)
                .customView(R.layout.alrt_setting_yourcharge, true)
                .title("تنظیمات موجودی")
                .positiveText("ذخیره")
                .neutralText("بستن")
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .onPositive { d, _ ->
                    setting.setChecksCalculateType((d.findViewById(R.id.rd_allChks) as RadioButton).isChecked)
                    // The setting is already written before this block, so if onDone or the widget
                    // refresh throws, the choice stays saved, the error is printed and the dialog
                    // stays open.
                    try {
                        onDone()
                        ChargeWidgetConfigActivity.updateWidgetChargeInfo(c)
                        d.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.onNeutral { d, _ -> d.dismiss() }
                .show()
        dialog.window?.decorView?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
        // Radio states come from the stored setting each time show() runs, so reopening the dialog
        // reflects the last save.
        val rdAllChks = dialog.findViewById(R.id.rd_allChks) as RadioButton
        val rdPassedChks = dialog.findViewById(R.id.rd_onlyPasChks) as RadioButton
        rdAllChks.isChecked = setting.getChequesCalculateType() == Setting.CHEQUES_ALL
        rdPassedChks.isChecked = setting.getChequesCalculateType() == Setting.CHEQUES_PASSED
    }

    /**
     * Called after the choice is saved and before the charge widget is refreshed.
     */
    abstract fun onDone()
}
