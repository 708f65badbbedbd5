/*
 * Binds R.layout.changelogrowheader, a RelativeLayout header row with date and version text views.
 * bind resolves the two text views by id, then takes the root itself as chgRowheader. The private
 * constructor stores the root and chgRowheader as the same object, and getRoot returns that
 * RelativeLayout.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ChangelogrowheaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chgHeaderDate;

  @NonNull
  public final TextView chgHeaderVersion;

  @NonNull
  public final RelativeLayout chgRowheader;

  /**
   * When built through bind, rootView and chgRowheader always refer to the same RelativeLayout.
   */
  private ChangelogrowheaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chgHeaderDate, @NonNull TextView chgHeaderVersion,
      @NonNull RelativeLayout chgRowheader) {
    this.rootView = rootView;
    this.chgHeaderDate = chgHeaderDate;
    this.chgHeaderVersion = chgHeaderVersion;
    this.chgRowheader = chgRowheader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogrowheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogrowheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the header's own root, not the parent.
    View root = inflater.inflate(R.layout.changelogrowheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogrowheaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chg_headerDate;
      TextView chgHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (chgHeaderDate == null) {
        break missingId;
      }

      id = R.id.chg_headerVersion;
      TextView chgHeaderVersion = ViewBindings.findChildViewById(rootView, id);
      if (chgHeaderVersion == null) {
        break missingId;
      }

      // Unlike in ChangelogrowBinding, the root cast comes after the lookups. A missing text view
      // is therefore reported before a wrong root type would throw ClassCastException.
      RelativeLayout chgRowheader = (RelativeLayout) rootView;

      return new ChangelogrowheaderBinding((RelativeLayout) rootView, chgHeaderDate,
          chgHeaderVersion, chgRowheader);
    }
    // For example, a layout without chg_headerVersion leaves id at R.id.chg_headerVersion, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
