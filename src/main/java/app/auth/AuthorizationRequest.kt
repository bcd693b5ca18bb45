/*
 * Builds the per-request values for an authorization request: a random state string, an
 * unmodifiable scope set that always holds "openid", and a random code verifier made from one
 * shared SecureRandom.
 */
package app.auth

import java.security.SecureRandom
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import kotlin.random.asKotlinRandom

class AuthorizationRequest(nonOidcScopes: Collection<String>?) {
    @JvmField
    val state = UUID.randomUUID().toString()
        .also {
            require(it.isNotEmpty() && !it.contains(' '))
        }

    @JvmField
    val scopes: Set<String> = HashSet<String>().apply {
        // A null collection adds nothing; duplicates, including a passed "openid", collapse in the
        // set.
        nonOidcScopes?.let {
            addAll(it)
        }
        add("openid")
    }.let { Collections.unmodifiableSet(it) }

    @JvmField
    val codeVerifier = generateCodeVerifier()
        .also {
            // Construction throws IllegalArgumentException if the validator rejects the generated
            // verifier.
            require(CodeVerifierValidator.isValid(it))
        }

    private fun generateCodeVerifier(): String =
        codeVerifierLength().let { length ->
            codeCharacters().let { chars ->
                (0..<length).map { chars.random(secureRandom) }.joinToString("")
            }
        }

    /**
     * Both bounds are inclusive, giving lengths 43 to 128.
     */
    private fun codeVerifierLength(): Int =
        (minLength..maxLength).random(secureRandom)

    /**
     * 26 + 26 + 10 + 4 gives 66 characters.
     */
    private fun codeCharacters(): List<Char> =
        ('a'..'z') + ('A'..'Z') + ('0'..'9') +
            listOf('-', '.', '_', '~')

    companion object {
        const val minLength = 43
        const val maxLength = 128

        private val secureRandom = SecureRandom().asKotlinRandom()
    }
}
