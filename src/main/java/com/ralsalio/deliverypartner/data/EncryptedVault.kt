/*
 * Keeps string secrets in a private preferences file, each value encrypted with AES-GCM under a
 * 256-bit Android Keystore key created on first use. put encrypts with a fresh IV, binds the
 * preference key as associated data, and stores the IV plus ciphertext as Base64; get reverses
 * those steps. Every method synchronizes on the instance.
 */
package com.ralsalio.deliverypartner.data

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

internal class EncryptedVault(context: Context) : SecretStore {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("native_secure_session_v2", Context.MODE_PRIVATE)
    private val alias = "bharati.native.session.v2"

    /**
     * Reuses the keystore entry under alias if it exists, otherwise generates it; randomized
     * encryption makes the keystore choose each IV, so put never supplies one.
     */
    private fun secret(): SecretKey {
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (store.getKey(alias, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .setRandomizedEncryptionRequired(true)
                .build(),
        )
        return generator.generateKey()
    }

    @Synchronized
    override fun get(key: String): String? {
        val encoded = prefs.getString(key, null) ?: return null
        return try {
            val bytes = Base64.decode(encoded, Base64.NO_WRAP)
            // Stored layout: 12-byte IV followed by ciphertext and 16-byte tag
            require(bytes.size >= 28)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secret(), GCMParameterSpec(128, bytes.copyOfRange(0, 12)))
            // Authenticates the preference key, so a value copied under a different key fails to
            // decrypt.
            cipher.updateAAD(key.toByteArray())
            cipher.doFinal(bytes.copyOfRange(12, bytes.size)).toString(Charsets.UTF_8)
        } catch (_: Exception) {
            // Any failure, such as a lost keystore key or a tampered entry, wipes every stored
            // entry, not only this one, and returns null.
            prefs.edit().clear().commit()
            null
        }
    }

    @Synchronized
    override fun put(key: String, value: String) {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secret())
        cipher.updateAAD(key.toByteArray())
        // The cipher's own IV goes first, and doFinal appends the tag, which gives the layout get
        // expects.
        val encrypted = cipher.iv + cipher.doFinal(value.toByteArray())
        val persisted = prefs.edit().putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP)).commit()
        // A failed commit throws IllegalStateException, so the caller is not left believing the
        // value was saved.
        check(persisted) { "Secure session storage unavailable" }
    }

    @Synchronized override fun remove(key: String) { prefs.edit().remove(key).commit() }
    @Synchronized override fun clear() { prefs.edit().clear().commit() }

}
