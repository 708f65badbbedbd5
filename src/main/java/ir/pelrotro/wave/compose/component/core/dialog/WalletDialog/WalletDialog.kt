/*
 * Renders a wallet payment dialog in Compose. WalletDialog checks for a stored token each time the
 * dialog opens and closes it with a toast if none is found; otherwise it draws a WaveCardDialog
 * whose body comes from Content and whose button row comes from ButtonsDialog. One caller-supplied
 * BaseContract.WalletLoadingStatus value drives every part: the spinners in place of cost and
 * balance, whether the send button is shown, and the status line from ProcessingText. The caller
 * owns isShow, and every close request reaches it only as callback(false).
 */
package ir.pelrotro.wave.compose.component.core.dialog.WalletDialog

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Money
import androidx.compose.material.icons.rounded.Wallet
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.WaveCardDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import kotlinx.coroutines.launch

@Composable
fun WalletDialog(
    title: String, icon: ImageVector,
    balance: Long?,
    cost: String, costUnit: String,
    loadingStatus: BaseContract.WalletLoadingStatus,
    onSave: () -> Unit,
    isShow: Boolean = false,
    callback: (Boolean) -> Unit,
    showMessageLoading: Boolean = false,
    extraButtons: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // LocalContext and the TinyDB read run again on every recomposition, so the token is always
    // read fresh from storage.
    val context = LocalContext.current
    val sharedprefrenc = TinyDB(context.applicationContext)
    // A null or blank value under this key is treated as not logged in.
    val token = sharedprefrenc.getString("twk23n")

    // Keyed on callback, so the same lambda instance goes to the dialog and its buttons until the
    // caller passes a new callback, which avoids needless recomposition of those children.
    val onClose: () -> Unit = remember(callback) {
        { callback(false) }
    }
    // The effect restarts only when isShow changes, so the login check runs once per opening
    // (false to true) and is not repeated while the dialog stays open.
    LaunchedEffect(isShow, block = {
        if (isShow) {
            if (token==null || token.isBlank())
            {
                Toast.makeText(
                    context,
                    context.getString(R.string.please_login_account),
                    Toast.LENGTH_SHORT
                ).show()
                // This only asks the caller to hide the dialog. Until the caller sets isShow to
                // false, the branch below keeps composing it.
                onClose()
            }

        }
    })
    if (isShow) {
        WaveCardDialog(backgroundColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
            onClose = onClose,
            buttons = { ButtonsDialog(onSave = onSave, onClose = onClose, loadingStatus, extraButtons) },
            content = {
                Content(title, icon, balance, cost, costUnit, loadingStatus, showMessageLoading, content)
            })
    }
}

