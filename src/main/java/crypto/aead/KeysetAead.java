/*
 * Presents a whole keyset as one Aead. Encryption always uses the primary entry and prepends that
 * entry's output prefix. Decryption first tries each entry whose 5-byte prefix matches the
 * ciphertext, then each entry filed under Prefixes.DEFAULT against the full ciphertext, and
 * returns the first success. When nothing decrypts, a GeneralSecurityException with the message
 * "decryption failed" is thrown.
 */
package crypto.aead;

import com.google.crypto.tink.internal.i;
import com.google.crypto.tink.internal.j_2;
import com.google.crypto.tink.internal.s_2;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import bytes.Bytes;
import crypto.Aead;
import crypto.KeysetEntry;
import crypto.Prefixes;
import keyset.PrimitiveSet;
import logging.MonitoringLogger;
import monitoring.Annotations;

public final class KeysetAead implements Aead {
    public final PrimitiveSet keyset;
    public final MonitoringLogger encryptMonitor;
    public final MonitoringLogger decryptMonitor;

    public KeysetAead(PrimitiveSet keyset) {
        MonitoringLogger defaultLogger = s_2.a;
        this.encryptMonitor = defaultLogger;
        this.decryptMonitor = defaultLogger;
        this.keyset = keyset;
        // The client lookup runs only when the keyset carries annotations; j_2.c is used when
        // j_2.b.a yields null.
        if (!((Annotations) keyset.annotations).entries.isEmpty()) {
            i client = (i) j_2.b.a.get();
            if (client == null) {
                client = j_2.c;
            }

            s_2.a(keyset);
            client.getClass();
        }
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        MonitoringLogger monitor = this.encryptMonitor;
        PrimitiveSet primitives = this.keyset;

        try {
            // A null prefix stays null; otherwise concat receives a copy instead of the entry's
            // stored array.
            byte[] output = ((KeysetEntry) primitives.primary).outputPrefix;
            if (output != null) {
                output = Arrays.copyOf(output, output.length);
            }

            Aead primary = (Aead) ((KeysetEntry) primitives.primary).primitive;
            // Ciphertext is the primary key's prefix followed by its output
            output = Bytes.concat(output, primary.encrypt(plaintext, associatedData));
            int keyId = ((KeysetEntry) primitives.primary).keyId;
            monitor.getClass();
            return output;
        } catch (GeneralSecurityException e) {
            // The primary's own exception is rethrown unchanged after the monitor step.
            monitor.getClass();
            throw e;
        }
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Only ciphertexts longer than the 5-byte prefix are split; a 37-byte input gives a 5-byte
        // prefix and a 32-byte payload, while inputs of 5 bytes or fewer go straight to the raw
        // keys.
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            List entries = this.keyset.getEntriesForPrefix(prefix);
            int index = 0;

            for (int count = entries.size(); index < count; ++index) {
                KeysetEntry entry = (KeysetEntry) entries.get(index);

                try {
                    byte[] result = ((Aead) entry.primitive).decrypt(payload, associatedData);
                    this.decryptMonitor.getClass();
                    return result;
                } catch (GeneralSecurityException e) {
                    // A wrong key that shares the prefix is logged and skipped, so later matching
                    // entries and then the raw keys still get a try.
                    AeadKeyManager.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }

        // Fall back to keys without a prefix, trying the whole ciphertext
        List rawEntries = this.keyset.getEntriesForPrefix(Prefixes.DEFAULT);
        int rawIndex = 0;

        // The loop either returns a result or, once rawIndex reaches rawCount, throws; an empty
        // raw list throws on the first pass.
        for (int rawCount = rawEntries.size(); true; ++rawIndex) {
            if (rawIndex < rawCount) {
                KeysetEntry rawEntry = (KeysetEntry) rawEntries.get(rawIndex);
                Aead aead = (Aead) rawEntry.primitive;
                try {
                    byte[] result = aead.decrypt(ciphertext, associatedData);
                    this.decryptMonitor.getClass();
                    return result;
                } catch (GeneralSecurityException e) {
                    continue;
                }
            }

            MonitoringLogger monitor = this.decryptMonitor;
            monitor.getClass();
            throw new GeneralSecurityException("decryption failed");
        }
    }
}
