package ir.pelrotro.wave.compose.api.service

import ir.pelrotro.wave.compose.api.model.BankNumber
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import retrofit2.Response
import retrofit2.http.GET

/** The numbers bank SMS come from, as the server knows them. */
interface BankNumberService {
    @GET("banks/numbers")
    suspend fun getBankNumbers(): Response<BaseResponseModel<List<BankNumber>>>
}
