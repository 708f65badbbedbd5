package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R

internal class ReportListChequesTextItem(
    private val setting: Setting
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope
    ) {
        ReportListSettingsItem(setting)
    }
}

/** Under the totals: which cheques the balance counts (the setting the report was built with). */
@Composable
internal fun ReportListSettingsItem(setting: Setting) {
        val modifier = Modifier
            .fillMaxWidth()
        // Only Setting.CHEQUES_ALL picks the all-cheques caption. Any other value shows the
        // passed-or-cashed caption.
        val st = if (setting.chequesCalculateType == Setting.CHEQUES_ALL) {
            stringResource(R.string.all_checks_calculated)
        } else {
            stringResource(R.string.only_passed_cashed_checks)
        }
        Text(
            text = st,
            modifier = modifier
                .padding(
                    all = 7.dp
                ),
        )
    }
