/*
 * Persists string values in SharedPreferences, in one of two modes chosen by the constructor. Mode
 * 1 opens the app-id preference file and places a marker file in the no-backup directory. If the
 * marker is missing and is created now while preferences already hold entries, those entries are
 * cleared as restored state. Any other mode opens a separate preference file, which getValue and
 * putValue encrypt with AES-GCM. They use a 256-bit keystore key and bind the preference key as
 * associated data. getValue, putValue and remove synchronize on the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class SecureSessionStore {
    public final SharedPreferences prefs;

    public SecureSessionStore(Context context, byte b) {
        SharedPreferences sharedPreferences;
        switch (b) {
            case 1:
                sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.prefs = sharedPreferences;
                // Files in the no-backup directory are left out of backups, so stored preferences
                // without this marker are treated as restored data.
                File file = new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup");
                if (!file.exists()) {
                    try {
                        // createNewFile returns false when the file already exists, in which case
                        // nothing is cleared.
                        if (file.createNewFile()) {
                            boolean empty;
                            synchronized (this) {
                                empty = sharedPreferences.getAll().isEmpty();
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                synchronized (this) {
                                    sharedPreferences.edit().clear().commit();
                                }
                            }
                        }
                        return;
                    } catch (IOException e) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                sharedPreferences = context.getApplicationContext().getSharedPreferences("native_secure_session_v2", 0);
                this.prefs = sharedPreferences;
                return;
        }
    }

    public final synchronized String getValue(String key) {
        SharedPreferences prefs = this.prefs;
        String value = null;
        // A missing key returns null without loading the keystore.
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            // Flag 2 is Base64.NO_WRAP, matching the encoding putValue uses.
            byte[] data = Base64.decode(stored, 2);
            // 12-byte IV followed by the ciphertext and its 16-byte tag
            if (data.length < 28) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is DECRYPT_MODE; the first 12 bytes are the IV, and 128 is the tag length in
            // bits.
            cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, ByteArrays.copyOfRange(data, 0, 12)));
            Charset charset = Charsets.DEFAULT;
            byte[] aad = key.getBytes(charset);
            // The preference key is authenticated as AAD, so a value copied under a different key
            // fails the tag check.
            cipher.updateAAD(aad);
            byte[] plain = cipher.doFinal(ByteArrays.copyOfRange(data, 12, data.length));
            value = new String(plain, charset);
        } catch (Exception e) {
            this.prefs.edit().clear().commit();
        }
        return value;
    }

    public final synchronized void putValue(String key, String value) {
        try {
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE; with no IV given and randomized encryption required, the
            // cipher makes a fresh IV, which getIV reads back.
            instance.init(1, getOrCreateKey());
            Charset charset = Charsets.DEFAULT;
            byte[] bytes = key.getBytes(charset);
            bytes.getClass();
            instance.updateAAD(bytes);
            bytes = instance.getIV();
            bytes.getClass();
            byte[] encrypted = value.getBytes(charset);
            encrypted.getClass();
            encrypted = instance.doFinal(encrypted);
            encrypted.getClass();
            // Output is the IV followed by the ciphertext with its appended tag; a 12-byte IV and
            // a five-byte value give 12 + 5 + 16 = 33 bytes.
            byte[] combined = Arrays.copyOf(bytes, bytes.length + encrypted.length);
            System.arraycopy(encrypted, 0, combined, bytes.length, encrypted.length);
            // commit writes synchronously; a false result surfaces as IllegalStateException.
            if (!this.prefs.edit().putString(key, Base64.encodeToString(combined, 2)).commit()) {
                throw new IllegalStateException("Secure session storage unavailable");
            }
        } catch (Throwable thrown) {
            // Checked crypto and keystore exceptions reach the caller unwrapped, even though
            // putValue declares none.
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized void remove(String key) {
        // The commit result is ignored here, unlike in putValue.
        this.prefs.edit().remove(key).commit();
    }

    public final SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded before it can be queried.
        instance.load(null);
        Key key = instance.getKey("bharati.native.session.v2", null);
        SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
        if (secretKey != null) {
            return secretKey;
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 combines encrypt and decrypt; GCM with no padding matches the
        // AES/GCM/NoPadding transformation, and the key is stored under the same alias so later
        // calls find it.
        generator.init(new KeyGenParameterSpec.Builder("bharati.native.session.v2", 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).setRandomizedEncryptionRequired(true).build());
        SecretKey generateKey = generator.generateKey();
        generateKey.getClass();
        return generateKey;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
