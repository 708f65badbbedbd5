/*
 * Draws a PIN lock screen that calls onSucceeded once the typed digits equal the stored password
 * or a biometric check passes. LockScreen puts LockContent in a raised z-index box. LockContent
 * owns the entered digits and the dialog and prompt flags, and picks a portrait or landscape
 * layout. Both layouts are built from TimeDisplay, FourCircles, Numbers and CircleWithNumber.
 * Keypad callbacks append or drop digits in the shared state, and each recomposition compares that
 * state with the password. When the fingerprint flag is set, InitFinger opens the system biometric
 * prompt and reports back through callbacks that clear the flag.
 */
package ir.pelrotro.wave.compose.screen.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Backspace
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate
import ir.pelrotro.wave.compose.theme.mowjGradiant2
import ir.pelrotro.wave.compose.util.calendarToStringWithDay
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun LockScreen(onBack: (() -> Unit)? = null, onSucceeded: () -> Unit) {
    Box(modifier = Modifier.zIndex(30f)) {
        LockContent(onBack, onSucceeded)
    }
}

@Composable
private fun LockContent(onBack: (() -> Unit)? = null, onSucceeded: () -> Unit) {

    // rememberSaveable keeps the typed digits across configuration changes such as rotation. The
    // flags below use plain remember, so they reset on recreation.
    var enteredPass by rememberSaveable {
        mutableStateOf("")
    }

    var showHelpDialog by remember {
        mutableStateOf(false)
    }
    var enableFinger by remember {
        mutableStateOf(false)
    }

    var showFingerMsg by remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    // A new Setting is built on every recomposition, so the password and hint are read fresh each
    // time they are compared or shown.
    val setting = Setting(context)

    // The constant key makes this run once each time LockContent enters composition. Fingerprint
    // is offered only when the activeBiometric setting is on, the API level is 23 or higher, and
    // BiometricManager reports BIOMETRIC_WEAK as usable. showFingerMsg copies the result, so the
    // prompt opens by itself on first show.
    LaunchedEffect(123) {
        setting.apply {
            enableFinger =
                activeBiometric && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BiometricManager.from(
                    context
                ).canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_WEAK
                ) == BiometricManager.BIOMETRIC_SUCCESS
            Log.d("init Finger", "enableFinger: $enableFinger")
            showFingerMsg = enableFinger
        }
    }

    val orientation = LocalConfiguration.current.orientation

    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        // Both layouts get the same callbacks. The delete lambda uses dropLast(1), which leaves an
        // empty string unchanged, so pressing delete with nothing typed is harmless.
        PortraitUi(
            enteredPass, enableFinger, { showHelpDialog = true }, { showFingerMsg = true },
            { enteredPass = enteredPass.dropLast(1) }, { enteredPass += it })
    } else {
        LandScapeUi(
            enteredPass, enableFinger, { showHelpDialog = true }, { showFingerMsg = true },
            { enteredPass = enteredPass.dropLast(1) }, { enteredPass += it })
    }
    if (showHelpDialog) {
        // If the stored hint is null or empty, the dialog falls back to the initial_pin_code
        // string resource.
        HelpDialog(
            text = if (!setting.getHintPass().isNullOrEmpty()) setting.getHintPass() else
                stringResource(
                    id = R.string.initial_pin_code
                )
        ) {
            showHelpDialog = false
        }
    }
    // Both outcomes clear showFingerMsg, which removes InitFinger from composition. Only success
    // also unlocks.
    if (showFingerMsg)
        InitFinger(onError = { showFingerMsg = false }, onSucceeded = {
            showFingerMsg = false
            onSucceeded.invoke()
        })

    // For example, with a stored pass of "1234", the fourth tap makes enteredPass "1234". It is
    // cleared before onSucceeded so the screen does not stay unlocked with digits still held. With
    // four wrong digits, the branch below runs instead.
    if (enteredPass == setting.pass) {
        enteredPass = ""
        onSucceeded.invoke()
    } else if (enteredPass.length >= 4) {
        // This branch leaves composition once the digits are cleared. Its effect therefore runs
        // again for every later wrong four-digit entry.
        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) {
            scope.launch {
                // wrong pin: clear the entered digits
                enteredPass = ""
            }
        }
    }

    // Back is always intercepted. Without onBack, a FragmentActivity host finishes its whole task.
    // For any other context, the press is swallowed and nothing happens.
    BackHandler(true) {
        if (onBack != null) {
            onBack.invoke()
        } else
            if (context is FragmentActivity) {
                context.finishAffinity()
            }
    }
}

