package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM

/**
 * Codes next to the stored ones: the newest product's code + 1, the largest code + 1 and the first
 * code − 1; a tap writes it in the code field. A code that is not a number gives "1" (or "0").
 */
@Composable
fun ProductCodeDialog(vm: AddNewProductVM = hiltViewModel()) {
    val status = vm.codeStatus.collectAsState().value ?: return
    fun set(code: String, step: Long) {
        vm.selectedProductCode.value = ((code.toLongOrNull() ?: 0L) + step).toString()
    }
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        TextButton(onClick = { set(status.lastProductCode, 1) }, content = lastCodePlusOneLabel)
        TextButton(onClick = { set(status.largestCode, 1) }, content = largestCodePlusOneLabel)
        TextButton(onClick = { set(status.firstCode, -1) }, content = smallestCodeMinusOneLabel)
    }
}
