/*
 * Lists the ways an invoice can be shared or printed, each giving its output Type, the Modes it is
 * offered in, its icon and the string resource of its title. Filtering the entries by type sorts
 * them into text, image, print and printer groups, and filtering by mode drops those meant only
 * for invoices when a remittance is shown. No entry lists PostLabel, so filtering by that mode
 * leaves nothing. The entries keep their declaration order in `entries`.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Bluetooth
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.TextSnippet
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.ui.graphics.vector.ImageVector
import ir.pelrotro.wave.R

/** The output an invoice is shared or printed to: text, an image, Android print (PDF) or a mobile printer. */
enum class Type { Text, Image, PrintPdf, BluetoothPrinter }

/** One way of sharing or printing an invoice, under its output [type], offered for the [mode]s it serves. */
enum class ExportItem(val type: Type, val mode: List<Mode>, val icon: ImageVector, val title: Int) {
    FullText(Type.Text, listOf(Mode.Invoice, Mode.Remittance), Icons.AutoMirrored.Rounded.ReceiptLong, R.string.export_full_text),
    SummaryText(Type.Text, listOf(Mode.Invoice, Mode.Remittance), Icons.Rounded.TextSnippet, R.string.export_summary_text),
    /**
     * Offered only for invoices, so a remittance never shows it.
     */
    SmsPanel(Type.Text, listOf(Mode.Invoice), Icons.Rounded.Sms, R.string.export_sms_panel),
    ImageFormat1SizeA6(Type.Image, listOf(Mode.Invoice, Mode.Remittance), Icons.Rounded.Image, R.string.export_image_1_a6),
    ImageFormat1SizeA5(Type.Image, listOf(Mode.Invoice, Mode.Remittance), Icons.Rounded.Image, R.string.export_image_1_a5),
    /**
     * Both format-2 images are offered only for invoices; format 1 is offered for remittances too.
     */
    ImageFormat2SizeA6(Type.Image, listOf(Mode.Invoice), Icons.Rounded.Image, R.string.export_image_2_a6),
    ImageFormat2SizeA5(Type.Image, listOf(Mode.Invoice), Icons.Rounded.Image, R.string.export_image_2_a5),
    PrintFormat1(Type.PrintPdf, listOf(Mode.Invoice, Mode.Remittance), Icons.Rounded.Print, R.string.export_print_1),
    /**
     * Format 2 printing is offered only for invoices.
     */
    PrintFormat2(Type.PrintPdf, listOf(Mode.Invoice), Icons.Rounded.PictureAsPdf, R.string.export_print_2),
    /**
     * The two help entries share the same title resource and Help icon and differ only in type, so
     * each sits at the end of its own group.
     */
    PrintPdfHelp(Type.PrintPdf, listOf(Mode.Invoice, Mode.Remittance), Icons.AutoMirrored.Rounded.Help, R.string.export_help),
    AllBluetooth(Type.BluetoothPrinter, listOf(Mode.Invoice, Mode.Remittance), Icons.Rounded.Bluetooth, R.string.export_rongta),
    Bixolon(Type.BluetoothPrinter, listOf(Mode.Invoice, Mode.Remittance), Icons.Rounded.Bluetooth, R.string.export_bixolon),
    /**
     * Typed BluetoothPrinter despite its Wifi icon, so grouping by type places it with the mobile
     * printers.
     */
    Wifi(Type.BluetoothPrinter, listOf(Mode.Invoice, Mode.Remittance), Icons.Rounded.Wifi, R.string.export_gprinter),
    /**
     * The only printer entry that is invoice-only.
     */
    PdfBlueoothPrinter(Type.BluetoothPrinter, listOf(Mode.Invoice), Icons.Rounded.PictureAsPdf, R.string.export_mobile_pdf),
    PrintBluetoothHelp(Type.BluetoothPrinter, listOf(Mode.Invoice, Mode.Remittance), Icons.AutoMirrored.Rounded.Help, R.string.export_help),
}
