/*
 * Callbacks for playback completion, for errors carrying two integer codes, and for readiness.
 */
package app.export;

public interface PlayerCallback {
    void onCompletion();
    void onError(int code, int errorCode);
    void onPrepared();
}
