// A host stand-in: the device key store. Robolectric has no AndroidKeyStore, so this JCA
// provider of that name keeps secret keys in a map while the JVM runs: KeyStore.AndroidKeyStore reads them, and
// KeyGenerator.AES, initialised with a KeyGenParameterSpec, stores a random AES key under the spec's alias.
// Enough for data/EncryptedVault.kt to run unchanged. The keys never leave this process.
package stubs.host

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "Host stand-in for the Android key store") {
    private val secretKeys = ConcurrentHashMap<String, Key>()

    init {
        // Services hand out their instances directly, so no class is looked up by name in another class loader.
        putService(object : Provider.Service(this@AndroidKeyStoreStandIn, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Store()
        })
        putService(object : Provider.Service(this@AndroidKeyStoreStandIn, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Generator()
        })
    }

    /** Installs this provider JVM-wide, replacing one of the same name (e.g. from an earlier Robolectric sandbox). */
    fun install() {
        Security.removeProvider(name)
        Security.addProvider(this)
    }

    /** KeyStore.AndroidKeyStore: the key entries of the map; no certificates, nothing to load or store. */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            secretKeys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Encoded key entries are not supported.")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("Certificate entries are not supported.")
        override fun engineDeleteEntry(alias: String) {
            secretKeys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(secretKeys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = secretKeys.containsKey(alias)
        override fun engineSize(): Int = secretKeys.size
        override fun engineIsKeyEntry(alias: String): Boolean = secretKeys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** KeyGenerator.AES: takes the KeyGenParameterSpec; generateKey stores a random key under its alias. */
    class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) =
            throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required.")
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required.")
            random?.let { this.random = it }
        }
        override fun engineGenerateKey(): SecretKey {
            val params = spec ?: throw IllegalStateException("KeyGenerator is not initialised.")
            val bytes = ByteArray((if (params.keySize > 0) params.keySize else 256) / 8).also(random::nextBytes)
            return SecretKeySpec(bytes, "AES").also { secretKeys[params.keystoreAlias] = it }
        }
    }
}
