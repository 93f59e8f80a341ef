// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (androidx.camera:camera-lifecycle),
// which no registry here serves. A camera is a device: this provider stands for a device with one back camera
// that delivers no frames. It keeps the use cases bound to a lifecycle owner and unbinds them when that owner
// is destroyed; nothing is captured or shown.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {

    private static ProcessCameraProvider instance;

    private final Map<LifecycleOwner, List<UseCase>> bound = new LinkedHashMap<>();

    private ProcessCameraProvider() {
    }

    /** The process-wide provider, already available: the future is complete when returned. */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind use cases to a destroyed lifecycle");
        }
        if (selector.getLensFacing() != CameraSelector.LENS_FACING_BACK) {
            throw new IllegalArgumentException("No camera matches the selector");
        }
        List<UseCase> list = bound.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            bound.put(owner, list);
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    bound.remove(source);
                }
            });
        }
        list.addAll(Arrays.asList(useCases));
        final CameraInfo info = new CameraInfo() {
        };
        return () -> info;
    }

    public void unbindAll() {
        for (List<UseCase> list : bound.values()) {
            list.clear();
        }
    }
}
