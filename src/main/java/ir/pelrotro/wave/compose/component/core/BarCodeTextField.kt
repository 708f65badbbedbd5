/*
 * Provides a text field for barcodes whose value can be typed or filled by scanning with the
 * camera. BarCodeTextField shows a WaveTextField and places BarcodeButton in its trailing slot,
 * passing both the same onChange callback. BarcodeButton builds a scan intent with
 * getIntentBarCode, starts it through an activity-result launcher and parses the returned result
 * with ScanContract.
 */
package ir.pelrotro.wave.compose.component.core

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import ir.pelrotro.wave.R

/**
 * The caller owns the text: defValue is only displayed, and typed edits and scan results both go
 * to onChange; the caller's modifier gets an extra 7dp padding.
 */
@Composable
fun BarCodeTextField(defValue: String, modifier: Modifier = Modifier.fillMaxWidth(),onChange:(String)->Unit) {

    val label = stringResource(id = R.string.barcode)
    val keyboardOptions = KeyboardOptions.Default


    WaveTextField(value = defValue, onValueChange = onChange, modifier = modifier.padding(7.dp), label =label , keyboardOptions = keyboardOptions ,
        trailingIcon = @Composable {
            BarcodeButton(onChange)
        }
    )
}

@Composable
fun BarcodeButton(onChange: (String) -> Unit) {
    val context = LocalContext.current
    val barCodeLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    )
    {result ->
        // The scanner is started as a plain activity, so its result is parsed here
        val barCode = ScanContract().parseResult(result.resultCode,result.data)
        // A cancelled scan or a blank result is ignored, so the field keeps its current text.
        if (barCode != null && !barCode.contents.isNullOrEmpty()){
            onChange(barCode.contents)
        }

    }


    // Keyed on context and launcher, so the click lambda is rebuilt only when either changes.
    val getBarCode: () -> Unit = remember(context,barCodeLauncher) {
        {
            // If no intent is returned, the click does nothing.
            getIntentBarCode(context)?.let{
                barCodeLauncher.launch(it)
            }
        }
    }

    IconButton(
        onClick =  getBarCode,
        content = {
            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.baseline_barcode_scanner_24), contentDescription = "")
        },
    )
}


/**
 * Sets only the prompt text, from a string resource, and leaves every other scan option at its
 * default.
 */
fun getIntentBarCode(context: Context):Intent?{
    val barcodeScanOption = ScanOptions().apply {
        setPrompt(context.resources.getString(R.string.place_camera_in_front_of_barcode))
    }
    return barcodeScanOption.createScanIntent(context)

}
