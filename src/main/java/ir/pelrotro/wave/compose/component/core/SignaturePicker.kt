/*
 * Runs a signature pad inside a bottom card dialog: drags on a square canvas extend one Compose
 * Path kept in state, drawn on top of any image already saved on disk. The file location comes
 * from Extra, using the invoice customer signature path when invoiceId is nonzero and the stamp
 * signature path otherwise; the same choice is repeated in each function. The check button merges
 * the saved image and the new strokes into a PNG through saveSignatureAsImage, unless
 * Extra.isExpire(ctx) is true, in which case showAd runs instead. The remove button opens a
 * confirmation, and confirming calls clearSignature and empties the in-memory path and bitmap;
 * onSignatureChange reports true after a save and false after a clear.
 */
package ir.pelrotro.wave.compose.component.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.showAd
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import java.io.File
import java.io.FileOutputStream

@Composable
fun SignaturePicker(
    modifier: Modifier = Modifier,
    pathColor: Color = Color.Black,
    strokeWidth: Float = 5f,
    invoiceId: Long = 0L,
    onDismiss: () -> Unit,
    onSignatureChange: (Boolean) -> Unit = { }
) {
    val ctx = LocalContext.current

    // Every drag event assigns a new Path that copies the old one plus the new segment, because
    // assigning a new instance is what changes the state and makes the Canvas redraw, while
    // mutating the held instance would leave the state value the same.
    val path = remember {
        mutableStateOf(
            Path()
        )
    }
    val isDrawing = remember {
        mutableStateOf(false)
    }
    // Pixel size of the canvas, set by onSizeChanged; it bounds accepted touch points and is the
    // size of the bitmap written on save.
    val screenWidth = remember {
        mutableStateOf(0f)
    }
    // Canvas size in dp, derived from the screen configuration in the LaunchedEffect below.
    val screenWidthDp = remember {
        mutableStateOf(0.dp)
    }
    val screenHeight = remember {
        mutableStateOf(0f)
    }
    val screenHeightDp = remember {
        mutableStateOf(0.dp)
    }

    val removeDialog = remember {
        mutableStateOf(false)
    }
    val imagePath = if (invoiceId.toInt() != 0) {
        Extra.getInvoiceCustomerSignaturImgAdrs(ctx, invoiceId)
    } else {
        Extra.getSignaturStampImgAdrs(ctx, true)
    }

    // Loaded once, when the composable first enters composition, from whichever file imagePath
    // picks; it is null when the file is missing or cannot be decoded.
    val bitmap = remember {
        mutableStateOf<Bitmap?>(loadSignatureImage(imagePath))
    }

    val conf = LocalConfiguration.current

    // Runs again whenever the configuration changes, for example on rotation; each side starts at
    // 80% of the screen and both then take the smaller value, so a 400x800 dp screen gives 320x640
    // dp and then a 320x320 dp canvas.
    LaunchedEffect(key1 = conf, block = {
        screenHeightDp.value = (conf.screenHeightDp * 0.8f).dp
        screenWidthDp.value = (conf.screenWidthDp * 0.8f).dp

        //make sure one side doesnt get bigger than the other
        if (screenHeightDp.value > screenWidthDp.value) {
            screenHeightDp.value = screenWidthDp.value
        } else {
            screenWidthDp.value = screenHeightDp.value
        }

    })

    BottomCardDialog(
        fabButtons = {
            FloatingActionButton(onClick = {
                if (!Extra.isExpire(ctx)) {
                    // The measured pixel size is passed so the saved bitmap uses the same
                    // coordinates the path was recorded in.
                    saveSignatureAsImage(
                        path = path.value,
                        width = screenWidth.value.toInt(),
                        height = screenHeight.value.toInt(),
                        invoiceId = invoiceId,
                        context = ctx,
                        onSignatureChange = onSignatureChange
                    )
                } else {
                    showAd(ctx,
                        onCanceled = {},
                        onPurchased = {},
                        interstitial = false
                    )
                }
            }) {
                Icon(Icons.Default.Check, "save")
            }

            val errorColor = MaterialTheme.colorScheme.error
            val errorContainerColor = MaterialTheme.colorScheme.errorContainer
            FloatingActionButton(
                onClick = { removeDialog.value = true },
                containerColor = errorContainerColor,
                contentColor = errorColor
            ) {
                Icon(Icons.Default.RemoveCircle, "remove")
            }
        },
        onClose = onDismiss) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Canvas(modifier = modifier
                .width(screenWidthDp.value)
                .height(screenHeightDp.value)
                .background(Color(0xFFE0BBE4))
                .align(Alignment.CenterHorizontally)
                .onSizeChanged { size ->
                    screenWidth.value = size.width.toFloat()
                    screenHeight.value = size.height.toFloat()
                }
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDrag = { change, _ ->
                            if (change.position.x in 0f..screenWidth.value && change.position.y in 0f..screenHeight.value) {
                                val newPath = Path().apply {
                                    addPath(path.value)
                                    lineTo(change.position.x, change.position.y)
                                }
                                path.value = newPath
                            }
                        },
                        onDragStart = { offset ->
                            if (offset.x in 0f..screenWidth.value && offset.y in 0f..screenHeight.value) {
                                // moveTo starts a new contour, so each new stroke is not joined to
                                // the end of the previous stroke.
                                val newPath = Path().apply {
                                    addPath(path.value)
                                    moveTo(offset.x, offset.y)
                                }
                                path.value = newPath
                                isDrawing.value = true
                            }
                        },
                        onDragEnd = {
                            isDrawing.value = false
                        },
                    )
                }) {
                // The saved image is drawn first, at the top-left and at its own pixel size, so
                // new strokes appear over it.
                bitmap.value?.let {
                    drawImage(
                        image = it.asImageBitmap()
                    )
                }
                drawPath(
                    path = path.value,
                    color = pathColor,
                    style = Stroke(
                        width = strokeWidth,
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round
                    )
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            Text(text = stringResource(id = R.string.sign_in_purple_box) + " ")

            Spacer(modifier = Modifier.height(12.dp))

            Text(text = stringResource(id = R.string.user_responsibility))
        }
    }

    // After confirming, the file is cleared and both the path and the loaded bitmap are reset,
    // which leaves the canvas blank; only the false result is passed on, and that is the only
    // value clearSignature reports.
    if (removeDialog.value) {
        RemoveDialog(
            title = stringResource(id = R.string.remove_signature),
            text = stringResource(id = R.string.signature_remove_confirmation),
            onCloseClick = {
                removeDialog.value = false
            },
            onConfirmClick = {
                removeDialog.value = false
                clearSignature(
                    context = ctx,
                    path = path.value,
                    invoiceId = invoiceId,
                    onSignatureChange = {
                        if (!it) {
                            onSignatureChange(false)
                        }
                    })
                path.value = Path()
                bitmap.value = null

            }
        )
    }
}

