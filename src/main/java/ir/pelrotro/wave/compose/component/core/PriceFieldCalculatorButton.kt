/*
 * Shows a calculator icon only when enabled, picking the CalculatorIcon overload that takes key
 * and navController when a NavController exists and the plain overload otherwise. Either way the
 * result passes through filterOnlyDigits with supportDecimal before reaching onValueChange.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.extension.filterOnlyDigits

/**
 * Calculator icon of the price text field; uses the navigating variant when a NavController is available.
 */
internal class PriceFieldCalculatorButton(
    private val enabled: Boolean,
    private val navController: NavController?,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val supportDecimal: Boolean,
    private val key: Int
) {
    @Composable
    fun Content() {
        // When disabled nothing is emitted, so the field has no icon at all.
        if (enabled) {
            if (navController != null) {
                // The callback is remembered on onValueChange and supportDecimal, so it is rebuilt
                // only when one of them changes.
                CalculatorIcon(key, navController, value, onResult = remember(onValueChange, supportDecimal) {
                    { result -> onValueChange(filterOnlyDigits(result, supportDecimal)) }
                })
            } else {
                CalculatorIcon(value, onResult = remember(onValueChange, supportDecimal) {
                    { result -> onValueChange(filterOnlyDigits(result, supportDecimal)) }
                })
            }
        }
    }
}
