package ir.pelrotro.wave.compose.screen.common.mainScreen

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.BuildConfig
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.model.OnlineTools
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.repository.BankNumberRepository
import ir.pelrotro.wave.compose.repository.InitRepository
import ir.pelrotro.wave.compose.repository.UserRepository
import ir.pelrotro.wave.compose.repository.UtilRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.EventRepository
import ir.pelrotro.wave.compose.roomRepository.ProductUnitRepository
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.CivilDate
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.ONE_TAP_ACTIONS
import ir.pelrotro.wave.compose.util.calendarToString

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LanguageManager

/**
 * The home screen: start-up (default rows, the server's config and the version check), the
 * signed-in user shown in the drawer and header, today's suggestions, the plan's days left and
 * the backup reminder with its paid backup to Bale.
 */
@HiltViewModel
class MainScreenVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userRepository: UserRepository,
    private val utilRepository: UtilRepository,
    private val eventRepository: EventRepository,
    private val productUnitRepository: ProductUnitRepository,
    private val catRepository: CatRepository,
    private val cardRepository: CardRepository,
    private val bankNumberRepository: BankNumberRepository,
    private val initRepository: InitRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MainScreenUiState())
    val uiState: StateFlow<MainScreenUiState> = _uiState.asStateFlow()

    fun updateIsNeedBackup(value: Boolean) = _uiState.update { it.copy(isNeedBackup = value) }

    fun updateHasPermissionStorage(value: Boolean) = _uiState.update { it.copy(hasPermissionStorage = value) }

    fun updateIsShowExitDialog(value: Boolean) = _uiState.update { it.copy(isShowExitDialog = value) }

    fun updateIsShowVersionDialog(value: Boolean) = _uiState.update { it.copy(isShowVersionDialog = value) }

    fun updateIsShowPermissionDialog(value: Boolean) = _uiState.update { it.copy(isShowPermissionDialog = value) }

    fun updateShowBackupDialog(value: Boolean) = _uiState.update { it.copy(showBackupDialog = value) }

    fun updateShowShortcutPageWizard(value: Boolean) = _uiState.update { it.copy(showShortcutPageWizard = value) }

    fun updateUserName(value: String) = _uiState.update { it.copy(userName = value) }

    fun updateUserMobile(value: String) = _uiState.update { it.copy(userMobile = value) }

    fun updateUserAvatar(value: String) = _uiState.update { it.copy(userAvatar = value) }

    /** Makes the chosen language the process's default locale, for formatted numbers and dates. */
    fun initLan(context: Context) {
        Locale.setDefault(Locale.forLanguageTag(LanguageManager(context).getCurrentLanguage().code))
    }

    /**
     * Start-up: the rows a new database needs (product units, the categories when there are
     * none, the wallet), then the server's config (menus, bank numbers) and the version check.
     */
    fun setInit() {
        viewModelScope.launch(Dispatchers.IO) {
            productUnitRepository.addDefaultUnitsIfEmpty()
            // the database comes with the "no category" row (id 0) only
            if (catRepository.getAllCats().first().all { it.id == Category.defCat.id }) catRepository.insertDefualtCats(context)
            cardRepository.ensureWallet()

            initRepository.init().entity?.let { config ->
                _uiState.update { it.copy(onlineTools = OnlineTools(config.menus)) }
            }
            val version = utilRepository.checkLastVersion().entity
            if (version != null) {
                val newer = (version.versionInfo?.versionCode ?: 0) > BuildConfig.VERSION_CODE
                _uiState.update { it.copy(versionInfo = version, isShowVersionDialog = newer) }
            }
        }
    }

    /**
     * The signed-in user's data from the server (the cache when it can't be reached): the wallet,
     * the prices of the paid services, and the last day of the user's plans for Extra.isExpire.
     */
    fun setInitUser() {
        viewModelScope.launch(Dispatchers.IO) {
            val answer = initRepository.initUser(BaseContract.FetchStrategy.OnlineFirst)
            val entity = answer.entity
            if (entity == null) {
                // signed out or never synced: no plan counts
                if (answer.code == 401) TinyDB(context).putPlanExpireAt(null)
                return@launch
            }
            TinyDB(context).putPlanExpireAt(Extra.compareLastTimes(entity.userPlans.orEmpty().mapNotNull { it.expireAt }))
            _uiState.update {
                it.copy(currentUser = entity.user, userWallet = entity.user?.credit, smsConfig = entity.smsConfig)
            }
            entity.user?.let { showUser(it) }
            setDayLeftVip(context)
        }
    }

    /** Shows the signed-in user (the cached one first); a guest keeps the welcome texts. */
    fun getCurrentUser(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            initRepository.getCurrentUserData(context).collect { user ->
                _uiState.update { it.copy(currentUser = user, userWallet = user?.credit ?: it.userWallet) }
                if (user != null) showUser(user)
            }
        }
    }

    /** Sends the device and usage figures; a lost session (401) signs the user out. */
    fun setUserInfo(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // the upload reports the result of SQLite's check of the database
                AppModule.provideAppDatabase(context).openHelper.readableDatabase.query("PRAGMA quick_check")
                    .use { Setting(context).setDbIntegrityOk(it.moveToFirst() && it.getString(0) == "ok") }
                userRepository.setUserInfo(context) { code ->
                    if (code == 401) _uiState.update { MainScreenUiState().copy(onlineTools = it.onlineTools, versionInfo = it.versionInfo) }
                }
            }
        }
    }

    fun setDayLeftVip(context: Context) = _uiState.update { it.copy(dayLeft = Extra.DaysLeftUntilExpire(context)) }

    /** Today's events (birthdays apart) as suggestions, and how many fall within the next month. */
    fun suggestions() {
        viewModelScope.launch(Dispatchers.IO) {
            val today = calendarToString()
            val month = Extra.getFromToNextMonth(CivilDate())
            val todayEvents = eventRepository.getEventsOnce(today, today, withoutBirthdays = true)
            val count = eventRepository.countEvents(month[0], month[1]).first()
            _uiState.update { it.copy(todayEvents = todayEvents, eventsCount = count) }
        }
    }

    /**
     * Opens the paid backup's dialog with the wallet's balance and the backup's price, as the
     * server has them now.
     */
    suspend fun getBackupDatabase() {
        _uiState.update { it.copy(showBackupDialog = true, loadingStatus = BaseContract.WalletLoadingStatus.Balance) }
        val entity = withContext(Dispatchers.IO) { initRepository.initUser(BaseContract.FetchStrategy.OnlyOnline).entity }
        _uiState.update {
            if (entity == null) it.copy(loadingStatus = BaseContract.WalletLoadingStatus.BalanceError)
            else it.copy(
                currentUser = entity.user, userWallet = entity.user?.credit, smsConfig = entity.smsConfig,
                loadingStatus = BaseContract.WalletLoadingStatus.None,
            )
        }
    }

    /**
     * Runs a paid action; the server takes its price from the wallet and refuses it when the
     * wallet is short. Its message is shown on [activity]. With [paySingle] false the dialog
     * closes once the action is done.
     */
    suspend fun oneTapPayment(action: ONE_TAP_ACTIONS, activity: Activity, paySingle: Boolean) {
        when (action) {
            ONE_TAP_ACTIONS.BACKUP -> {
                val token = TinyDB(context).getString(TinyDB.TOKEN)
                if (token.isNullOrBlank()) {
                    _uiState.update { it.copy(loadingStatus = BaseContract.WalletLoadingStatus.Error) }
                    return
                }
                _uiState.update { it.copy(loadingStatus = BaseContract.WalletLoadingStatus.Sending) }
                val answer = initRepository.sendBackupToBale(token)
                val done = answer.status == "success"
                if (done) TinyDB(context).putLong("last_backup_date", System.currentTimeMillis())
                val wallet = initRepository.initUser(BaseContract.FetchStrategy.OnlyOnline).entity?.user?.credit
                _uiState.update {
                    it.copy(
                        loadingStatus = if (done) BaseContract.WalletLoadingStatus.Done else BaseContract.WalletLoadingStatus.Error,
                        userWallet = wallet ?: it.userWallet,
                        isNeedBackup = if (done) false else it.isNeedBackup,
                        showBackupDialog = if (done && !paySingle) false else it.showBackupDialog,
                    )
                }
                answer.message?.let { msg ->
                    withContext(Dispatchers.Main) { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    private fun showUser(user: User) = _uiState.update {
        it.copy(
            userName = user.uName?.takeIf { n -> n.isNotBlank() } ?: it.userName,
            userMobile = user.uMobile1?.takeIf { m -> m.isNotBlank() } ?: it.userMobile,
        )
    }
}
