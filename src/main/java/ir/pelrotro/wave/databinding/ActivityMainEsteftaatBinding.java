/*
 * Gives typed access to the activity_main_esteftaat layout, whose FrameLayout root holds three
 * included sections of the same shape, a LinearLayout and a TextView. bind looks up each id under
 * the root and wraps each included section in its own IncShortcutBinding, so the three bindings
 * are separate objects over separate subtrees. A missing id stops bind with an exception naming
 * it.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.pelrotro.wave.R;

/**
 * Inflated binding class for layout activity_main_esteftaat.
 * <p>
 * This class provides direct access to views without runtime reflection.
 */
public final class ActivityMainEsteftaatBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * llShort1 to llShort3 share one binding type, but each points into its own include, so working
   * with one does not touch the others.
   */
  public final IncShortcutBinding llShort1;

  public final IncShortcutBinding llShort2;

  public final IncShortcutBinding llShort3;

  public final LinearLayout shortcutPart;

  public final TextView txtQucikAct;

  private ActivityMainEsteftaatBinding(FrameLayout rootView, IncShortcutBinding llShort1,
      IncShortcutBinding llShort2, IncShortcutBinding llShort3, LinearLayout shortcutPart,
      TextView txtQucikAct) {
    this.rootView = rootView;
    this.llShort1 = llShort1;
    this.llShort2 = llShort2;
    this.llShort3 = llShort3;
    this.shortcutPart = shortcutPart;
    this.txtQucikAct = txtQucikAct;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainEsteftaatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainEsteftaatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_esteftaat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainEsteftaatBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The three includes are resolved first; a null for any of them jumps past the constructor
    // call and leaves id set to that include's id.
    missingId: {
      id = R.id.ll_short1;
      View llShort1 = ViewBindings.findChildViewById(rootView, id);
      if (llShort1 == null) {
        break missingId;
      }
      // Called immediately after each lookup, so an exception from IncShortcutBinding.bind for
      // ll_short1 stops the method before ll_short2 is even searched for.
      IncShortcutBinding binding_llShort1 = IncShortcutBinding.bind(llShort1);

      id = R.id.ll_short2;
      View llShort2 = ViewBindings.findChildViewById(rootView, id);
      if (llShort2 == null) {
        break missingId;
      }
      IncShortcutBinding binding_llShort2 = IncShortcutBinding.bind(llShort2);

      id = R.id.ll_short3;
      View llShort3 = ViewBindings.findChildViewById(rootView, id);
      if (llShort3 == null) {
        break missingId;
      }
      IncShortcutBinding binding_llShort3 = IncShortcutBinding.bind(llShort3);

      id = R.id.shortcut_part;
      LinearLayout shortcutPart = ViewBindings.findChildViewById(rootView, id);
      if (shortcutPart == null) {
        break missingId;
      }

      id = R.id.txt_qucikAct;
      TextView txtQucikAct = ViewBindings.findChildViewById(rootView, id);
      if (txtQucikAct == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout root is a FrameLayout; any other root fails with
      // ClassCastException only after all five lookups succeed.
      return new ActivityMainEsteftaatBinding((FrameLayout) rootView, binding_llShort1,
          binding_llShort2, binding_llShort3, shortcutPart, txtQucikAct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
