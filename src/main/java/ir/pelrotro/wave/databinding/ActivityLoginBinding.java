/*
 * Ties the activity_login layout to typed fields. inflate builds the views and passes the root to
 * bind. bind finds the error layout, the progress container and the web view under that root, then
 * stores them with the root, which getRoot returns. A failed lookup makes bind throw, so a caller
 * gets a complete binding or none.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final WebView webView;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull RelativeLayout progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent, and
    // bind needs that root. The parent is still passed so the root gets layout params from it.
    // Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so if the layout's top view is another type this fails
      // with a ClassCastException.
      return new ActivityLoginBinding((RelativeLayout) rootView, errorLayout, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
