/*
 * Holds the seven child views of wallpaper_activity_webview: the loadingFL and
 * searchWebViewErrorLL LinearLayouts, a ProgressBar, a FrameLayout container, an ImageView and two
 * TextViews. Both inflate overloads inflate without attaching, optionally add the root to parent,
 * and hand it to bind, which checks each id in field order and throws a NullPointerException
 * naming the first one not found. The root field and the constructor are private, so instances
 * come only from bind.
 */
package com.valreno.workwell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valreno.workwell.R;

/**
 * Typed handles to the views of wallpaper_activity_webview (the in-app browser, WebViewActivity).
 */
public final class WallpaperActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout; if the view with this id is another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout loadingFL;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView searchErrorPageRefreshTV;

  @NonNull
  public final FrameLayout searchWebViewContainer;

  @NonNull
  public final LinearLayout searchWebViewErrorLL;

  @NonNull
  public final ImageView webviewBackIV;

  @NonNull
  public final TextView webviewTitleTV;

  private WallpaperActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingFL,
      @NonNull ProgressBar progressBar,
      @NonNull TextView searchErrorPageRefreshTV,
      @NonNull FrameLayout searchWebViewContainer,
      @NonNull LinearLayout searchWebViewErrorLL,
      @NonNull ImageView webviewBackIV,
      @NonNull TextView webviewTitleTV) {
    this.rootView = rootView;
    this.loadingFL = loadingFL;
    this.progressBar = progressBar;
    this.searchErrorPageRefreshTV = searchErrorPageRefreshTV;
    this.searchWebViewContainer = searchWebViewContainer;
    this.searchWebViewErrorLL = searchWebViewErrorLL;
    this.webviewBackIV = webviewBackIV;
    this.webviewTitleTV = webviewTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallpaper_activity_webview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root is added before bind, so it
      // stays in parent if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperActivityWebviewBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed, for the exception after the block.
    int id;
    missingId: {
      id = R.id.loadingFL;
      LinearLayout loadingFL = ViewBindings.findChildViewById(rootView, id);
      if (loadingFL == null) {
        break missingId;
      }

      // The resource id is progress_bar while the field is progressBar, so a failure here reports
      // the name progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchErrorPageRefreshTV;
      TextView searchErrorPageRefreshTV = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorPageRefreshTV == null) {
        break missingId;
      }

      id = R.id.searchWebViewContainer;
      FrameLayout searchWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchWebViewContainer == null) {
        break missingId;
      }

      id = R.id.searchWebViewErrorLL;
      LinearLayout searchWebViewErrorLL = ViewBindings.findChildViewById(rootView, id);
      if (searchWebViewErrorLL == null) {
        break missingId;
      }

      id = R.id.webviewBackIV;
      ImageView webviewBackIV = ViewBindings.findChildViewById(rootView, id);
      if (webviewBackIV == null) {
        break missingId;
      }

      id = R.id.webviewTitleTV;
      TextView webviewTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitleTV == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires a LinearLayout root.
      return new WallpaperActivityWebviewBinding((LinearLayout) rootView, loadingFL, progressBar, searchErrorPageRefreshTV, searchWebViewContainer, searchWebViewErrorLL, webviewBackIV, webviewTitleTV);
    }
    // Example: if searchWebViewContainer is absent, the first three lookups have passed, id holds
    // R.id.searchWebViewContainer, and the last three are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
