/*
 * Holds one immutable snapshot of the main screen's state: dialog flags, the current user's
 * display fields, online tools, version info and event counters, each with a default value.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import ir.pelrotro.wave.compose.api.model.CheckLastVersionResponse
import ir.pelrotro.wave.compose.api.model.OnlineTools
import ir.pelrotro.wave.compose.api.model.SmsConfig
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Event

/**
 * userName and userMobile start as fixed placeholder texts rather than empty strings, while
 * userAvatar starts empty and nullable fields start null.
 */
data class MainScreenUiState(
    val showWizard: Boolean = false,
    val showSSLHelp: Boolean = false,
    val currentUser: User? = null,
    val userAvatar: String = "",
    val userName: String = "دوست عزیز",
    val userMobile: String = "خوش آمدید.",
    val onlineTools: OnlineTools? = null,
    val isShowPermissionDialog: Boolean = false,
    val hasPermissionStorage: Boolean = false,
    val isShowVersionDialog: Boolean = false,
    val versionInfo: CheckLastVersionResponse? = null,
    val isShowExitDialog: Boolean = false,
    val eventsCount: Long = 0,
    val unreadChat: Int = 0,
    val dayLeft: Long = 0,
    val todayEvents: List<Event> = emptyList(),
    // a backup is due: back and the bottom bar wait for it
    val isNeedBackup: Boolean = false,
    val showShortcutPageWizard: Boolean = false,
    // the paid backup to Bale: its dialog, the wallet it is paid from, its price and progress
    val showBackupDialog: Boolean = false,
    val userWallet: Long? = null,
    val smsConfig: SmsConfig? = null,
    val loadingStatus: BaseContract.WalletLoadingStatus = BaseContract.WalletLoadingStatus.None,
)
