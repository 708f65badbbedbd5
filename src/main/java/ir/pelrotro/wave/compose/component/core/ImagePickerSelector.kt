package ir.pelrotro.wave.compose.component.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import ir.pelrotro.wave.R
import java.io.File

/**
 * Shared between the composable and startImagePicker, so the camera's EXTRA_OUTPUT and the
 * picker's fallback point to the same temp file.
 */
private var imageUri: Uri? = null

@Composable
fun ImagePickerSelector(
    editImagePath: String?,
    folderPath: String,
    isShow: Boolean,
    onDismiss: (String?) -> Unit
) {
    val context = LocalContext.current
    val activity = LocalContext.current as? Activity

    // ایجاد فایل موقت
    LaunchedEffect(Unit) {
        // Declared before the isShow effect, so the temp Uri is set before the chooser first reads
        // it.
        imageUri = createImageFile(context, folderPath)
    }

    // Launcher برای کراپ تصویر
    val cropResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val resultUri: Uri? = UCrop.getOutput(result.data!!)
                resultUri?.let {
                    Log.i("ImagePicker", "Cropped Image URI: $it")
                    onDismiss(it.toString()) // ذخیره مسیر کراپ شده
                }
            } else {
                Log.e("ImagePicker", "Cropping failed or was canceled")
                onDismiss(null) // در صورت شکست عملیات کراپ
            }
        }

    // Launcher برای انتخاب تصویر
    val filePickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A camera capture written to EXTRA_OUTPUT returns no data Uri, so the temp file
                // Uri is used instead. A gallery pick returns its own Uri.
                val selectedUri = result.data?.data ?: imageUri
                selectedUri?.let {
                    cropImage(activity, it, editImagePath, folderPath, cropResultLauncher)
                } ?: run {
                    onDismiss(null) // در صورت نبود URI معتبر
                }
            } else {
                onDismiss(null)
                Log.e("ImagePicker", "Image selection failed: ${result.toString()}")
            }
        }

    // Launcher برای درخواست مجوز دوربین
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startImagePicker(context, filePickerLauncher, true)
            } else {
                // اگر مجوز داده نشود، فقط گزینه گالری نمایش داده شود
                startImagePicker(context, filePickerLauncher, false)
            }
        }

    // شروع فرآیند انتخاب تصویر
    LaunchedEffect(isShow) {
        // The effect reruns whenever isShow changes, and only a true value opens the picker.
        if (isShow) {
            // Without camera permission, the permission is requested first. Its callback opens the
            // chooser either way, with or without the camera.
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
            } else {
                startImagePicker(context, filePickerLauncher, true)
            }
        }
    }
}

// تابع برای شروع انتخاب تصویر
private fun startImagePicker(
    context: Context,
    filePickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    isCameraAllowed: Boolean
) {
    // Intent برای دوربین (relevant زمانی که مجوز داده شود)
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    // Intent برای گالری
    val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    // تنظیم فایل خروجی برای Intent دوربین
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

    // ایجاد Chooser با آیتم‌های مناسب
    val chooser = Intent(Intent.ACTION_CHOOSER)
    chooser.putExtra(Intent.EXTRA_INTENT, galleryIntent) // گالری همیشه نمایش داده می‌شود
    chooser.putExtra(
        Intent.EXTRA_TITLE,
        context.resources.getString(R.string.select_image_source)
    )

    // اگر مجوز دوربین داده شده باشد، گزینه دوربین را اضافه کنید
    if (isCameraAllowed && cameraIntent.resolveActivity(context.packageManager) != null) {
        // The camera is added only when permission is granted and some app can handle the capture
        // intent. The gallery is always the main intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
    }

    // اجرای Chooser
    filePickerLauncher.launch(chooser)
}

// تابع کمکی برای کراپ تصویر
private fun cropImage(
    activity: Activity?,
    sourceUri: Uri,
    editImagePath: String?,
    folderPath: String,
    cropResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // UCrop needs an Activity to build its intent, so without one nothing is launched.
    activity ?: return

    val options = UCrop.Options().apply {
        setCompressionFormat(Bitmap.CompressFormat.JPEG)
        setCompressionQuality(85) // Adjust compression as needed
        setFreeStyleCropEnabled(false)
        // Index 0 makes 1:1 the initially selected ratio.
        setAspectRatioOptions(
            0,
            AspectRatio("1:1", 1f, 1f), // مربع
            AspectRatio("3:4", 3f, 4f), // پرترتایت
            AspectRatio("3:2", 3f, 2f), // 3:2
            AspectRatio("16:9", 16f, 9f) // HD
        )
    }

    // An existing image path is overwritten in place. Otherwise a new file named from the current
    // millisecond time goes into folderPath.
    val croppedImagePath =
        editImagePath ?: (folderPath + File.separator + System.currentTimeMillis() + ".jpg")

    // The crop result is scaled down to fit within 512×512 and saved as JPEG at quality 85.
    val ucrop = UCrop.of(
        sourceUri,
        Uri.fromFile(File(croppedImagePath))
    )
        .withOptions(options)
        .withMaxResultSize(512, 512) // حداکثر اندازه خروجی

    // اجرای عملیات کراپ
    cropResultLauncher.launch(ucrop.getIntent(activity))
}

// تابع کمکی برای ایجاد فایل موقت
fun createImageFile(context: Context, folderPath: String): Uri {
    // The same temp.jpg is reused by every capture, so each new photo overwrites the previous one.
    val tempFile = File(folderPath + File.separator + "temp.jpg")
    return FileProvider.getUriForFile(
        context,
        "ir.pelrotro.wave.provider", // مطمئن شوید در Manifest provider تعریف شده باشد
        tempFile
    )
}
