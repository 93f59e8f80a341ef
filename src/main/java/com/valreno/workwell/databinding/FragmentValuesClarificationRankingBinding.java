/*
 * Implements ViewBinding with no fields; getRoot returns null on every call.
 */
package com.valreno.workwell.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentValuesClarificationRankingBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
