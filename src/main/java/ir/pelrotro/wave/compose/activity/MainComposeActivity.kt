/*
 * Hosts the Compose UI and runs the app's startup work. attachBaseContext first swaps in a context
 * whose resources follow the chosen language. onCreate then sets up the Ktor client, sends a bank
 * SMS parse report if the launch intent carries one, and optionally starts Clarity. Next it sets
 * content with a destination taken from intent extras and schedules recurring jobs. The companion
 * builds intents with a "Route" extra, which onCreate reads back as that destination; Navigate
 * pushes a non-Home destination once and finishes the activity when navigation returns to Home.
 */
package ir.pelrotro.wave.compose.activity

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.zxing.integration.android.IntentIntegrator
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.stefanoq21.material3.navigation.ModalBottomSheetLayout
import com.stefanoq21.material3.navigation.rememberBottomSheetNavigator
import dagger.hilt.android.AndroidEntryPoint
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.builder.KtorBuilder
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM
import ir.pelrotro.wave.compose.services.AlarmManager
import ir.pelrotro.wave.compose.services.WorkerManager
import ir.pelrotro.wave.compose.theme.WaveAndroidTheme
import ir.pelrotro.wave.compose.navigation.indexRoutes
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LanguageManager

@AndroidEntryPoint
class MainComposeActivity : Hilt_MainComposeActivity() {

    /**
     * Created lazily by viewModels(), so it is only built when sendSmsException finds a report to
     * send.
     */
    private val bankSmsScreenVM: BankSmsScreenVM by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //work on ktor: the SMS report below already uses the client
        KtorBuilder.init(this)
        // Skipped when state is restored, so a rotation or process restore does not send the same
        // report a second time.
        if (savedInstanceState == null) sendSmsException()
        val c = this@MainComposeActivity
        val mSetting = Setting(c)
        // Clarity starts only on API 29 or later with the setting on; when no "jUser" object is
        // stored, user is null and no tags are set.
        if (Build.VERSION.SDK_INT >= 29 && mSetting.isShowClarity) {
            val config = ClarityConfig("YOUR_CLARITY_PROJECT_ID")
            val user : User? = TinyDB(c).getObject("jUser", User::class.java)
            user?.let { Clarity.setCustomTag("full_name", it.uName); Clarity.setCustomTag("mobile",it.uMobile1) }
            Clarity.initialize(applicationContext, config)
        }

        // Read once here, outside setContent, and provided to the whole tree through
        // LocalLayoutDirection.
        val currentLang = LanguageManager(c).getCurrentDir()

