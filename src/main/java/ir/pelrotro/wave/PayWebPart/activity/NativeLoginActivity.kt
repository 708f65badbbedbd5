/*
 * Draws the sign-in form with Compose and drives it entirely from NativeLoginViewModel's uiState.
 * Each keystroke goes to the view model, which copies it into the state, and the fields redraw
 * from that state. The button calls login with the application context and stays disabled while
 * loading is true. When loggedIn turns true, a toast is shown, RESULT_OK is set and the activity
 * finishes. The back arrow finishes without setting a result, so the caller receives the default
 * cancelled result.
 */
package ir.pelrotro.wave.PayWebPart.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.theme.WaveAndroidTheme
import unnamed.LanguageManager

/**
 * The sign-in screen: username and password, sent by [NativeLoginViewModel]; once signed in the
 * token is kept and the screen closes.
 */
@AndroidEntryPoint
class NativeLoginActivity : Hilt_NativeLoginActivity() {

    /**
     * viewModels() goes through the factory from Hilt_NativeLoginActivity, so Hilt supplies the
     * UserRepository. The same instance survives configuration changes, along with its state.
     */
    private val vm: NativeLoginViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run first. It triggers injection and sets up the SavedStateHandleHolder that
        // the Hilt view-model factory relies on.
        super.onCreate(savedInstanceState)
        setContent {
            // Computed once and kept across recompositions, so a language change is only picked up
            // when the activity is recreated.
            val direction = remember { LanguageManager(this).getCurrentDir() }
            WaveAndroidTheme {
                // Lays out the whole screen in the current language's direction; the auto-mirrored
                // back arrow also flips according to this value.
                CompositionLocalProvider(LocalLayoutDirection provides direction) {
                    val state by vm.uiState.collectAsState()
                    // Read here during composition because stringResource is composable and cannot
                    // be called inside the effect's coroutine.
                    val done = stringResource(R.string.native_login_done)
                    // Keyed on loggedIn, so the effect reruns only when that value changes. The
                    // initial false does nothing. If the activity is recreated while the surviving
                    // view model already holds true, the effect runs again and closes the screen.
                    LaunchedEffect(state.loggedIn) {
                        if (state.loggedIn) {
                            Toast.makeText(this@NativeLoginActivity, done, Toast.LENGTH_SHORT).show()
                            // The result is set before finish() so that the caller receives it.
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            TopAppBar(
                                title = { Text(stringResource(R.string.native_login_title)) },
                                navigationIcon = {
                                    IconButton(onClick = { finish() }) {
                                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null)
                                    }
                                }
                            )
                        }
                    ) { innerPadding ->
                        Column(
                            modifier = Modifier
                                .padding(innerPadding)
                                .padding(16.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Editing through updateUsername also clears any shown error. The
                            // phone keyboard suits this field because the view model saves the
                            // username as the mobile number when the server's user has none.
                            OutlinedTextField(
                                value = state.username,
                                onValueChange = vm::updateUsername,
                                label = { Text(stringResource(R.string.native_login_username)) },
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                                modifier = Modifier.fillMaxWidth()
                            )
                            // The transformation only masks what is displayed; state.password
                            // holds the plain text that login sends.
                            OutlinedTextField(
                                value = state.password,
                                onValueChange = vm::updatePassword,
                                label = { Text(stringResource(R.string.native_login_password)) },
                                singleLine = true,
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                modifier = Modifier.fillMaxWidth()
                            )
                            // A null error hides the message completely.
                            state.error?.let {
                                Text(text = it, color = MaterialTheme.colorScheme.error)
                            }
                            // Besides being disabled here, login itself returns early while
                            // loading, so a double tap cannot start two requests. Passing the
                            // application context means the coroutine, which may outlive this
                            // activity, holds no reference to it.
                            Button(
                                onClick = { vm.login(applicationContext) },
                                enabled = !state.loading,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // The spinner takes the label's place for as long as the request
                                // runs.
                                if (state.loading) CircularProgressIndicator(modifier = Modifier.padding(2.dp))
                                else Text(stringResource(R.string.native_login_submit))
                            }
                        }
                    }
                }
            }
        }
    }
}
