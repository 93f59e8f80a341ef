/*
 * Groups several small callbacks behind one class: a LoginType-to-name converter, a Signature
 * factory, a value accessor, a constant false supplier, a handler that decides whether a SoLoader
 * link error should trigger reunpacking of backup library sources, and a logger for objects
 * finalized without being closed. None of the methods share state; each works only on its
 * arguments.
 */
package app.data.dao;

import android.util.Log;

import com.facebook.soloader.SoLoaderDSONotFoundError;
import com.facebook.soloader.SoLoaderULError;
import com.valreno.workwell.data.model.LoginType;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

public final class UserConverter implements f1.c, h2.n, p0.n, r.d_2, v.a_2 {
    /**
     * Returns the constant's own name for the three known LoginType values. Any other value throws
     * IllegalArgumentException, and a null value throws NullPointerException at the switch.
     */
    public static String loginTypeToString(UserConverter converter, LoginType value) {
        String name;
        switch (value) {
            case PHONE:
                name = "PHONE";
                break;
            case WECHAT:
                name = "WECHAT";
                break;
            case QQ:
                name = "QQ";
                break;
            default:
                throw new IllegalArgumentException(
                        "Can't convert enum to string, unknown enum value: " + value);
        }
        return name;
    }

    @Override
    public Object a(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {
        // A null provider lets Signature search the installed providers; otherwise only the given
        // provider is asked. Both paths throw NoSuchAlgorithmException when the algorithm is
        // unsupported.
        return provider == null ? Signature.getInstance(algorithm)
                : Signature.getInstance(algorithm, provider);
    }

    @Override
    public int b(Object value) {
        // A value that is not a v0.a_2 throws ClassCastException.
        return ((v0.a_2) value).p();
    }

    @Override
    public boolean c(UnsatisfiedLinkError e, com.facebook.soloader.r_2[] soSources) {
        // Reunpacking is tried only for a SoLoaderULError that is not a SoLoaderDSONotFoundError;
        // every other error returns false right away.
        if (!(e instanceof SoLoaderULError)) {
            return false;
        }
        if (e instanceof SoLoaderDSONotFoundError) {
            return false;
        }
        SoLoaderULError soError = (SoLoaderULError) e;
        String message = soError.getMessage();
        // The message must name a path containing "/app/" or "/mnt/", such as
        // ".../data/app/x/lib.so". A null message returns false.
        if (message == null || (!message.contains("/app/") && !message.contains("/mnt/"))) {
            return false;
        }
        StringBuilder logBuilder = new StringBuilder("Reunpacking BackupSoSources due to ")
                .append(e);
        String loadedLibraryName = soError.a;
        String retryNote;
        // With no library name in soError.a, the log line ends without a retry note.
        if (loadedLibraryName == null) {
            retryNote = "";
        } else {
            String prefix = ", retrying for specific library ";
            String suffix = loadedLibraryName;
            retryNote = prefix.concat(suffix);
        }
        Log.e("SoLoader", logBuilder.append(retryNote).toString());
        // Only sources of type com.facebook.soloader.c are reprocessed, with d(2); other entries
        // are skipped.
        for (com.facebook.soloader.r_2 soSource : soSources) {
            if (soSource instanceof com.facebook.soloader.c) {
                com.facebook.soloader.y_2 backupSource = (com.facebook.soloader.c) soSource;
                try {
                    StringBuilder reunpackLog = new StringBuilder("Runpacking BackupSoSource ");
                    Log.e("SoLoader", reunpackLog.append("BackupSoSource").toString());
                    backupSource.d(2);
                } catch (Exception exc) {
                    StringBuilder errorLog = new StringBuilder(
                            "Encountered an exception while reunpacking BackupSoSource ");
                    errorLog.append("BackupSoSource").append(" for library ").append(
                            loadedLibraryName).append(": ");
                    Log.e("SoLoader", errorLog.toString(), exc);
                    // The first failing source stops the loop, and any sources already reprocessed
                    // stay that way.
                    return false;
                }
            }
        }
        // Also returns true when the array holds no backup source at all.
        return true;
    }

    @Override
    public Object get() {
        return Boolean.FALSE;
    }

    @Override
    public void i(v.d_2 record, Throwable cause) {
        Object value = record.a();
        // %x prints both identity hashes in hexadecimal, and the type is null when record.a()
        // returns null.
        Object[] logArgs = new Object[]{System.identityHashCode(this),
                System.identityHashCode(record), value == null ? null : value.getClass().getName()};
        s.a_2.f(v.b_2.class, "Finalized without closing: %x %x (type = %s)",
                logArgs);
    }
}
