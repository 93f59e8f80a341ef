/*
 * Binds dialog_time_machine, whose binding holds only its LinearLayout root. inflate builds the
 * view tree and passes the root to bind. bind does no id lookups: it only rejects a null root and
 * casts it.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valreno.workwell.R;

public final class DialogTimeMachineBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, after its null check.
     */
    private DialogTimeMachineBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTimeMachineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTimeMachineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the dialog's own root is returned and parent only lends layout
        // params.
        View root = inflater.inflate(R.layout.dialog_time_machine, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout has no views with ids, so only the root is checked.
     */
    @NonNull
    public static DialogTimeMachineBinding bind(@NonNull View rootView) {
        // Casting null does not throw, so without this check a null root would be stored in the
        // binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new DialogTimeMachineBinding((LinearLayout) rootView);
    }
}
