/*
 * Draws the SMS screen's top bar, a titled app bar on a 60% opaque surface-variant background with
 * a back action and a help icon. Back pops the navigation stack, and help only flips the view
 * model's help-dialog flag. A private helper builds a sample bank SMS whose amount is two random
 * digits followed by "000" and passes it to the view model's addBankSms.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM
import kotlin.random.Random

@Composable
fun TopBar(
    controller: NavController,
    vm: BankSmsScreenVM = hiltViewModel()
) {
    // copy(0.6f) keeps the surface-variant color but sets its alpha to 0.6.
    SimpleTopBar(
        title = stringResource(id = R.string.unregistered_sms),
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(0.6f)
        ),
        onBackClick = remember(controller) {
            {
                // The enclosing lambda is remembered with controller as its key, so recompositions
                // reuse the same callback until a different controller is passed in.
                controller.popBackStack()
            }
        },
        actions = {
            IconButton(onClick = { vm.updateShowHelpDialog(true) }) {
                // The click sets the help flag to true, and nothing in this bar sets it back to
                // false.
                Icon(Icons.Rounded.Help, "")
            }
        })
}

// Adds a sample bank SMS with a random amount; not wired to any button
private fun addRandomBankSms(vm: BankSmsScreenVM) = vm.addBankSms(
    BankSms(
        0L,
        "2022-08-24",
        "18:26",
        "+",
        "" + (Random.nextInt(10)) + Random.nextInt(10) + "000",
        "صادرات",
        "بانک صادرات\n" +
                "انتقال:1,200,000+\n" +
                "حساب:22004\n" +
                "مانده:2,247,120\n" +
                "1205-18:01"
    )
)