@Composable
private fun PortraitUi(
    pass: String,
    enableFinger: Boolean,
    onHelpDialog: () -> Unit,
    onFinger: () -> Unit,
    onDeleted: () -> Unit,
    onNumClick: (String) -> Unit
) {
    // The weighted spacers share the free height equally between the clock, the dots, the keypad
    // and the optional fingerprint button.
    Column(
        modifier = Modifier
            .background(mowjGradiant2())
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.weight(1f))
        TimeDisplay(Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.weight(1f))
        FourCircles(pass)
        Spacer(modifier = Modifier.weight(1f))
        Numbers(onHelpDialog, onDeleted, onNumClick)
        // The fingerprint button and its spacer appear only when biometrics were found usable.
        if (enableFinger) {
            Spacer(modifier = Modifier.weight(1f))
            CircleWithNumber(txt = "finger") {
                onFinger.invoke()
            }
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun LandScapeUi(
    pass: String,
    enableFinger: Boolean,
    onHelpDialog: () -> Unit,
    onFinger: () -> Unit,
    onDeleted: () -> Unit,
    onNumClick: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .background(mowjGradiant2())
            .fillMaxSize()
            .padding(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Landscape lays out the clock, keypad and dot column side by side, with equal weighted
        // gaps.
        Spacer(modifier = Modifier.weight(1f))
        TimeDisplay(Modifier)
        Spacer(modifier = Modifier.weight(1f))
        Numbers(onHelpDialog, onDeleted, onNumClick)
        Spacer(modifier = Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FourCircles(pass)
            Spacer(modifier = Modifier.size(12.dp))
            // LocalInspectionMode also shows the fingerprint button in design previews, where
            // enableFinger is never true.
            if (enableFinger || LocalInspectionMode.current)
                CircleWithNumber(txt = "finger") {
                    onFinger.invoke()
                }
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun Numbers(onHelpDialog: () -> Unit, onDeleted: () -> Unit, onNumClick: (String) -> Unit) {
    // The grid fills rows of three in layout direction. In a left-to-right layout the rows read 3
    // 2 1, 6 5 4, 9 8 7, then help, 0 and delete.
    val items = listOf("3", "2", "1", "6", "5", "4", "9", "8", "7", "?", "0", "rmv")
    LazyVerticalGrid(
        columns = GridCells.Fixed(3), modifier = Modifier
            .width(210.dp)
            .height(300.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(items) { item ->

            CircleWithNumber(
                txt = item
            ) {
                // The clicked label picks the action: "?" opens the hint, "rmv" deletes, and any
                // other label is a digit appended to the entry.
                when (it) {
                    "?" -> onHelpDialog()
                    "rmv" -> onDeleted.invoke()
                    else -> {
                        onNumClick.invoke(it)
                    }
                }
            }
        }
    }
}

@Composable
private fun InitFinger(
    onError: () -> Unit,
    onSucceeded: () -> Unit
) {
    val context = LocalContext.current
    // BiometricPrompt needs a FragmentActivity. Any other host gets a toast and onError, which
    // clears the prompt flag in the caller.
    if (context !is FragmentActivity) {
        Toast.makeText(
            context,
            stringResource(R.string.fingerprint_not_supported),
            Toast.LENGTH_SHORT
        ).show()
        onError.invoke()
        return
    }
    // The callbacks run on the main executor, so the toasts and Compose state writes inside them
    // happen on the main thread.
    val biometricPrompt = BiometricPrompt(
        context,
        ContextCompat.getMainExecutor(context),
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Missing hardware or no enrolled biometrics show a sensor toast. A user cancel or
                // the password button stays silent. Every other code shows its number and message.
                when (errorCode) {
                    BiometricPrompt.ERROR_HW_NOT_PRESENT, BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                        Toast.makeText(
                            context,
                            R.string.biometric_sensor_unavailable,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {

                    }

                    else -> {
                        Toast.makeText(
                            context,
                            "خطای $errorCode رخ داد: \n$errString",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                // Every error path ends here, so the prompt flag is cleared and the PIN pad stays
                // usable.
                onError.invoke()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onSucceeded.invoke()
            }

            // The library reports each rejected attempt here while its dialog stays open. This
            // code still treats one rejection as an error and clears the flag.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toast.makeText(
                    context,
                    R.string.identity_verification_failed,
                    Toast.LENGTH_SHORT
                ).show()
                onError.invoke()
            }
        }
    )
    // A negative button text is required when device-credential fallback is not allowed. Here its
    // label points the user back to PIN entry.
    val promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(stringResource(R.string.biometric_login_to))
        .setSubtitle(stringResource(R.string.app_nameSahih))
        .setNegativeButtonText(stringResource(R.string.password_login))
        .build()

    // This is called during composition, so the prompt opens as soon as InitFinger is composed.
    biometricPrompt.authenticate(promptInfo)
}

@Composable
fun TimeDisplay(
    modifier: Modifier,
) {
    val context = LocalContext.current
    val setting = Setting(context)
    val calendarType = setting.calendarType

    val pd = PersianDate()
    // The loop below refreshes this once a second. LaunchedEffect cancels the loop when
    // TimeDisplay leaves composition.
    var currentTime by remember { mutableLongStateOf(System.currentTimeMillis()) }

    LaunchedEffect(Unit) {
        while (true) {
            currentTime = System.currentTimeMillis()
            delay(1000)
        }
    }

    // The text is reformatted only when currentTime changes. "hh:mm" is a 12-hour clock without AM
    // or PM, so 14:05 shows as 02:05.
    val formattedTime = remember(currentTime) {
        val timeFormatter = SimpleDateFormat("hh:mm", Locale.getDefault())
        timeFormatter.format(Date(currentTime))
    }


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = formattedTime,
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.displayLarge,
        )
        // The Jalali calendar shows the PersianDate string and the day name on two lines.
        // Otherwise the commas in calendarToStringWithDay become line breaks.
        Text(
            text = if (calendarType == BaseContract.CalendarType.Jalali)
                "${pd.string}\n${Extra.getDayName(pd.dayOfWeek, false)}"
            else
                calendarToStringWithDay().replace(",", "\n"),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

@Composable
fun FourCircles(pass:String) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Dot i is filled when more than i digits are typed. For example, "12" fills the first two
        // dots and outlines the last two.
        Circle(pass.isNotEmpty())
        Spacer(modifier = Modifier.width(8.dp))
        Circle(pass.length > 1)
        Spacer(modifier = Modifier.width(8.dp))
        Circle(pass.length > 2)
        Spacer(modifier = Modifier.width(8.dp))
        Circle(pass.length > 3)
    }
}

@Composable
fun CircleWithNumber(
    txt: String,
    onClick: (String) -> Unit = {},
) {
    // Buttons use onPrimary at 30% alpha for the disc, and the same color at full alpha for their
    // label.
    val circleColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = .3f)

    // Clipping to CircleShape before clickable makes both the touch ripple and the tap area round.
    // The click reports the button's own label.
    Box(
        modifier = Modifier
            .size(64.dp)
            .clip(CircleShape)
            .clickable { onClick(txt) },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            val radius = size.minDimension / 2
            drawCircle(
                color = circleColor,
                radius = radius,
                center = Offset(size.width / 2, size.height / 2)
            )
        }

        // The three special labels become icons, with the label used as the content description.
        // Every other label is drawn as large text.
        when (txt) {
            "finger", "?", "rmv" -> Icon(
                imageVector = when (txt) {
                    "?" -> Icons.Rounded.Help
                    "rmv" -> Icons.Rounded.Backspace
                    else -> Icons.Rounded.Fingerprint
                },
                contentDescription = txt,
                modifier = Modifier.align(Alignment.Center),
                tint = circleColor.copy(alpha = 1f)
            )

            else -> Text(
                text = txt,
                modifier = Modifier.align(Alignment.Center),
                color = circleColor.copy(alpha = 1f),
                style = MaterialTheme.typography.displaySmall,
            )
        }
    }
}

@Composable
fun Circle(fill: Boolean) {
    val circleColor = MaterialTheme.colorScheme.onPrimary

    // AnimatedContent animates the switch between a filled dot and a 1dp outline whenever fill
    // changes.
    AnimatedContent(targetState = fill) { fill ->
        Canvas(modifier = Modifier.size(24.dp)) { // Canvas with a width and height of 24dp
            val radiusPx = size.minDimension / 2 // Radius of the circle

            drawCircle(
                color = circleColor,
                radius =  radiusPx,
                style = if (fill) Fill else Stroke(width = 1.dp.toPx())
            )
        }
    }
}
