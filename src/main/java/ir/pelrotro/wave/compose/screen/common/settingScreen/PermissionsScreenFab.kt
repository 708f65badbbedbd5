package ir.pelrotro.wave.compose.screen.common.settingScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/** The label of PermissionsScreen's button, which closes the screen. */
internal val permissionsScreenFabText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.confirm))
}

/** The icon of PermissionsScreen's button. */
internal val permissionsScreenFabIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Check, contentDescription = stringResource(R.string.confirm))
}
