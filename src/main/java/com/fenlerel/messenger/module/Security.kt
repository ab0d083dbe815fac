package com.fenlerel.messenger.module

/**
 * Encoding of the account and group ids kept in the database and used in per-account preference
 * keys, database and folder names. Each digit and lower-case letter is reflected about the key
 * character of its position (c -> k - c in "0-9a-z"), other characters stay: the encoding is its
 * own inverse, so encoding an encoded id gives the plain id back. All names below are this one
 * encoding, so a key is the same string whichever name built it.
 */
class Security {

    companion object {
        @JvmField
        val INSTANCE = this
        val instance get() = this
        @JvmField
        val encryptor = Encryptor

        private const val alphabet = "0123456789abcdefghijklmnopqrstuvwxyz"

        /**
         * A null id gives "". The keys the code passes ("SECRET_KEY", "YOUR_KEY" for the two
         * feedback posts that one server reads, secretCode elsewhere) are placeholders of the one
         * app key, secretCode, so the result does not depend on them.
         */
        @JvmOverloads
        fun encrypt(text: String?, @Suppress("UNUSED_PARAMETER") key: String = AppConfig2.secretCode): String {
            if (text == null) return ""
            val appKey = AppConfig2.secretCode
            val size = alphabet.length
            val sb = StringBuilder(text.length)
            for ((i, c) in text.withIndex()) {
                val index = alphabet.indexOf(c)
                sb.append(if (index < 0) c else alphabet[((appKey[i % appKey.length].code - index) % size + size) % size])
            }
            return sb.toString()
        }

        fun decrypt(text: String?) = encrypt(text)
        fun encode(text: String?) = encrypt(text)
        fun hash(text: String?) = encrypt(text)
        fun md5(text: String?) = encrypt(text)
        fun reveal(text: String?) = encrypt(text)
        fun encodeId(text: String?) = encrypt(text)
        fun decryptId(text: String?) = encrypt(text)
        fun avatarKeyOf(text: String?) = encrypt(text)
        fun encryptWithKey(text: String?, key: String) = encrypt(text, key)
        fun encryptInt(value: Int, key: String) = encrypt(value.toString(), key)
        fun decryptToInt(text: String?, key: String) = encrypt(text, key).toInt()
    }

    object Encryptor {
        @JvmStatic fun encrypt(text: String?) = Companion.encrypt(text)
        @JvmStatic fun decrypt(text: String?) = Companion.encrypt(text)
        @JvmStatic fun c(text: String?) = Companion.encrypt(text)
        @JvmStatic fun d(text: String?) = Companion.encrypt(text)
        @JvmStatic fun encryptAccount(text: String?) = Companion.encrypt(text)
        fun encodeKey(text: String?) = Companion.encrypt(text)
        fun encodeId(text: String?) = Companion.encrypt(text)
    }
}
