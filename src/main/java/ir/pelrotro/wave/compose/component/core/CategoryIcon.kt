/*
 * Draws category icons for two category models with Jetpack Compose. CategoryIcon and
 * ProductCategoryIcon look up a drawable by its name in the "ir.pelrotro.wave" package at
 * composition time, use iconRes when no name is found, and pass the resulting resource id to
 * Coil's async painter. CategoryBadgeIcon builds on CategoryIcon by stacking a white circle, the
 * tinted icon and a small corner badge. The badge shows either the selection state or the
 * category's cost/income direction.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.common.Category

/**
 * The tint is picked in order: the explicit color, then the category's iconColor read as an ARGB
 * Int, then the ambient LocalContentColor.
 */
@Composable
fun CategoryIcon(
    modifier: Modifier = Modifier,
    size: Dp = InputChipDefaults.AvatarSize,
    @DrawableRes iconRes: Int = R.drawable.cat_ic_3_1248,
    color: Color? = null,
    category: Category?,
) {
    // Resolve the category's icon by its drawable name, falling back to iconRes
    val idName = category?.iconName
    val imageId = if (idName != null) {
        val res = LocalContext.current.resources
        // getIdentifier returns 0 when no drawable has that name; iconRes is used then, as when
        // the name itself is null.
        res.getIdentifier(
            idName,
            "drawable",
            "ir.pelrotro.wave"
        ).takeIf { it != 0 } ?: iconRes
    } else {
        iconRes
    }
    // imageId is always a drawable resource id here, either the one looked up or iconRes.
    val painter =        rememberAsyncImagePainter(imageId)

    Icon(
        painter = painter,
        contentDescription = "دسته",
        modifier = modifier.size(size),
        tint = color ?: category?.iconColor?.let { Color(it) } ?: LocalContentColor.current
    )
}

@Composable
fun CategoryBadgeIcon(
    slctdCat: Category,
    selected: Boolean,
) {
    // contentAlignment BottomEnd applies only to children without their own align, so the circle
    // and icon stay top-left while the Badge lands in the bottom-right corner.
    Box(
        modifier = Modifier.size(40.dp),
        contentAlignment = Alignment.BottomEnd,
    ) {
        Box(
            modifier = Modifier
                .background(Color.White, shape = CircleShape)
                .align(Alignment.TopStart)
                .size(40.dp),
        )
        CategoryIcon(
            modifier = Modifier
                .align(Alignment.TopStart)
                .background(
                    (slctdCat.iconColor?.let { Color(it) }
                        ?: MaterialTheme.colorScheme.primaryContainer).copy(0.3f),
                    shape = CircleShape,
                )
                .padding(10.dp),
            category = slctdCat,
        )

        Badge(
            modifier = Modifier
                .size(20.dp),
            containerColor = if (selected) MaterialTheme.colorScheme.secondary else slctdCat.typeColor(false),
        ) {
            Icon(
                imageVector =
                if (selected) {
                    Icons.Rounded.Done
                } else {
                    // Only the value 1 counts. For example, forCosts=1 with forIncoms=0 gives an
                    // up arrow, while forCosts=0 gives a down arrow whatever forIncoms is.
                    if (slctdCat.forCosts == 1 && slctdCat.forIncoms == 1) {
                        Icons.Rounded.SwapVert
                    } else if (slctdCat.forCosts == 1) {
                        Icons.Rounded.KeyboardArrowUp
                    } else {
                        Icons.Rounded.KeyboardArrowDown
                    }
                },
                contentDescription = "",
                tint = if (selected) MaterialTheme.colorScheme.onSecondary else slctdCat.typeColor(
                    true
                )
            )
        }
    }


}

/**
 * Resolves the drawable the same way as CategoryIcon but takes no colour override. Any non-null
 * cat is tinted with pcatColor, and only a null cat falls back to LocalContentColor.
 */
@Composable
fun ProductCategoryIcon(
    modifier: Modifier = Modifier,
    cat: ProductCat?,
    size: Dp = InputChipDefaults.AvatarSize,
    @DrawableRes iconRes: Int = R.drawable.cat_ic_3_1248,
) {
    // Resolve the category's icon by its drawable name, falling back to iconRes
    val idName = cat?.pcatIcon
    val imageId = if (idName != null) {
        val res = LocalContext.current.resources
        res.getIdentifier(
            idName,
            "drawable",
            "ir.pelrotro.wave"
        ).takeIf { it != 0 } ?: iconRes
    } else {
        iconRes
    }
    val painter =        rememberAsyncImagePainter(imageId)

    Icon(painter, "دسته", modifier.size(size),
        tint = cat?.let { Color(it.pcatColor) } ?: LocalContentColor.current)
}
