/*
 * Draws the top part of the settings screen and holds a hidden developer menu reached from it.
 * SettingHeader lays out a fixed-height box with a back button, a nearly invisible second button,
 * and a centered logo with the app name and a version line. The faint button calls devOps, which
 * opens a text-input dialog and picks an action from what was typed. One of those actions calls
 * smsTestDialog, which asks for a sender number and then an SMS body in two chained dialogs before
 * passing them to the Parser.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.MaterialDialog.InputCallback
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.SplashScreenActivity
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.regex.Parser
import kotlin.system.exitProcess

/**
 * smsParser defaults to a Hilt-provided view model, so callers normally pass only the
 * NavController; the same Parser instance is handed to devOps for the SMS test path.
 */
@Composable
fun SettingHeader(
    navController: NavController,
    smsParser: Parser = hiltViewModel()
) {
    // Read here during composition so the version Text below can append it in parentheses.
    val appName = stringResource(id = R.string.myket)

    val context = LocalContext.current

    val topPartHeight = 320.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(topPartHeight),
        contentAlignment = Alignment.TopStart
    ) {

        // Forcing left-to-right keeps the back button on the left and the faint button on the
        // right, whatever the app's layout direction is.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(
                    onClick = { navController.popBackStack() },
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .statusBarsPadding()
                ) {
                    Icon(painter = painterResource(id = R.drawable.back_24px), contentDescription = "Back")
                }

                // The weighted spacer takes all free width, pushing the second button to the far
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // At alpha 0.1 the button is barely visible but still receives clicks, and it is
                // the only way into devOps from this screen.
                IconButton(
                    onClick = { devOps(context, smsParser, navController) },
                    modifier = Modifier
                        .alpha(0.1f)
                ) {
                    Icon(painter = painterResource(id = R.drawable.arrowrep_24px), contentDescription = "Back")
                }
            }
        }

        // The Column fills the same Box as the Row and draws over it; the two weight(1f) spacers
        // split the leftover height equally, so the logo and texts sit vertically centered.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //logo
            Spacer(modifier = Modifier.weight(1f))

            val logo = rememberAsyncImagePainter(model = R.drawable.logo_mowj)

            Image(
                painter = logo,
                contentDescription = "حسابداری موج",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onPrimary),
                modifier = Modifier
                    .clickable {
                        // A new TinyDB is built on each tap, and if no regex version has been
                        // stored the toast shows the default 1.
                        Toast
                            .makeText(
                                context,
                                "Regex version: ${TinyDB(context).getLong(BankSmsRepository.KEY_REGEX_VERSION, 1)}",
                                Toast.LENGTH_LONG
                            )
                            .show()
                    }
                    .height(82.dp)
                    .width(90.dp)
                    .padding(bottom = 12.dp)
            )

            Text(
                text = stringResource(id = R.string.app_nameSahih),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.W600,
            )

            Text(
                text = "${stringResource(id = R.string.changelog_header_version)} 28.3.10 ($appName)",
                color = MaterialTheme.colorScheme.onPrimary
            )

            Spacer(modifier = Modifier.weight(1f))

        }
    }

}

/**
 * The branches are checked in order and only the first match runs, so an input that contains both
 * "puv42" and "regextest" takes the migration path. The first code must match exactly, the second
 * code and "login" are compared in lower case, the next two only need to appear anywhere in the
 * input, and "web:" must be a prefix. Input that matches none of these closes the dialog with no
 * effect.
 */
fun devOps(c: Context, smsParser: Parser?, navController: NavController) {
    val dialog = MaterialDialog.Builder(c)
        .input(c.resources.getString(R.string.developer_only), null, object : InputCallback {
            override fun onInput(dialog: MaterialDialog, input: CharSequence) {
                if (input.toString() == "131272") {
                    navController.navigate("DevQuery")
                } else if (input.toString().lowercase() == "898989" || input.toString()
                        .lowercase() == "login"
                ) {
                    c.startActivity(Intent(c, NativeLoginActivity::class.java))
                } else if(input.toString().contains("puv42")){
                    // After this call a toast is shown and, 2000 ms later, the process is ended
                    // with exit code 0. The delay is posted to the main looper so the toast can
                    // appear before the app closes.
                    SplashScreenActivity.migrateDb(42,false,c)
                    Toast.makeText(c, c.resources.getString(R.string.wait_three_seconds), Toast.LENGTH_SHORT).show()
                    Handler(Looper.getMainLooper()).postDelayed({
                        exitProcess(0)
                    }, 2000)

                } else if(input.toString().contains("regextest")){
                    // smsParser is nullable here, so the test dialog opens only when a Parser was
                    // supplied.
                    if (smsParser!=null)
                        smsTestDialog(c,smsParser)
                } else if (input.toString().startsWith("web:")) {
                    val intent = Intent(c, WebViewActivity::class.java)
                    // substring(4) removes the "web:" prefix, so "web:abc" passes "abc" to
                    // WebViewActivity under the "webadrs" extra.
                    intent.putExtra("webadrs", input.toString().substring(4))
                    c.startActivity(intent)
                }
            }
        })
        .positiveText(c.resources.getString(R.string.go))
        .show()

    // The safe calls skip the custom rounded background if the shown dialog has no window or decor
    // view.
    dialog.window?.decorView?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)

}

fun smsTestDialog(c: Context, smsParser: Parser){
    // The second dialog is built inside the first dialog's callback, so the SMS body is asked for
    // only after a number is entered, and senderNo is captured for use in the inner callback.
    val numberDialog = MaterialDialog.Builder(c).input("number", null) { _, number ->
        val senderNo = number.toString()
        MaterialDialog.Builder(c)
            .input("sms", null) { _, sms ->
                val smsBody = sms.toString()
                // Nothing is stored when isNotAddOnSms returns false or when listRegexBanks is
                // empty; each case shows its own toast. Otherwise addSms2DB receives the sender,
                // the body, the current time in milliseconds, true and a new Setting.
                if (!smsParser.isNotAddOnSms(smsBody)) {
                    Toast.makeText(
                        c, c.resources.getString(R.string.contains_sensitive_word),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (smsParser.listRegexBanks.isEmpty()) {
                    Toast.makeText(
                        c, c.resources.getString(R.string.regex_list_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    smsParser.addSms2DB(senderNo, smsBody, System.currentTimeMillis(), true, Setting(c))
                }
            }
            .positiveText(c.resources.getString(R.string.register))
            .show()
    }.positiveText(c.resources.getString(R.string.after)).show()
    // The rounded background is applied to the number dialog here; the SMS dialog created in the
    // callback gets no such call.
    val window = numberDialog.window
    if (window != null) {
        val decorView = window.decorView
        if (decorView != null) {
            decorView.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
        }
    }
}
