/*
 * Ties the alrt_setting_yourcharge layout, a LinearLayout root, to two AppCompat radio buttons,
 * rdAllChks and rdOnlyPasChks. inflate builds the views and calls bind. bind needs both ids
 * present under the root and throws a NullPointerException naming the first absent one, so any
 * binding it returns holds both buttons.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class AlrtSettingYourchargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton rdAllChks;

  @NonNull
  public final AppCompatRadioButton rdOnlyPasChks;

  private AlrtSettingYourchargeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton rdAllChks, @NonNull AppCompatRadioButton rdOnlyPasChks) {
    this.rootView = rootView;
    this.rdAllChks = rdAllChks;
    this.rdOnlyPasChks = rdOnlyPasChks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlrtSettingYourchargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlrtSettingYourchargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, which bind expects, rather than
    // the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.alrt_setting_yourcharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlrtSettingYourchargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rd_allChks;
      AppCompatRadioButton rdAllChks = ViewBindings.findChildViewById(rootView, id);
      if (rdAllChks == null) {
        break missingId;
      }

      // This lookup is reached only after rd_allChks was found. If this one is missing, id now
      // holds R.id.rd_onlyPasChks, and the message names it.
      id = R.id.rd_onlyPasChks;
      AppCompatRadioButton rdOnlyPasChks = ViewBindings.findChildViewById(rootView, id);
      if (rdOnlyPasChks == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is another type fails here
      // with a ClassCastException.
      return new AlrtSettingYourchargeBinding((LinearLayout) rootView, rdAllChks, rdOnlyPasChks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
