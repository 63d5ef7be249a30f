package space.cairn.data.config

import kotlinx.serialization.Serializable

/**
 * The result of a completed email verification, persisted as a record of what
 * was confirmed and when.
 *
 * @property email The verified email address.
 * @property token The verification token.
 * @property verifiedAtEpochMs When the verification completed (epoch millis).
 */
@Serializable
data class EmailVerification(
    val email: String,
    val token: String,
    val verifiedAtEpochMs: Long,
)
