/*
 * Wraps R.layout.changelog, whose root is itself a ChangeLogRecyclerView from the changelibs
 * library, so there is no child to look up. The root and the public field view are the same
 * object, and bind only checks for null and casts.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.pelrotro.wave.R;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

public final class ChangelogBinding implements ViewBinding {
  @NonNull
  private final ChangeLogRecyclerView rootView;

  @NonNull
  public final ChangeLogRecyclerView view;

  private ChangelogBinding(@NonNull ChangeLogRecyclerView rootView,
      @NonNull ChangeLogRecyclerView view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public ChangeLogRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.changelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null argument would produce a binding
    // whose fields are null. The check throws with the message "rootView" instead, even though the
    // parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. view and getRoot then return the
    // same instance.
    ChangeLogRecyclerView view = (ChangeLogRecyclerView) rootView;

    return new ChangelogBinding((ChangeLogRecyclerView) rootView, view);
  }
}
