/*
 * Binds the activity_on_backup_cliked layout to typed references for its AppCompatButton and
 * ImageView under a RelativeLayout root. inflate creates the tree and passes it to bind, which
 * requires both ids and throws if either lookup returns null, naming the absent one.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Inflated binding class for layout activity_on_backup_cliked.
 * <p>
 * This class provides direct access to views without runtime reflection.
 */
public final class ActivityOnBackupClikedBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton developClick;

  public final ImageView img;

  private ActivityOnBackupClikedBinding(RelativeLayout rootView, AppCompatButton developClick,
      ImageView img) {
    this.rootView = rootView;
    this.developClick = developClick;
    this.img = img;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityOnBackupClikedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added with parent.addView
   * after being inflated unattached.
   */
  public static ActivityOnBackupClikedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_on_backup_cliked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOnBackupClikedBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.develop_click;
      AppCompatButton developClick = ViewBindings.findChildViewById(rootView, id);
      if (developClick == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; a root of another type throws
      // ClassCastException here even when both views were found.
      return new ActivityOnBackupClikedBinding((RelativeLayout) rootView, developClick, img);
    }
    // Only reached through a break, so id is develop_click's id if the first lookup failed and
    // img's otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
