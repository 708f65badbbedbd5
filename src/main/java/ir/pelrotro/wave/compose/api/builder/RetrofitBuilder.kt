/*
 * Supplies the app's Dagger networking bindings: one Retrofit built on an OkHttp client with a
 * Gson converter, from which three service interfaces are created. It also has a helper that runs
 * a Retrofit call on the IO dispatcher and turns its outcome into a Resource. Each service
 * provider takes the Retrofit as a parameter, so Dagger builds it first, and all four providers
 * are scoped as singletons.
 */
package ir.pelrotro.wave.compose.api.builder

import dagger.Module
import dagger.Provides
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.compose.api.service.BankNumberService
import ir.pelrotro.wave.compose.api.service.UserService
import ir.pelrotro.wave.compose.api.service.UtilService
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object RetrofitBuilder {

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so SUPPORT_URL must keep its
     * trailing slash. Read when a Retrofit is built, so it follows the base-URL setting.
     */
    private val BASE_URL get() = URLS.SUPPORT_URL

    @Provides
    @Singleton
    fun getRetrofit(): Retrofit {
        // Only the read and connect timeouts are raised here; the write timeout stays at OkHttp's
        // default.
        val httpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // The client is built and passed in here so every service call gets these timeouts, and
        // Gson converts JSON bodies to and from the model classes.
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build()

    }

    @Provides
    @Singleton
    fun provideLoginService(retrofit: Retrofit): UserService {
        // retrofit.create returns a proxy that turns each annotated interface method into an HTTP
        // request against BASE_URL.
        return retrofit.create(UserService::class.java)
    }

    @Provides
    @Singleton
    fun provideUtilService(retrofit: Retrofit): UtilService {
        return retrofit.create(UtilService::class.java)
    }

    @Provides
    @Singleton
    fun provideBankNumberService(retrofit: Retrofit): BankNumberService {
        return retrofit.create(BankNumberService::class.java)
    }

    /**
     * Callers get a Resource instead of an exception; the type is T? because Retrofit's body() can
     * be null even when the call succeeds, for example on a 204.
     */
    suspend fun <T> safeApiCall(apiToBeCalled: suspend () -> Response<T>):
            Resource<T?> {
        // The call and its mapping run on Dispatchers.IO, and the result comes back in the
        // caller's context.
        return withContext(Dispatchers.IO) {
            try {
                val response = apiToBeCalled()
                // Get the result body
                val result = response.body()
                // Response is successful and has data
                if (response.isSuccessful) {
                    Resource.Success(result, response.raw())
                } else {
                    Resource.Warning(
                        code = response.code(),
                        message = response.message(),
                        raw = response.raw()
                    )
                }

            } catch (throwable: Throwable) {
                // Exceptions never leave this method: each Throwable is turned into a Resource.
                when (throwable) {
                    // Network error (internet connection)
                    is IOException -> Resource.HandledError(throwable)
                    // Non-2xx HTTP response
                    is HttpException -> {
                        // The exception may carry no response, so the raw response can be null.
                        Resource.Warning(
                            throwable.code(),
                            throwable.message(),
                            throwable.response()?.raw(),
                            throwable = throwable
                        )

                    }

                    else -> {
                        Resource.HandledError(throwable)
                    }
                }
            }

        }
    }
}