@Composable
private fun Content(
    title: String, icon: ImageVector,
    balance: Long?, cost: String,
    costUnit: String,
    status: BaseContract.WalletLoadingStatus,
    showMessageLoading: Boolean,
    content: @Composable () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {

        Icon(imageVector = icon,
            contentDescription = stringResource(R.string.new_person),
            modifier = Modifier)

        Text(title, fontWeight = FontWeight.Bold)

        Spacer(modifier = Modifier.height(16.dp))

        val context = LocalContext.current
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Row(verticalAlignment = Alignment.Top) {
                Icon(
                    imageVector = Icons.Rounded.Money,
                    contentDescription = "هزینه",
                    Modifier.size(24.dp)
                )
                // Balance means the balance is still loading, and it hides both the cost and the
                // balance behind spinners, not only the balance.
                if(status == BaseContract.WalletLoadingStatus.Balance){
                    Row(horizontalArrangement = Arrangement.Center , verticalAlignment = Alignment.CenterVertically,modifier = Modifier.size(24.dp)) {
                        CircularProgressIndicator()
                    }
                }
                else {
                    // BalanceError replaces the cost with a fixed error word. Otherwise the cost
                    // string is formatted by Extra.seRaghmBandi and padded with a space on each
                    // side, then followed by the caller's unit.
                    Text(if(status == BaseContract.WalletLoadingStatus.BalanceError) "خطا" else " " + Extra.seRaghmBandi(cost) + " " + costUnit + " ",
                            Modifier.padding(vertical = 5.dp),
                            fontWeight = FontWeight.Bold)
                }
            }

            // The weighted spacer takes up the leftover width, which pushes the balance group to
            // the far end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // Tapping the balance group opens the wallet page in WebViewActivity, with the
            // nocardName string as its title.
            Row(verticalAlignment = Alignment.Top, modifier = Modifier.clickable { openSettingWeb(context,R.string.nocardName,"https://support.example/v2/#/profile/wallet" ) }) {
                Icon(
                    imageVector = Icons.Rounded.Wallet,
                    contentDescription = "موجودی",
                    Modifier.size(24.dp)
                )
                if(status == BaseContract.WalletLoadingStatus.Balance){
                    Row(horizontalArrangement = Arrangement.Center , verticalAlignment = Alignment.CenterVertically,modifier = Modifier.size(24.dp)) {
                        CircularProgressIndicator()
                    }
                }
                else {
                    // Unlike the cost, the unit here is always the rial string resource, and the
                    // Long is turned into text before formatting.
                    Text(
                        if(status == BaseContract.WalletLoadingStatus.BalanceError) "خطا" else " " + Extra.seRaghmBandi(balance.toString()) + " " + stringResource(R.string.rial) + " ",
                        Modifier.padding(vertical = 5.dp),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

        }
        Spacer(modifier = Modifier.height(8.dp))
        content()
        // The status line is shown only when the caller asks for it, and it reads the same status
        // that the buttons use.
        if(showMessageLoading)
        {
            Spacer(modifier = Modifier.height(8.dp))
            ProcessingText(status)
        }
    }
}

@Composable
private fun ButtonsDialog(
    onSave: () -> Unit,
    onClose: () -> Unit,
    status: BaseContract.WalletLoadingStatus,
    extraButtons: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // While a request is Processing or Sending, a spinner takes the place of the send button, so
    // it cannot be pressed again. Cancel stays available.
    if(status == BaseContract.WalletLoadingStatus.Processing || status == BaseContract.WalletLoadingStatus.Sending){
        Row(horizontalArrangement = Arrangement.Center , verticalAlignment = Alignment.CenterVertically,modifier = Modifier.size(24.dp)) {
            CircularProgressIndicator()
        }
    } else {

        // Done hides send for good. Every other status, including Error and the balance states,
        // shows it, which allows a retry after Error.
        if(status != BaseContract.WalletLoadingStatus.Done) {
            val save = stringResource(R.string.send)
            val saveClicked: () -> Unit = remember(scope, onSave) {
                {
                    // onSave runs in a coroutine from this composition's scope, and that scope is
                    // cancelled when ButtonsDialog leaves composition.
                    scope.launch {
                        onSave()
                    }
                }
            }

            Text(
                save,
                Modifier.clickable(onClick = saveClicked),
                color = MaterialTheme.colorScheme.secondary
            )
        }
    }


    // Only the label changes after Done. Both labels call onClose, which ends up as
    // callback(false).
    val cancel = stringResource(if(status != BaseContract.WalletLoadingStatus.Done) R.string.cancel else R.string.close)
    val cancelClicked: () -> Unit = remember(onClose) {
        { onClose() }
    }
    Text(
        cancel,
        Modifier.clickable(onClick = cancelClicked),
        color = MaterialTheme.colorScheme.secondary
    )
    // Caller-supplied buttons are placed after cancel in the same button area.
    extraButtons()
}

@Composable
private fun ProcessingText(status: BaseContract.WalletLoadingStatus) {
    // This state is reset on every recomposition by the when below, so its value always follows
    // the current status.
    var showLoading = remember { mutableStateOf(false) }
    // Processing and Sending show a wait message with a spinner. Done and Error show a result
    // message without one.
    var text = when(status){

        BaseContract.WalletLoadingStatus.Processing ->
        {
            showLoading.value = true
            "درحال پردازش درخواست لطفا منتظر بمانید"
        }
        BaseContract.WalletLoadingStatus.Sending ->
        {
            showLoading.value = true
            "درحال بارگذاری لطفا منتظر بمانید"
        }
        BaseContract.WalletLoadingStatus.Done ->
        {
            showLoading.value = false
            "درخواست شما با موفقیت انجام شد"
        }
        BaseContract.WalletLoadingStatus.Error ->
        {
            showLoading.value = false
            "درخواست شما با خطا مواجه شد لطفا دوباره تلاش کنید"
        }
        else -> {
            // Any other status, such as Balance or BalanceError, gives empty text and no spinner,
            // so the row stays blank.
            showLoading.value=false;
            ""
        }}
    Row(Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text)
        if (showLoading.value) {
            Spacer(modifier = Modifier.width(4.dp))
            CircularProgressIndicator(Modifier.size(24.dp))
        }
    }
}

/**
 * Resolves the title resource id to text here and sends it with the url as intent extras under the
 * keys webadrs and titles. The activity is started from the given context.
 */
private fun openSettingWeb(context: Context,title: Int, url: String) {
    val intent = Intent(context, WebViewActivity::class.java)
    intent.putExtra("webadrs", url)
    intent.putExtra("titles", context.resources.getString(title))
    context.startActivity(intent)
}
