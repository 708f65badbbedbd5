/*
 * Renders a developer screen driven entirely by DevQueryViewModel. It shows a column of buttons
 * that start test-data and validation actions on the view model, a text field for an SQL query
 * with a button to run it, and a selectable output area. The query text is read from and written
 * to model.query, and every button is disabled while model.isBusy is true. The view model comes
 * from Hilt by default, and navController is used only by the top bar's navigation icon.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

/**
 * The opt-in is required because the Material3 TopAppBar is marked as experimental API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DevQueryScreen(
    navController: NavController,
    model: DevQueryViewModel = hiltViewModel()
) {
    // The content first applies the Scaffold's paddingValues so it sits below the top bar, then
    // adds a further 16dp inset. Vertical scrolling keeps the buttons, the 150dp field and the
    // output reachable on short screens.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { DevQueryTitle() },
                navigationIcon = { DevQueryNavigationIcon(navController) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("داده آزمایشی")
            // This notice tells the user that the sample rows carry the [WAVE-TEST] tag and can be
            // removed with the clear button below.
            Text(
                text = "برای بررسی سریع نسخه نصب‌شده، داده‌های نمونه را بسازید. داده‌های ساخته‌شده با برچسب [WAVE-TEST] قابل حذف هستند.",
                modifier = Modifier.padding(top = 6.dp, bottom = 10.dp)
            )

            // This button and the five that follow share the same enabled condition, so while
            // isBusy holds true none of them can start another operation from this screen.
            Button(
                onClick = { model.insertPreciseScenario() },
                modifier = Modifier.fillMaxWidth(),
                enabled = model.isBusy.value.not()
            ) {
                ScenarioButtonText(model)
            }

            OutlinedButton(
                onClick = { model.clearTestData() },
                modifier = Modifier.fillMaxWidth(),
                enabled = model.isBusy.value.not()
            ) {
                ClearTestDataButtonText()
            }

            OutlinedButton(
                onClick = { model.insertThisMonthExamples() },
                modifier = Modifier.fillMaxWidth(),
                enabled = model.isBusy.value.not()
            ) {
                ThisMonthButtonText()
            }

            OutlinedButton(
                onClick = { model.insertYearlyScatterSamples() },
                modifier = Modifier.fillMaxWidth(),
                enabled = model.isBusy.value.not()
            ) {
                YearlyScatterButtonText()
            }

            OutlinedButton(
                onClick = { model.validateAnalysisEngine() },
                modifier = Modifier.fillMaxWidth(),
                enabled = model.isBusy.value.not()
            ) {
                ValidateButtonText()
            }

            Text("اجرای مستقیم SQL")
            // The field is controlled: it displays model.query.value and writes each edit straight
            // back, so executeQuery can read the current text from the model.
            TextField(
                value = model.query.value,
                onValueChange = { model.query.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                label = { QueryLabel() }
            )

            // Alignment.End follows layout direction, so this button sits at the trailing edge,
            // which is the left edge in a right-to-left layout.
            Button(
                onClick = { model.executeQuery() },
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.End),
                enabled = model.isBusy.value.not()
            ) {
                ExecuteButtonText()
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Wrapping the output in SelectionContainer lets the user select and copy the text
            // that SelectionText renders from the model.
            SelectionContainer {
                SelectionText(model)
            }
        }
    }
}
