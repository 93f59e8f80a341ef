// Stand-in for CameraX's androidx.camera.core.ImageCapture (androidx.camera:camera-core), which no registry here
// serves: the members the app calls (it builds one and binds it; it never takes a picture).
package androidx.camera.core;

public final class ImageCapture extends UseCase {

    private ImageCapture() {
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
