/*
 * Binds the activity_stamp layout, rooted at a LinearLayout, to two AppCompatButton fields, a
 * TextView and an ImageView. inflate builds the layout and calls bind. bind requires all four
 * children, in the order alrt_change, alrt_delete, onlyVip, stamp. If one is missing, it throws a
 * NullPointerException naming the first missing id. The root is cast last.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Instances come only from bind, so all four view fields are non-null once a binding is returned.
 */
public final class ActivityStampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton alrtChange;

  @NonNull
  public final AppCompatButton alrtDelete;

  @NonNull
  public final TextView onlyVip;

  @NonNull
  public final ImageView stamp;

  private ActivityStampBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton alrtChange, @NonNull AppCompatButton alrtDelete,
      @NonNull TextView onlyVip, @NonNull ImageView stamp) {
    this.rootView = rootView;
    this.alrtChange = alrtChange;
    this.alrtDelete = alrtDelete;
    this.onlyVip = onlyVip;
    this.stamp = stamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to the parent only if asked; attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static ActivityStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStampBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If alrt_change is absent, id stays R.id.alrt_change and none of the other three views is
    // searched.
    missingId: {
      id = R.id.alrt_change;
      AppCompatButton alrtChange = ViewBindings.findChildViewById(rootView, id);
      if (alrtChange == null) {
        break missingId;
      }

      id = R.id.alrt_delete;
      AppCompatButton alrtDelete = ViewBindings.findChildViewById(rootView, id);
      if (alrtDelete == null) {
        break missingId;
      }

      id = R.id.onlyVip;
      TextView onlyVip = ViewBindings.findChildViewById(rootView, id);
      if (onlyVip == null) {
        break missingId;
      }

      id = R.id.stamp;
      ImageView stamp = ViewBindings.findChildViewById(rootView, id);
      if (stamp == null) {
        break missingId;
      }

      // Reached only when all four views are found; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityStampBinding((LinearLayout) rootView, alrtChange, alrtDelete, onlyVip,
          stamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
