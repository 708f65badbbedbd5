package ir.pelrotro.wave.compose.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Only the name the product list's print calls start (issue 16): the customers area (issue 15)
 * brings in the real screen that hands "factorHtml" to the printer app "prntName". Until then it
 * is not in the manifest, so nothing opens it.
 */
class ShareReportActivity : AppCompatActivity()
