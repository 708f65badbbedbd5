/*
 * Drives the migration screen from MigrateToRoomVM's state. It starts the migration when first
 * composed and shows a spinner while no error is set. Otherwise it shows the error and a retry
 * button, and it navigates to Home once done becomes true. The view model ignores a migrate call
 * while one is running, so the start effect and the retry button cannot overlap.
 */
package ir.pelrotro.wave.compose.screen.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R

/**
 * Moves the old database into Room: starts at once, waits while it runs, and goes on to the home
 * screen (in place of this one) when it is done. A failure shows its message and a retry button.
 */
@Composable
fun MigrateToRoom(navController: NavController, vm: MigrateToRoomVM = hiltViewModel()) {
    val uiState by vm.uiState.collectAsState()

    // Keyed on Unit, so it runs once each time this screen enters composition.
    LaunchedEffect(Unit) { vm.migrate() }
    // Restarts on each change of done; the check skips the initial false value.
    LaunchedEffect(uiState.done) {
        if (uiState.done) navController.navigate("Home") {
            // The inclusive pop removes the migration route as well, so going back from Home does
            // not return here.
            popUpTo("MigrationToRoom") { inclusive = true }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Copied to a local so the null check below can smart-cast it; a property read through a
        // delegate cannot be smart-cast.
        val error = uiState.error
        if (error == null) {
            CircularProgressIndicator()
            Text(text = stringResource(R.string.please_wait_for_end), textAlign = TextAlign.Center)
        } else {
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
            )
            // Retry replaces the state with running and no error, so the spinner shows again until
            // the new result arrives.
            Button(onClick = vm::migrate) { Text(text = stringResource(R.string.retry)) }
        }
    }
}
