// Stand-in for CameraX's androidx.camera.core.UseCase (androidx.camera:camera-core), which no registry here
// serves: the common type of the use cases that ProcessCameraProvider.bindToLifecycle takes.
package androidx.camera.core;

public abstract class UseCase {

    UseCase() {
    }
}