        setContent {
            // A shortcut wins over Route, which wins over "Home": shortcut "calendar" gives
            // "CalendarScreen", any unknown shortcut gives "AboutUs" even if Route is set, and no
            // extras give "Home".
            val dest = intent.getStringExtra("shortcut.type")
                ?.let {
                    when (it) {
                        "addTrans" -> "AddTransSheet"
                        "calendar" -> "CalendarScreen"
                        else -> "AboutUs"
                    }
                }
                ?: intent.getStringExtra("Route")
                ?: "Home"
            // The pin screen is wanted only if chkPin is absent or true and the setting is on;
            // isPinChecked starts as its inverse, and rememberSaveable keeps a passed check across
            // recreation.
            val isVisibleScreen =
                intent.getBooleanExtra("chkPin", true) && Setting(this).activePinScreen
            val isPinChecked = rememberSaveable { mutableStateOf(!isVisibleScreen) }
            WaveAndroidTheme {
                CompositionLocalProvider(LocalLayoutDirection provides currentLang) {
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .imePadding(),
                        color = MaterialTheme.colorScheme.background,
                    ) {
                        MainContent(this@MainComposeActivity, dest, isPinChecked)
                    }
                }
            }
        }

        // Unlike the SMS report, these calls run on every onCreate, recreations included.
        AlarmManager(c).setAlarmInvoiceUpdate(23, 0, 10082)
        WorkerManager(c).scheduleDailyTask(23, 0, "update_invoice")
        Setting(c).setFirstOpenAppDate()
        SafeModeActivity.setAlarm(9822, this)
        SafeModeActivity.setAlarm(65432, this)
        logAdId()
    }

    private fun logAdId() {
        // The lookup blocks, so it runs on Dispatchers.IO in a scope that is never cancelled and
        // can outlive the activity.
        CoroutineScope(Dispatchers.IO).launch {
            var info: AdvertisingIdClient.Info? = null
            // Each caught Play services or IO failure is printed and leaves info null.
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            var mGoogleAdId: String? = null
            // When the lookup failed, info!! throws; the catch turns that into a null id, which is
            // still logged.
            mGoogleAdId = try {
                info!!.id
            } catch (e: NullPointerException) {
                e.printStackTrace()
                null
            }
            Log.d("metrix", "onCreate:AD ID $mGoogleAdId")
        }
    }

    private fun sendSmsException() {
        val pName = "exception_sms_parse_bank"
        // Only the _name extra is checked; the number and SMS fall back to "" when absent.
        if (intent.hasExtra("${pName}_name")) {
            val bankName = intent.extras!!.getString("${pName}_name", "")
            val bankSms = intent.extras!!.getString("${pName}_sms", "")
            val bankNumber = intent.extras!!.getString("${pName}_number", "")

            Log.e("intent.hasExtra>>", bankName!!)

            bankSmsScreenVM.sendExceptionSmsParse(
                this@MainComposeActivity,
                bankNumber!!,
                bankName,
                bankSms!!
            )
        }
    }

    /**
     * The graph always starts at Home, and dest is pushed on top. rememberSaveable stops a
     * recreation from pushing it twice. The listener is added on every new composition, and for a
     * non-Home dest it finishes the activity as soon as Home is reached, so backing out of a
     * shortcut or Route screen closes the activity instead of showing Home.
     */
    @Composable
    fun Navigate(
        dest: String,
    ) {
        val bottomSheetNavigator = rememberBottomSheetNavigator()
        val navController = rememberNavController(bottomSheetNavigator)
        val context = LocalContext.current

        // Destinations that the graph registers with bottomSheetNavigator show in this layout,
        // with 14dp rounded top corners.
        ModalBottomSheetLayout(
            bottomSheetNavigator,
            sheetShape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
            sheetBackgroundColor = MaterialTheme.colorScheme.background
        ) {
            NavHost(navController = navController, startDestination = "Home") {
                indexRoutes(navController)
            }
        }

        val state = rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            if (!state.value) {
                state.value = true
                Log.d(">>>", "dest:$dest")
                if (dest != "Home") navController.navigate(dest)
            }
            if (dest != "Home") {
                navController.addOnDestinationChangedListener { _, destination, _ ->
                    Log.d(">>>", "destr:${destination.route}")
                    if (destination.route == "Home") {
                        this@MainComposeActivity.finish()
                    }
                }
            }
        }
    }

    /** The drawer's barcode scanner (IntentIntegrator) hands its result here: the code is shown. */
    @Deprecated("IntentIntegrator answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult gives null for request codes that are not its own, and contents is
        // null when the scan is cancelled; in both cases no dialog is shown.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents?.let {
            MaterialDialog.Builder(this).title("بارکد:")
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .positiveText("بستن").content(it).show()
        }
    }

    override fun attachBaseContext(context: Context?) {
        // A null context is passed straight to super, with no locale applied.
        if (context===null) return super.attachBaseContext(context)

        val languageManager = LanguageManager(context)
        // Only the language code is set, so the locale has no region: "fa" becomes a bare fa
        // locale.
        val locale =
            Locale.Builder().setLanguage(languageManager.getCurrentLanguage().code).build()
        val newContext = wrapContextWithLocale(context, locale)
        super.attachBaseContext(newContext)
    }

    private fun wrapContextWithLocale(context: Context, newLocale: Locale): Context {
        // This changes the process-wide default locale, so formatting elsewhere in the process
        // follows it too, not only this activity.
        Locale.setDefault(newLocale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(newLocale)
        val localeContext = context.createConfigurationContext(config)
        // Keeps the original context but serves resources for the chosen locale
        return object : ContextWrapper(context) {
            override fun getResources(): Resources = localeContext.resources
        }
    }

    companion object {
        /** Opens the screen of route (a route of compose/navigation); the older View screens start theirs so. */
        @JvmStatic
        fun routeIntent(c: Context, route: String): Intent =
            Intent(c, MainComposeActivity::class.java).putExtra("Route", route)

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK, so c may be a non-activity context such as a service or
         * receiver.
         */
        fun addTransSheet(c: Context) {
            val intent = Intent(c, MainComposeActivity::class.java)
            intent.putExtra("Route", "AddTransSheet")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            c.startActivity(intent)
        }
        fun migrationToRoom(c: Context) {
            // Adds no FLAG_ACTIVITY_NEW_TASK, so on Android c needs to be an Activity context for
            // startActivity to succeed.
            val intent = Intent(c, MainComposeActivity::class.java)
            intent.putExtra("Route", "MigrationToRoom")
            c.startActivity(intent)
        }
    }
}
