/*
 * Lets the user pick a device contact after a READ_CONTACTS permission dialog, then returns the
 * contact's display name and a digits-only mobile number. A button opens PermissionDialog. When
 * permission is granted, an ACTION_PICK intent over the contacts is launched, and the picked
 * contact URI comes back to the launcher callback. That callback runs separate ContentResolver
 * lookups for the name, the number and the photo, and each lookup opens and closes its own cursor.
 * The number and photo lookups both resolve the contact _ID from the picked URI first.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Contacts
import androidx.compose.material.icons.rounded.ImportContacts
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.PermissionDialog

@Composable
fun ImportContact(onResult: (String, String) -> Unit) {
    // Kept in rememberSaveable so the open dialog survives configuration changes such as rotation.
    var expand by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    // Only RESULT_OK with a non-null data URI is handled, so a cancelled pick does nothing and
    // onResult is not called.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode ==  RESULT_OK ) {
            val contactData: Uri? = result.data?.data
            contactData?.let {
                val contactName = retrieveContactName(context, contactData)
                val contactNumber = retrieveContactNumber(context, contactData)
                // The photo is only saved as a side effect before onResult; nothing from it
                // reaches the caller.
                retrieveContactPhoto(context, contactData)

                // Either value can be an empty string when its lookup finds no matching row.
                onResult(contactName, contactNumber)
            }
        }
    }
    Button(onClick = { expand = true }) {
        Row (verticalAlignment = Alignment.CenterVertically){
            Icon(imageVector = Icons.Rounded.ImportContacts, contentDescription = null)
            Spacer(modifier = Modifier.size(4.dp))
            Text(text = stringResource(R.string.import_contact))
        }
    }
    // Both closing and granting reset expand, so the dialog goes away before the picker opens;
    // launching only from onGranted means the queries run after READ_CONTACTS is granted.
    if (expand)
        PermissionDialog(
            title = stringResource(R.string.contact_info),
            permission = Manifest.permission.READ_CONTACTS,
            icon = Icons.Rounded.Contacts,
            onCloseClick = { expand = false },
            onGranted = {
                expand = false
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                launcher.launch(intent)
            }
        )
}

/**
 * Reads DISPLAY_NAME from the first row of a query on the picked URI with all columns; returns an
 * empty string when the cursor is null or has no rows.
 */
fun retrieveContactName(context: Context, uriContact: Uri): String {
    var contactName = ""
    val cursor = context.contentResolver.query(uriContact, null, null, null, null)
    if (cursor?.moveToFirst() == true) {
        val columnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
        contactName = cursor.getString(columnIndex)
    }
    cursor?.close()
    return contactName
}

/**
 * Only phone rows of TYPE_MOBILE for this contact ID match, and just the first one is read.
 * Stripping every non-digit turns "+98 912-345 6789" into "989123456789".
 */
fun retrieveContactNumber(context: Context, uriContact: Uri): String {
    var contactNumberData: String? = null
    val contactID = retrieveContactId(context, uriContact)
    val cursorPhone = context.contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Phone.TYPE} = ${ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE}",
        arrayOf(contactID),
        null
    )
    if (cursorPhone?.moveToFirst() == true) {
        contactNumberData =
            cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
    }
    cursorPhone?.close()

    // Remove non-numeric characters
    return contactNumberData?.replace(Regex("[^0-9]"), "")?.trim() ?: ""
}

/**
 * Returns the first row's _ID as text, or an empty string when the query yields nothing.
 */
fun retrieveContactId(context: Context, uriContact: Uri): String {
    var contactID=""
    val cursorID =
        context.contentResolver.query(uriContact, arrayOf(ContactsContract.Contacts._ID), null, null, null)
    if (cursorID?.moveToFirst() == true) {
        contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID))
    }
    cursorID?.close()
    return  contactID
}

fun retrieveContactPhoto(context: Context, uriContact: Uri) {
    // toLongOrNull turns an empty or non-numeric ID into null, which skips the photo lookup
    // entirely.
    val id = retrieveContactId(context , uriContact).toLongOrNull()
    id?.let {
        try {
            // The stream is null when the contact has no photo. Any exception here is caught and
            // printed, so a photo failure never stops the name and number from being returned.
            val input = ContactsContract.Contacts.openContactPhotoInputStream(
                context.contentResolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
            )
            if (input != null) {
                try {
                    val bitmap: Bitmap = BitmapFactory.decodeStream(input)
                    ExtraMthd.saveImage( bitmap, Extra.getCustomerImgAdrs(context,true, -1L))
                } finally {
                    input.close()
                }
            }
        } catch (e: Exception){e.printStackTrace()}
    }
}
