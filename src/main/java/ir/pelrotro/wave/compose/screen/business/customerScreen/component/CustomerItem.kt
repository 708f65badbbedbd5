/*
 * Draws customer rows for Compose lists and opens the phone dialer. The first CustomerItem
 * overload is a plain ListItem that passes the tapped customer to its callback. The second
 * overload takes a Triple: the first value is an optional section header character, the second is
 * the customer, and the third is an optional subtitle. It draws the header and then hands off to
 * the private CustomerListItem, which draws the icon, the code-prefixed name, the subtitle and the
 * selection highlight. callPhoneNumber stands apart from the rows and only needs a Context and a
 * number.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import ir.pelrotro.wave.compose.component.core.CustomerIconWithPersonSelector
import ir.pelrotro.wave.compose.model.common.Customer
import kotlin.Triple

/**
 * Simple row variant. The whole Column is the click target and gives this customer back to
 * onClick, which does nothing by default.
 */
@Composable
fun CustomerItem(
    customer: Customer,
    onClick: (Customer) -> Unit = {})
{
    Column(
        modifier = Modifier.clickable { onClick(customer) })
    {
        ListItem(
            headlineContent = { Text("${customer.showName}") },
            overlineContent = { if(!customer.subscriptCode.isNullOrBlank()){ Text("${customer.subscriptCode}") } },
            supportingContent = {
                Text("${if (customer.tel1 != null) customer.tel1 else ""}") },
            leadingContent =
            {
                CustomerIconWithPersonSelector(
                    customer = customer,
                    {},
                    null,
                    tint = MaterialTheme.colorScheme.onSurface)
            })
        HorizontalDivider(modifier = Modifier.alpha(.10f))
    }
}

/**
 * Sectioned-list variant. A null first value means no header for this row, and hideFirst
 * suppresses a header even when one is present. The click callback carries no arguments, so the
 * caller must capture which customer was tapped.
 */
@Composable
fun CustomerItem(
    index: Int,
    customer: Triple<Char?, Customer, String?>,
    hideFirst: Boolean,
    selected: Boolean = false,
    onItemClick: () -> Unit,
)
{
    Column(verticalArrangement = Arrangement.Center) {
        // For example, ('A', customer, null) with hideFirst = false draws a bold "A" and a faint
        // divider above the row, while '*' draws a star instead.
        if(customer.first != null && !hideFirst){
            // '*' marks the favourites section
            if (customer.first != '*') {
                Text(
                    "${customer.first}",
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.Bold)
            }
            else {
                Icon(
                    imageVector = Icons.Rounded.Star,
                    contentDescription = "fav_customer",
                    tint = MaterialTheme.colorScheme.secondary)
            }
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                thickness = .8.dp,
                color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.3f))
        }

        CustomerListItem(
            triple = customer,
            index = index,
            selected = selected,
            onItemClick = onItemClick
        )
    }
}


@Composable
private fun CustomerListItem(
    triple: Triple<Char?, Customer, String?>,
    index: Int,
    selected: Boolean = false,
    onItemClick: () -> Unit,
){
    // Blank strings count as missing, so a subscription code of "  " falls through to the economic
    // number.
    val hasValidSubscriptCode = triple.second.subscriptCode.isNullOrBlank().not()
    val hasValidEconomicNumber = triple.second.economicnumbers.isNullOrBlank().not()
    // Falls back to the economic number when there is no subscription code
    val subscriptionCode = if(hasValidSubscriptCode){
        triple.second.subscriptCode
    } else if (hasValidEconomicNumber){
        triple.second.economicnumbers
    }
    else {
        null
    }
    // The entire row is clickable, and the rounded primaryContainer background is painted only
    // while selected; otherwise it is transparent.
    Row(modifier = Modifier.fillMaxWidth().clickable{ onItemClick() }.background(
        color = if(selected) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
        shape = RoundedCornerShape(14.dp)
    ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
        ){
        FilledIconButton(
            onClick = {},
            modifier = Modifier.size(50.dp),
            colors = IconButtonDefaults.filledIconButtonColors(
                containerColor = if(index%2 == 0){
                    MaterialTheme.colorScheme.secondaryContainer
                } else {
                    MaterialTheme.colorScheme.primaryContainer
                }
            )
        ) {
            CustomerIconWithPersonSelector(
                customer = triple.second,
                {},
                null,
                size = 50.dp,
                tint = MaterialTheme.colorScheme.onPrimary)
        }
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxHeight()) {
            // A code of "1024" and a showName of "Shop" render as "1024: Shop"; with no code, only
            // the name is shown.
            Text(text = (if(!subscriptionCode.isNullOrBlank()) "$subscriptionCode: " else "") + triple.second.showName, color = MaterialTheme.colorScheme.onSurface)
            // The second line appears only when the subtitle is non-null; an empty string still
            // composes an empty Text.
            triple.third?.let {
                Text(text = it, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
        }
    }
}

/**
 * Opens the dialer through ACTION_VIEW on a tel: URI rather than placing a call. Uri.encode
 * escapes reserved characters, so "+98" becomes "%2B98". A null number yields a bare "tel:" URI.
 */
fun callPhoneNumber(context: Context, phoneNumber: String?){
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = "tel:${Uri.encode(phoneNumber ?: "")}".toUri()
        // Needed when context is not an Activity, for example the application context; otherwise
        // startActivity throws.
        flags = FLAG_ACTIVITY_NEW_TASK
    }
    // If no installed app handles tel: URIs, this throws ActivityNotFoundException, which is not
    // caught here.
    context.startActivity(intent)
}
