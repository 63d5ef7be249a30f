package app.auth

import retrofit2.Retrofit
import space.cairn.data.sources.notify.PingReq
import space.cairn.data.sources.notify.VerifyConfirmReq
import space.cairn.data.sources.notify.VerifyStartReq

/** Email verification and notes through the app backend; network errors reach the caller. */
class AuthRepository(authApi: Retrofit) {
    private val api = authApi.create(AuthApi::class.java)

    /** True when the backend took [email] and sent it a code. */
    suspend fun startVerification(email: String): Boolean = api.verifyStart(VerifyStartReq(email)).ok

    /** The token for the right [code], null otherwise. */
    suspend fun confirmVerification(email: String, code: String): String? =
        api.verifyConfirm(VerifyConfirmReq(email, code)).token

    /** True when the backend accepted the note; [category] is the alert type's key. */
    suspend fun ping(email: String, token: String, category: String?): Boolean =
        api.ping(PingReq(email, token, category)).ok
}
