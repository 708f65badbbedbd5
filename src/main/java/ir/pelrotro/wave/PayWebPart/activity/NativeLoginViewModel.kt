package ir.pelrotro.wave.PayWebPart.activity

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The sign-in form; error holds the message to show, loggedIn turns true once signed in. */
data class NativeLoginUiState(
    val username: String = "",
    val password: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val loggedIn: Boolean = false,
)

/**
 * Signs in with username and password against the backend (UserRepository). The token the
 * server answers with is stored in TinyDB, where every later call reads it.
 */
@HiltViewModel
class NativeLoginViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NativeLoginUiState())
    val uiState: StateFlow<NativeLoginUiState> = _uiState.asStateFlow()

    fun updateUsername(value: String) = _uiState.update { it.copy(username = value, error = null) }

    fun updatePassword(value: String) = _uiState.update { it.copy(password = value, error = null) }

    /** Signs in with the form's values; a blank field or a refused sign-in sets the error. */
    fun login(context: Context): Job? {
        val state = _uiState.value
        if (state.loading) return null
        if (state.username.isBlank() || state.password.isBlank()) {
            _uiState.update { it.copy(error = "نام کاربری و رمز عبور را وارد کنید") }
            return null
        }
        _uiState.update { it.copy(loading = true, error = null) }
        return viewModelScope.launch(Dispatchers.IO) {
            val answer = runCatching {
                userRepository.getUserOnlineLogin(state.username.trim(), state.password).firstOrNull()
            }.getOrNull()
            val token = answer?.token
            if (token.isNullOrBlank()) {
                _uiState.update { it.copy(loading = false, error = "ورود انجام نشد؛ نام کاربری و رمز عبور را بررسی کنید") }
                return@launch
            }
            val db = TinyDB(context)
            db.putString(TinyDB.TOKEN, token)
            answer.user?.let { db.putObject(TinyDB.USER, it) }
            db.putString(TinyDB.MOBILE, answer.user?.uMobile1 ?: state.username.trim())
            _uiState.update { it.copy(loading = false, loggedIn = true) }
        }
    }
}
