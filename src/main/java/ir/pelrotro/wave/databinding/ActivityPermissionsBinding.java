/*
 * Binds the views of the activity_permissions layout, whose root is a ScrollView, to typed final
 * fields so callers need no lookups by id. The inflate overloads build the layout and hand its
 * root to bind. bind finds ten required child views in a fixed order and builds the instance only
 * when every one is present. A missing view stops construction with a NullPointerException that
 * names its resource, so a returned binding never holds a null field.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once.
 */
public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnBattry;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnStorage;

  @NonNull
  public final ImageView circlebg;

  @NonNull
  public final ImageView circlebg2;

  @NonNull
  public final ImageView circlebg3;

  @NonNull
  public final RelativeLayout rlIcon1;

  @NonNull
  public final RelativeLayout rlIcon2;

  @NonNull
  public final RelativeLayout rlIcon3;

  /**
   * Same reference as rootView, because bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final ScrollView root;

  private ActivityPermissionsBinding(@NonNull ScrollView rootView, @NonNull TextView btnBattry,
      @NonNull TextView btnFinish, @NonNull TextView btnSms, @NonNull TextView btnStorage,
      @NonNull ImageView circlebg, @NonNull ImageView circlebg2, @NonNull ImageView circlebg3,
      @NonNull RelativeLayout rlIcon1, @NonNull RelativeLayout rlIcon2,
      @NonNull RelativeLayout rlIcon3, @NonNull ScrollView root) {
    this.rootView = rootView;
    this.btnBattry = btnBattry;
    this.btnFinish = btnFinish;
    this.btnSms = btnSms;
    this.btnStorage = btnStorage;
    this.circlebg = circlebg;
    this.circlebg2 = circlebg2;
    this.circlebg3 = circlebg3;
    this.rlIcon1 = rlIcon1;
    this.rlIcon2 = rlIcon2;
    this.rlIcon3 = rlIcon3;
    this.root = root;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the inflated root receives no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout parameters;
   * attaching is then done by addView, which needs a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes the id before searching, so when a lookup returns null and breaks out, id
    // still holds that view's id for the message below. For example, if btn_sms is absent,
    // btn_storage and the later views are never searched and id stays R.id.btn_sms.
    missingId: {
      id = R.id.btn_battry;
      TextView btnBattry = ViewBindings.findChildViewById(rootView, id);
      if (btnBattry == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      TextView btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.btn_storage;
      TextView btnStorage = ViewBindings.findChildViewById(rootView, id);
      if (btnStorage == null) {
        break missingId;
      }

      id = R.id.circlebg;
      ImageView circlebg = ViewBindings.findChildViewById(rootView, id);
      if (circlebg == null) {
        break missingId;
      }

      id = R.id.circlebg2;
      ImageView circlebg2 = ViewBindings.findChildViewById(rootView, id);
      if (circlebg2 == null) {
        break missingId;
      }

      id = R.id.circlebg3;
      ImageView circlebg3 = ViewBindings.findChildViewById(rootView, id);
      if (circlebg3 == null) {
        break missingId;
      }

      id = R.id.rl_icon1;
      RelativeLayout rlIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon1 == null) {
        break missingId;
      }

      id = R.id.rl_icon2;
      RelativeLayout rlIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon2 == null) {
        break missingId;
      }

      id = R.id.rl_icon3;
      RelativeLayout rlIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon3 == null) {
        break missingId;
      }

      // The casts run only after all ten children were found, so a root that is not a ScrollView
      // fails with ClassCastException rather than with the missing-view message.
      ScrollView root = (ScrollView) rootView;

      return new ActivityPermissionsBinding((ScrollView) rootView, btnBattry, btnFinish, btnSms,
          btnStorage, circlebg, circlebg2, circlebg3, rlIcon1, rlIcon2, rlIcon3, root);
    }
    // Turns the saved numeric id into its resource name, so the exception shows the layout's id
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
