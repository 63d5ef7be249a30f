package app.auth

import retrofit2.http.Body
import retrofit2.http.POST
import space.cairn.data.sources.notify.PingReq
import space.cairn.data.sources.notify.PingResp
import space.cairn.data.sources.notify.VerifyConfirmReq
import space.cairn.data.sources.notify.VerifyConfirmResp
import space.cairn.data.sources.notify.VerifyStartReq
import space.cairn.data.sources.notify.VerifyStartResp

/** The email paths of the app backend (`https://backend.example/api/app/`). */
internal interface AuthApi {
    /** Emails a confirmation code to the address. */
    @POST("email/verify/start")
    suspend fun verifyStart(@Body body: VerifyStartReq): VerifyStartResp

    /** Trades the code for the token that later pings carry; null for a wrong code. */
    @POST("email/verify/confirm")
    suspend fun verifyConfirm(@Body body: VerifyConfirmReq): VerifyConfirmResp

    /** Asks the backend to send the verified address a minimal note. */
    @POST("email/ping")
    suspend fun ping(@Body body: PingReq): PingResp
}
