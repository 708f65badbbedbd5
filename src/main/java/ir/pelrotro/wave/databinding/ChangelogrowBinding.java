/*
 * Binds R.layout.changelogrow, a LinearLayout row with two text views. The root is exposed twice,
 * as rootView through getRoot and as the field chgRow. chgText and chgTextbullet are found under
 * the root by id. Creation runs inflate, then bind, then the private constructor.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ChangelogrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chgRow;

  @NonNull
  public final TextView chgText;

  @NonNull
  public final TextView chgTextbullet;

  /**
   * When built through bind, chgRow and rootView receive the same LinearLayout.
   */
  private ChangelogrowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chgRow,
      @NonNull TextView chgText, @NonNull TextView chgTextbullet) {
    this.rootView = rootView;
    this.chgRow = chgRow;
    this.chgText = chgText;
    this.chgTextbullet = chgTextbullet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.changelogrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogrowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The row is the root itself, so it is taken by cast rather than by an id lookup. Because
      // this cast comes first, a wrong root type throws ClassCastException before any id is
      // checked.
      LinearLayout chgRow = (LinearLayout) rootView;

      id = R.id.chg_text;
      TextView chgText = ViewBindings.findChildViewById(rootView, id);
      if (chgText == null) {
        break missingId;
      }

      // For example, if chg_text is found but chg_textbullet is not, id holds R.id.chg_textbullet
      // when the block breaks, and that is the name reported.
      id = R.id.chg_textbullet;
      TextView chgTextbullet = ViewBindings.findChildViewById(rootView, id);
      if (chgTextbullet == null) {
        break missingId;
      }

      return new ChangelogrowBinding((LinearLayout) rootView, chgRow, chgText, chgTextbullet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
