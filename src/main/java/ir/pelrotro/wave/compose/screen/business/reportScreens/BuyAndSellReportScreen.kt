package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.net.Uri
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.net.toFile
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import java.io.File
import java.io.FileOutputStream

// Entry composable of the buy-and-sell report screen. It sets up the top bar, bottom bar,
// content, the search card, the file picker and printer dialogs, and the startup effect.
@Composable
fun BuyAndSellReport(productId: Long?, navController: NavController, vm: BuyAndSellReportVM = hiltViewModel()) {
    val context = LocalContext.current

    Scaffold(
        topBar = {
            SimpleTopBarNew(title = "خرید و فروش کالا/خدمات", onBack = onTopBarBack(navController))
        },
        bottomBar = {
            BuyAndSellBottomBar(
                function = onBottomBarClick(vm)
            )
        },
        content = { paddingValues ->
            ContentBuyAndSell(navController, paddingValues)
        }
    )





    if (vm.isShowFactorSearchCad.value)
        SearchBuyAndSellCard(navController)

    WaveAnimatedContent(animate = vm.showExcelCard.value) { show ->
        if (show)
            WaveFilePickerDialog(
                onDismiss = onFilePickerDismiss(vm),
                onPickedFile = onFilePicked(context, vm)
            )
    }

    WaveAnimatedContent(animate = vm.showPrinterCard.value) { show ->
        if (show)
            PrinterDialog(onDismiss = onPrinterDismiss(vm), onPickPdfFile = onPrint(context, vm), false)
    }

    // Keyed on Unit, so cards load and the product filter applies once when the screen enters
    // composition, not on each recomposition.
    LaunchedEffect(key1 = Unit) {
        vm.getAllCards_2()
        // A null productId leaves the product filter as it is. Otherwise the report starts limited
        // to that single product.
        productId?.let { vm.setProducts(listOf(it)) }
    }
}

private fun onTopBarBack(navController: NavController): () -> Unit {
    return {
        navController.popBackStack()
    }
}

private fun onBottomBarClick(vm: BuyAndSellReportVM): () -> Unit {
    return {
        vm.setShowFactorSearchCad(true)
    }
}

private fun onPrinterDismiss(vm: BuyAndSellReportVM): () -> Unit {
    return {
        vm.setShowPrinterCard(false)
        // Clearing the rows on every close keeps the next export from reusing the previous rows.
        vm.setExcelRow(listOf())
    }
}

private fun onPrint(context: Context, vm: BuyAndSellReportVM): (Uri, String, String) -> Unit {
    return { uri, _, _ ->
        val workBook = getNewExcelFile(vm.excelRow.value)
        // The name is fixed, so each print truncates and rewrites the same cache workbook.
        val tempFile = File(context.cacheDir, "temp.xlsx")
        workBook.write(FileOutputStream(tempFile))
        // copyTo without overwrite throws if a file already exists at the target path.
        val convertedTextFile = tempFile.copyTo(context.getFilePathOf(uri))
        context.actionPrint(convertedTextFile)
        // toFile accepts only file-scheme Uris and throws for others, such as content Uris. The
        // picked file is deleted only after the print action has been handed its copy.
        val fileToDelete = uri.toFile()
        vm.setShowPrinterCard(false)
        vm.setExcelRow(listOf())
        fileToDelete.delete()
    }
}

private fun onFilePicked(context: Context, vm: BuyAndSellReportVM): (Uri, String, String) -> Unit {
    return { uri, _, _ ->
        val data = vm.excelRow.value

        val workBook = getNewExcelFile(data = data)
        // This also needs a file-scheme Uri. The workbook is written straight into the picked
        // file.
        val file = uri.toFile()
        workBook.write(FileOutputStream(file))
        context.showLongToast("فایل ${file.name} در مسیر ${file.absolutePath} ذخیره شد.")
        vm.setShowExcelCard(false)
        vm.setExcelRow(listOf())
    }
}

private fun onFilePickerDismiss(vm: BuyAndSellReportVM): () -> Unit {
    return {
        vm.setShowExcelCard(false)
        vm.setExcelRow(listOf())
    }
}
