package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.HomeRepairService
import androidx.compose.material.icons.rounded.Inventory2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import java.io.File

/** Where the picture of product [id] is kept ("prd_<id>.jpg" in the products folder). */
fun productImagePath(context: android.content.Context, id: Long?): String =
    Extra.getProductImgAdrs(context) + "prd_" + (id ?: -1L) + ".jpg"

/** A service's icon or a stocked product's icon, by the product's p_type. */
internal fun productTypeIcon(productType: Int?): ImageVector =
    if (productType == BaseContract.ProductType.TYPE_SRVC.value) Icons.Rounded.HomeRepairService
    else Icons.Rounded.Inventory2

/**
 * A product's round picture, [size] across: the file at [imgPath] (by default the product's
 * picture), or, when there is none, the icon of its [productType] in [tint].
 */
@Composable
fun ProductIcon(
    id: Long?,
    imgPath: String? = null,
    productType: Int? = null,
    size: Dp = 36.dp,
    tint: Color = MaterialTheme.colorScheme.primary,
    modifier: Modifier = Modifier,
) {
    val path = imgPath ?: productImagePath(LocalContext.current, id)
    if (File(path).exists()) {
        Image(
            painter = rememberAsyncImagePainter(File(path)),
            contentDescription = null,
            modifier = modifier.size(size).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    } else {
        Icon(
            imageVector = productTypeIcon(productType),
            contentDescription = null,
            modifier = modifier.size(size),
            tint = tint,
        )
    }
}

/**
 * A product's picture filling a square, or the icon of its [productType] when it has none.
 * [onImageState] is told whether the product has a picture. With [zoomable] a tap on the picture
 * shows it large.
 */
@Composable
fun ProductIconSquare(
    id: Long,
    productType: Int? = null,
    zoomable: Boolean = true,
    onImageState: ((Boolean) -> Unit)? = null,
) {
    val file = File(productImagePath(LocalContext.current, id))
    val hasImage = file.exists()
    LaunchedEffect(id, hasImage) { onImageState?.invoke(hasImage) }
    val zoomed = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
        if (hasImage) {
            Image(
                painter = rememberAsyncImagePainter(file),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(12.dp))
                    .then(if (zoomable) Modifier.clickable { zoomed.value = true } else Modifier),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                imageVector = productTypeIcon(productType),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.6f),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
    if (zoomed.value) {
        Dialog(onDismissRequest = { zoomed.value = false }) {
            Image(
                painter = rememberAsyncImagePainter(file),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
