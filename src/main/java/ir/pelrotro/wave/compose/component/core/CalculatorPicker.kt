/*
 * Offers a calculator in two ways: as a modal dialog opened from a button, or as a navigation
 * destination shown in a bottom card. In the dialog path, a saveable flag shows CalculatorDialog
 * and the result returns through a callback. In the navigation path, the button navigates to a
 * route carrying the value and key. On confirm, CalculatorSheet writes "result" and "key" into the
 * previous back-stack entry's saved state, and a destination listener registered by the button
 * reads them back. Both paths force left-to-right layout around Calculator.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import ir.pelrotro.wave.R
import ir.wave.composecalculator.Calculator

@Composable
fun CalculatorIcon(
    value: String? = null,
    roundResult: Boolean = true,
    onResult: (String) -> Unit
) {
    // rememberSaveable keeps the dialog open across configuration changes.
    val showDial = rememberSaveable { mutableStateOf(false) }
    FilledIconButton(onClick = { showDial.value = true }) {
        Text(stringResource(R.string.calculator))
    }
    if (showDial.value) CalculatorDialog(
        defValue = if (value?.isBlank() == true) null else value?.toDoubleOrNull(),
        roundResult = roundResult,
        onDismiss = { showDial.value = false }) {
        // Hides the dialog before handing the result on.
        showDial.value = false
        onResult(it)
    }
}

@Composable
fun CalculatorIcon(
    key: Int?,
    navController: NavController,
    value: String? = null,
    roundResult: Boolean = true,
    onResult: (String) -> Unit = {}
) {
    // A blank value becomes null, which the string template writes into the route as the text
    // "null"; with key 3 and rounding the route is "CalculatorRoundRslt/null?key=3".
    val defValue = if (value?.isBlank() == true) null else value
    FilledIconButton(onClick = {
        val origin = navController.currentBackStackEntry
        navController.navigate(if (roundResult) "CalculatorRoundRslt/$defValue?key=$key" else "Calculator/$defValue?key=$key")
        // The calculator screen leaves its result and key in the saved state of the entry it returns to
        lateinit var listener: NavController.OnDestinationChangedListener
        listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            val result =
                controller.currentBackStackEntry?.savedStateHandle?.getStateFlow<String?>(
                    "result",
                    null
                )?.value
            val retKey =
                // Any?: on the calculator's own entry "key" is the route's String argument
                controller.currentBackStackEntry?.savedStateHandle?.getStateFlow<Any?>(
                    "key",
                    null
                )?.value
            // Matching the key keeps a result requested by another CalculatorIcon from reaching
            // this callback; a null key matches only a null stored key.
            if (result != null && retKey == key) {
                // Removing both values stops a later destination change from delivering the same
                // result again.
                controller.currentBackStackEntry?.savedStateHandle?.run {
                    remove<String>("result")
                    remove<Any>("key")
                }
                onResult(result)
            }
            // The origin entry was captured before navigating, so the listener removes itself only
            // once navigation is back on that entry, after the result check has run for it.
            if (controller.currentBackStackEntry === origin) controller.removeOnDestinationChangedListener(listener)
        }
        navController.addOnDestinationChangedListener(listener)
    }) {
        Text(stringResource(R.string.calculator))
    }
}

@Composable
fun CalculatorSheet(
    key: Int?,
    navController: NavHostController,
    defValue: Double? = null,
    roundResult: Boolean = true
) {
    // Holds the latest value reported by Calculator; confirming before any report sends "".
    val finalResult = rememberSaveable { mutableStateOf("") }
    BottomCardForNavController(
        fabButtons = {
            FloatingActionButton(onClick = {
                navController.previousBackStackEntry?.savedStateHandle?.let {
                    it["result"] = finalResult.value
                    it["key"] = key
                }
                navController.popBackStack()
            }) {
                Text(stringResource(R.string.confirm))
            }
        },
        onClose = { navController.popBackStack() },
        content = {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Runs on each composition of this block, clearing focus from whatever held
                    // it.
                    LocalFocusManager.current.clearFocus()
                    Calculator(
                        defValue = defValue,
                        isRound = roundResult,
                    ) { finalResult.value = it }
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalculatorDialog(
    defValue: Double? = null,
    roundResult: Boolean = true,
    onDismiss: () -> Unit,
    onResult: (String) -> Unit,
) {
    // Height is capped at 550dp and clipped to rounded corners. Dismissing calls onDismiss, which
    // in CalculatorIcon hides the dialog without a result.
    BasicAlertDialog(
        onDismiss,
        Modifier
            .heightIn(max = 550.dp)
            .clip(RoundedCornerShape(14.dp))
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Calculator(defValue = defValue, isRound = roundResult) { onResult(it) }
        }
    }
}
