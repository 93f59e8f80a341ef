// Stand-in for CameraX's androidx.camera.core.Preview (androidx.camera:camera-core), which no registry here
// serves: the members the app calls. The stand-in camera has no frames, so the surface provider is only kept.
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Where the preview is shown, e.g. PreviewView.getSurfaceProvider(). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
