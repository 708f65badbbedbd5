/*
 * Labels here are fixed strings written in place, not string resources; only ScenarioButtonText
 * and SelectionText read DevQueryViewModel state, isBusy and result, so only they change while
 * jobs run.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

// The labels and small parts of DevQueryScreen.

@Composable
internal fun DevQueryTitle() = Text("ابزار توسعه‌دهنده")

/**
 * popBackStack leaves the page; with nothing to pop it returns false and nothing happens.
 */
@Composable
internal fun DevQueryNavigationIcon(navController: NavController) =
    IconButton(onClick = { navController.popBackStack() }) {
        // The AutoMirrored arrow flips when the layout runs right to left.
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "بازگشت")
    }

/** Says that a job is running while one is. */
@Composable
internal fun ScenarioButtonText(model: DevQueryViewModel) =
    Text(if (model.isBusy.value) "در حال اجرا…" else "ساخت سناریوی دقیق")

@Composable
internal fun ClearTestDataButtonText() = Text("حذف داده‌های آزمایشی")

@Composable
internal fun ThisMonthButtonText() = Text("ساخت نمونه‌های این ماه")

@Composable
internal fun YearlyScatterButtonText() = Text("ساخت نمونه‌های پراکنده یک سال")

@Composable
internal fun ValidateButtonText() = Text("بررسی درستی موتور تحلیل")

@Composable
internal fun QueryLabel() = Text("دستور SQL")

@Composable
internal fun ExecuteButtonText() = Text("اجرا")

/** The outcome of the last job or query. */
@Composable
internal fun SelectionText(model: DevQueryViewModel) = Text(model.result.value)
