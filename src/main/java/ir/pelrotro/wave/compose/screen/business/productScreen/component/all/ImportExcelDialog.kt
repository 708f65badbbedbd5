/*
 * Shows a dialog that lets the user pick an Excel file and hands that file to the view model for
 * import. The dialog's only button opens the system document picker through an activity-result
 * launcher. When a document comes back with RESULT_OK and a URI, the view model's importExcelFile
 * runs with the current context, and the dialog's visibility state is set to false. Dismissing the
 * dialog sets that same state to false.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import android.app.Activity
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel

import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun ImportExcelDialog(
    vm: AllProductsScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    // The launcher has to be registered during composition, before any click, so it is created up
    // front and the picker button only calls launch.
    val importExcelLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        remember(vm, context) {
            return@remember { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A cancelled pick or a result without a URI does nothing, so the dialog stays
                    // open for another try.
                    result.data?.data?.let {
                        vm.importExcelFile(context, it)
                        vm.isShowImportExcelDialog.value = false
                    }
                }
            }
        }
    )
    AlertDialog(
        onDismissRequest = remember(vm) {
            return@remember {
                vm.isShowImportExcelDialog.value = false
            }
        },
        confirmButton = {
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.Center,
                Alignment.Top
            ) {
                IconButton(
                    {
                        // Let the user pick an Excel file
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        // The picker only offers documents of this MIME type.
                        intent.type = "application/vnd.ms-excel"
                        importExcelLauncher.launch(intent)
                    }
                ) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
            }
        },
        title = { Text("ورود از اکسل") },
        text = { Text("فایل اکسل محصولات را انتخاب کنید") }
    )
}
