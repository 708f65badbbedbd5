/*
 * Ties the activity_web_view layout, rooted at a RelativeLayout, to eight typed fields: a console
 * panel with its title and log text, a Material app bar holding an AppCompat toolbar, a title, a
 * progress container and a WebView. inflate creates the views and passes the root to bind. bind
 * finds each id under the root in turn. It returns a binding only when all eight are present, and
 * otherwise throws a NullPointerException naming the first id it could not find.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout consoleLayout;

  @NonNull
  public final TextView consoleLogs;

  @NonNull
  public final TextView consoleTitle;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final Toolbar materialupToolbar;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout consoleLayout, @NonNull TextView consoleLogs,
      @NonNull TextView consoleTitle, @NonNull AppBarLayout materialupAppbar,
      @NonNull Toolbar materialupToolbar, @NonNull RelativeLayout progressBar,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.consoleLayout = consoleLayout;
    this.consoleLogs = consoleLogs;
    this.consoleTitle = consoleTitle;
    this.materialupAppbar = materialupAppbar;
    this.materialupToolbar = materialupToolbar;
    this.progressBar = progressBar;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the call returns the inflated root instead of the parent, and bind
    // needs that root. The parent only provides layout params, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters for the error. If the console views and the app bar are found but
    // materialup_toolbar is missing, id holds R.id.materialup_toolbar when the block is left, and
    // progressBar, title and webView are never looked up.
    missingId: {
      id = R.id.consoleLayout;
      LinearLayout consoleLayout = ViewBindings.findChildViewById(rootView, id);
      if (consoleLayout == null) {
        break missingId;
      }

      id = R.id.consoleLogs;
      TextView consoleLogs = ViewBindings.findChildViewById(rootView, id);
      if (consoleLogs == null) {
        break missingId;
      }

      id = R.id.consoleTitle;
      TextView consoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (consoleTitle == null) {
        break missingId;
      }

      // The lookup's return type is inferred from the declared variable, so a view of another
      // class under this id fails with a ClassCastException at this assignment rather than with
      // the missing-view error.
      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.materialup_toolbar;
      Toolbar materialupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. The nine arguments must match the constructor's
      // parameter order, since several share the type TextView and a swap would still compile.
      return new ActivityWebViewBinding((RelativeLayout) rootView, consoleLayout, consoleLogs,
          consoleTitle, materialupAppbar, materialupToolbar, progressBar, title, webView);
    }
    // The message ends with the resource name of whichever id was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
