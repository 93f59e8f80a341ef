// Stand-in for CameraX's androidx.camera.core.CameraInfo (androidx.camera:camera-core), which no registry here
// serves. The app reads a camera's info and calls nothing on it.
package androidx.camera.core;

public interface CameraInfo {
}
