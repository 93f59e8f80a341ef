// Stand-in for CameraX's androidx.camera.core.Camera (androidx.camera:camera-core), which no registry here
// serves: what ProcessCameraProvider.bindToLifecycle returns, with the member the app calls.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();
}
