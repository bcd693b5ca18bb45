package app.auth

/**
 * A PKCE code verifier: 43 to 128 characters from the unreserved set A-Z a-z 0-9 - . _ ~
 */
object CodeVerifierValidator {
    private val pattern = Regex("[A-Za-z0-9\\-._~]{${AuthorizationRequest.minLength},${AuthorizationRequest.maxLength}}")

    fun isValid(verifier: String): Boolean = pattern.matches(verifier)
}
