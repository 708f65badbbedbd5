/*
 * Shows a search field for the personal page whose text lives in PersonalVM's UI state, and opens
 * the AllTransaction route filtered by that text when a search is submitted.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.component.core.searchColors
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM

/**
 * The default vm comes from hiltViewModel, so callers inside the same navigation entry share one
 * PersonalVM unless they pass their own.
 */
@Composable
fun PersonalSearchBar(
    navController: NavController,
    vm: PersonalVM = hiltViewModel()
) {
    // Collecting the state makes the bar recompose on each text change, so the onSearch lambda
    // below always captures the latest searchFieldValue.
    val value = vm.uiState.collectAsState().value

    // Uri.encode makes the text safe to use as the desc query argument; for example, "rent & food"
    // becomes "rent%20%26%20food", so the ampersand cannot split the route's query string.
    WaveSearchBar(
        value = value.searchFieldValue,
        modifier = Modifier
            .padding(top = 10.dp, bottom = 20.dp)
            .fillMaxWidth(),
        leadingIcon = {
            Icon(
                Icons.Rounded.Search, contentDescription = "Search icon",
                tint = MaterialTheme.colorScheme.onSecondary
            )
        },
        colors = searchColors(
            MaterialTheme.colorScheme.onPrimary.copy(alpha = .2f),
            MaterialTheme.colorScheme.onPrimary
        ),
        onSearch = {
            navController.navigate("AllTransaction?desc=${Uri.encode(value.searchFieldValue)}")
        },
        onValueChange = vm::updateSearchFieldValue
    )
}
