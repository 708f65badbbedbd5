/*
 * Renders a customer's avatar, choosing between a saved image file, a Material icon and a drawable
 * placeholder. CustomerIconWithPersonSelector either shows an add-person selector when there is no
 * customer, or passes the customer's id to CustomerIcon. The id overload turns the id into a file
 * path through Extra.getCustomerImgAdrs, then hands off to the path overload, which picks what to
 * draw.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.PersonRemove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Customer
import java.io.File

@Composable
fun CustomerIconWithPersonSelector(
    customer: Customer?,
    onPersonSelected: ((id : Long) -> Unit)? = null,
    controller :NavController?,
    onClick: (() -> Unit)? = null,
    isRemove : Boolean = false,
    size: Dp = 36.dp,
    tint: Color = MaterialTheme.colorScheme.primary
) {
    // With no customer, a selector that opens through the NavController is shown only when both
    // the callback and the controller are given. A null selection is dropped, and any other value
    // goes through toLong. Otherwise a plain PersonAdd icon is drawn with no click handling.
    if (customer == null){
        if (onPersonSelected != null && controller != null) {
            PersonSelectorIconOnly(BaseContract.CustomerTypes.ALL ,
                null,true,controller, Icons.Rounded.PersonAdd , onPersonSelect = { if (it != null) onPersonSelected(it.toLong()) })
        }else
            Icon(Icons.Rounded.PersonAdd, "")
    }else{
        // The icon is clickable only when onClick is supplied.
        val modifier = if (onClick != null){ Modifier.clickable(onClick = {onClick.invoke()})}else{Modifier}
        // A customer with a null id is looked up as -1L.
        CustomerIcon(imgPath = Extra.getCustomerImgAdrs(LocalContext.current , false,customer.id ?: -1L), modifier,
            size,isRemove, tint)
    }

}

@Composable
fun CustomerIcon(id: Long?, modifier: Modifier = Modifier, size  : Dp,isRemove : Boolean = false , tint: Color= MaterialTheme.colorScheme.primary , vector : ImageVector? = null) {
    CustomerIcon(imgPath = Extra.getCustomerImgAdrs(LocalContext.current , false,id ?: -1L)
        , modifier = modifier, size = size, isRemove = isRemove ,tint = tint, vector = vector)
}

@Composable
fun CustomerIcon(imgPath: String, modifier: Modifier = Modifier, size  : Dp,isRemove : Boolean = false
,tint: Color= MaterialTheme.colorScheme.primary , vector : ImageVector? = null) {
    // The file check runs on every recomposition. An existing file is loaded with Coil, clipped to
    // a circle and cropped to the requested size.
    if (File(imgPath).exists()){
        Image(painter = rememberAsyncImagePainter(imgPath), contentDescription = "تصویر کاربر" , modifier.clip(
            CircleShape).size(size)
            , contentScale = ContentScale.Crop)
    }else{
        if (vector != null || isRemove){
            // isRemove takes precedence over vector, and vector over the default Person icon. Only
            // modifier and tint reach Icon, not size.
            Icon(if (isRemove){Icons.Rounded.PersonRemove}else{if (vector == null){Icons.Rounded.Person}else{vector}}, contentDescription = "تصویر مخاطب" , modifier = modifier, tint = tint)
        }else{
            // With neither vector nor isRemove, the drawable placeholder is clipped and sized the
            // same way as a loaded photo.
            Image(painter = painterResource(R.drawable.ic_person_placeholder_tr), contentDescription = "تصویر کاربر" , modifier.clip(
                CircleShape).size(size),
                contentScale = ContentScale.Crop )
        }

    }
}