/**
 * Builds a new width by height bitmap, copies the current file into it at the origin, draws the
 * path, then overwrites the file as PNG and reports true. The paint here is fixed at black and 5
 * px, whatever pathColor and strokeWidth the picker draws with.
 */
fun saveSignatureAsImage(
    path: Path,
    width: Int,
    height: Int,
    context: Context,
    invoiceId: Long,
    onSignatureChange: (Boolean) -> Unit = { }
) {
    val imagePath = if (invoiceId.toInt() != 0) {
        Extra.getInvoiceCustomerSignaturImgAdrs(context, invoiceId)
    } else {
        Extra.getSignaturStampImgAdrs(context, true)
    }

    val file = File(imagePath)
    var existingBitmap: Bitmap? = null

    if (file.exists()) {
        existingBitmap = BitmapFactory.decodeFile(imagePath)
    }
    // An existing image larger than this size is cropped at the right and bottom edges, and a
    // smaller one leaves the remaining area transparent.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    existingBitmap?.let {
        canvas.drawBitmap(it, 0f, 0f, null)
    }
    val paint = Paint().apply {
        color = android.graphics.Color.BLACK
        strokeWidth = 5f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
    }

    canvas.drawPath(path.toAndroidPath(), paint)

    // Check if the directory exists; if not, create it
    val directory = file.parentFile
    // mkdirs creates every missing parent folder; when parentFile is null nothing is created.
    if (directory == null || !directory.exists()) {
        directory?.mkdirs()
    }

    // use closes the stream even if compress throws; PNG is lossless, so the quality value of 100
    // has no effect.
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
    }
    onSignatureChange(true)
}

/**
 * Works only when the receiver is an AndroidPath, which Path() gives on Android; set copies its
 * contours into a new native path, so later changes to either path do not affect the other.
 */
fun Path.toAndroidPath(): android.graphics.Path {
    val nativePath = android.graphics.Path()
    if (this is AndroidPath) {
        nativePath.set(this.internalPath)
        return nativePath
    }
    // Any other Path implementation ends up here, and this exception propagates to the caller.
    throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
}

/**
 * Returns null when the file does not exist or reading it throws; BitmapFactory.decodeFile itself
 * returns null for data it cannot decode.
 */
fun loadSignatureImage(filePath: String): Bitmap? {
    return try {
        val file = File(filePath)
        if (file.exists()) {
            BitmapFactory.decodeFile(filePath)
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Deletes the image file and then writes a single transparent pixel as PNG at the same path, so
 * afterwards the file exists and loading it gives a 1x1 transparent bitmap instead of null.
 */
fun clearSignature(
    path: Path,
    context: Context,
    invoiceId: Long,
    onSignatureChange: (Boolean) -> Unit
) {

    val imagePath = if (invoiceId.toInt() != 0) {
        Extra.getInvoiceCustomerSignaturImgAdrs(context, invoiceId)
    } else {
        Extra.getSignaturStampImgAdrs(context, true)
    }

    val imageFile = File(imagePath)

    if (imageFile.exists()) {
        imageFile.delete()
    }

    // A new ARGB_8888 bitmap starts fully transparent, and drawing an empty path on it changes no
    // pixels.
    val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    val paint = Paint().apply {
        color = Transparent.toArgb()
        strokeWidth = 0f
        style = Paint.Style.FILL
    }

    canvas.drawPath(Path().toAndroidPath(), paint)

    // Check if the directory exists; if not, create it
    val directory = imageFile.parentFile
    if (directory == null || !directory.exists()) {
        directory?.mkdirs()
    }

    FileOutputStream(imageFile).use { out ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
    }
    // Empties the caller's Path in place; the picker also swaps in a fresh Path right after this
    // call.
    path.reset()

    onSignatureChange(false)
}
