/*
 * Registers a software provider under the "AndroidKeyStore" name. Its KeyStore and KeyGenerator
 * engines share one synchronized map from alias to secret key, so a key generated under an alias
 * is the one the key store later returns. install() must run before any code asks for that
 * provider, as each secret test's @Before does. Keys live only in that map for as long as the
 * installed provider does.
 */
package com.valreno.workwell.secret

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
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
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test only. Robolectric has no "AndroidKeyStore" provider, which MasterKey and Tink's
 * AndroidKeysetManager (under EncryptedSharedPreferences) ask for. This registers a software one
 * under that name: KeyGenerator "AES" makes a random AES key for the KeyGenParameterSpec's alias
 * and keeps it in the KeyStore "AndroidKeyStore", held in memory for the test. The app's code and
 * the real androidx.security / Tink classes run unchanged and encrypt with these keys.
 */
object TestAndroidKeyStore {
    /**
     * The same name serves as both the provider's name and the KeyStore type it offers.
     */
    private const val NAME = "AndroidKeyStore"

    /** Puts a fresh, empty provider in place (each Robolectric test has fresh preference files). */
    fun install() {
        // Security.addProvider does not add a provider whose name is already registered. Removing
        // first is what swaps in a provider with an empty map, rather than keeping the previous
        // test's keys.
        Security.removeProvider(NAME)
        Security.addProvider(KeyStoreProvider())
    }

    private class KeyStoreProvider : Provider(NAME, "1.0", "Software AndroidKeyStore for tests") {
        /**
         * The map is created per provider instance, so every install() starts with no keys.
         */
        val secretKeys = Collections.synchronizedMap(LinkedHashMap<String, SecretKey>())

        init {
            val provider = this
            // Overriding newInstance hands the engine the shared map. The class name passed to
            // Service is then never used for construction.
            putService(object : Service(provider, "KeyStore", NAME, MemoryKeyStore::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = MemoryKeyStore(secretKeys)
            })
            putService(object : Service(provider, "KeyGenerator", "AES", AesKeyGenerator::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = AesKeyGenerator(secretKeys)
            })
        }
    }

    private class AesKeyGenerator(private val keys: MutableMap<String, SecretKey>) : KeyGeneratorSpi() {
        /**
         * The spec stays null until engineInit is called with parameters, and engineGenerateKey
         * refuses to run before then.
         */
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // A parameter of any other type fails here with a ClassCastException.
            spec = params as KeyGenParameterSpec
            // A caller-supplied SecureRandom replaces the default one.
            if (random != null) this.random = random
        }

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        override fun engineInit(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("not initialised")
            // KeyGenParameterSpec gives the size in bits and returns -1 when none was set. A
            // non-positive size falls back to 256 bits, i.e. 256 / 8 = 32 random bytes.
            val bytes = ByteArray((if (spec.keySize > 0) spec.keySize else 256) / 8)
            random.nextBytes(bytes)
            // Storing under the spec's alias replaces any earlier key held there. That key is what
            // MemoryKeyStore.engineGetKey then returns.
            return SecretKeySpec(bytes, "AES").also { keys[spec.keystoreAlias] = it }
        }
    }

    /**
     * Only secret keys are held, so every certificate lookup answers null or false.
     */
    private class MemoryKeyStore(private val keys: MutableMap<String, SecretKey>) : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * A new Date is made on every call for any present alias. It is not the time the key was
         * generated.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        /**
         * The password and chain are ignored. Keys that are not SecretKey instances fail with a
         * ClassCastException.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * The enumeration runs over a copied list of aliases, so later changes to the map do not
         * alter it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing. Keys exist only in the shared map and disappear with the
         * provider at the next install().
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
