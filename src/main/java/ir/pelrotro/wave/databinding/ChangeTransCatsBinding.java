/*
 * Binds R.layout.change_trans_cats, a ScrollView root with one required ImageView child, btnDone.
 * inflate builds the tree and bind fetches that child, so a binding exists only when the child is
 * present. getRoot returns the ScrollView.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

public final class ChangeTransCatsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnDone;

  /**
   * Private; callers get instances only through inflate or bind.
   */
  private ChangeTransCatsBinding(@NonNull ScrollView rootView, @NonNull ImageView btnDone) {
    this.rootView = rootView;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTransCatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTransCatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.change_trans_cats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTransCatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, any failure reports R.id.btn_done. ChangeTransBanksBinding uses the
    // same id, and each binding searches only within its own root.
    missingId: {
      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      return new ChangeTransCatsBinding((ScrollView) rootView, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
