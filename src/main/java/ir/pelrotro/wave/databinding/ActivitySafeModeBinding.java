/*
 * Ties the activity_safe_mode layout, whose root is a LinearLayout, to eight typed view fields: an
 * app bar container, a version text, a backup section, four images and a contact row. inflate
 * creates the views and hands the root to bind. bind looks up each id in a fixed order. It either
 * returns a binding holding all eight views or throws a NullPointerException for the first one it
 * cannot find.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ActivitySafeModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout SimiAppbar;

  @NonNull
  public final TextView appversion;

  @NonNull
  public final RelativeLayout backupPart;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final LinearLayout llCntUs;

  @NonNull
  public final ImageView logolarge;

  @NonNull
  public final ImageView market;

  @NonNull
  public final ImageView neshan3;

  private ActivitySafeModeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout SimiAppbar, @NonNull TextView appversion,
      @NonNull RelativeLayout backupPart, @NonNull ImageView icon3, @NonNull LinearLayout llCntUs,
      @NonNull ImageView logolarge, @NonNull ImageView market, @NonNull ImageView neshan3) {
    this.rootView = rootView;
    this.SimiAppbar = SimiAppbar;
    this.appversion = appversion;
    this.backupPart = backupPart;
    this.icon3 = icon3;
    this.llCntUs = llCntUs;
    this.logolarge = logolarge;
    this.market = market;
    this.neshan3 = neshan3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the call returns the layout root rather than the parent, and bind
    // needs that root. The parent only supplies layout params, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_safe_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups stop at the first miss. For example, if SimiAppbar through llCntUs are found but
    // logolarge is not, the break leaves id at R.id.logolarge, the market and neshan3 lookups
    // never run, and the error names logolarge.
    missingId: {
      id = R.id.SimiAppbar;
      RelativeLayout SimiAppbar = ViewBindings.findChildViewById(rootView, id);
      if (SimiAppbar == null) {
        break missingId;
      }

      id = R.id.appversion;
      TextView appversion = ViewBindings.findChildViewById(rootView, id);
      if (appversion == null) {
        break missingId;
      }

      // Field names follow the ids with underscores removed and the next letter capitalized:
      // backup_part becomes backupPart and ll_cntUs becomes llCntUs. SimiAppbar keeps its capital
      // first letter as written.
      id = R.id.backup_part;
      RelativeLayout backupPart = ViewBindings.findChildViewById(rootView, id);
      if (backupPart == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.ll_cntUs;
      LinearLayout llCntUs = ViewBindings.findChildViewById(rootView, id);
      if (llCntUs == null) {
        break missingId;
      }

      id = R.id.logolarge;
      ImageView logolarge = ViewBindings.findChildViewById(rootView, id);
      if (logolarge == null) {
        break missingId;
      }

      id = R.id.market;
      ImageView market = ViewBindings.findChildViewById(rootView, id);
      if (market == null) {
        break missingId;
      }

      id = R.id.neshan3;
      ImageView neshan3 = ViewBindings.findChildViewById(rootView, id);
      if (neshan3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top view type fails here. The
      // arguments follow the constructor's parameter order.
      return new ActivitySafeModeBinding((LinearLayout) rootView, SimiAppbar, appversion,
          backupPart, icon3, llCntUs, logolarge, market, neshan3);
    }
    // getResourceName turns the numeric id left by the break into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
