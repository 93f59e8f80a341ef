// Stand-in for CameraX's androidx.camera.view.PreviewView (androidx.camera:camera-view), which no registry here
// serves. A camera is a device: this view is a plain black frame with the one member the app calls, its
// SurfaceProvider. The stand-in camera (androidx.camera.lifecycle.ProcessCameraProvider) produces no frames,
// so nothing is ever drawn into it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** The provider to hand to Preview.setSurfaceProvider, so that the preview shows in this view. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
