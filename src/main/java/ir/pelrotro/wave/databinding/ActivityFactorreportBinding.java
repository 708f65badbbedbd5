/*
 * Binds the views of a report screen with a pie chart in a card, a recycler inside a scroll view,
 * a total text view, export and close icons, and an included empty-result section. Instances come
 * from inflate, which inflates then binds, or from bind on an existing tree. bind resolves twelve
 * ids in a fixed order. It wraps the included section in IncNoRsltBinding, casts the root to
 * RelativeLayout and throws on the first absent id, naming it.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

public final class ActivityFactorreportBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the layout, exposed by getRoot. The public fields are views found
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A chart view from the MPAndroidChart library. The field name matches its resource id as
   * written.
   */
  @NonNull
  public final PieChart Piechart;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardChart;

  @NonNull
  public final ImageView closechart;

  @NonNull
  public final ImageView exportExcel;

  /**
   * A nested binding rather than a view. The included section's own views are reached through it.
   */
  @NonNull
  public final IncNoRsltBinding incnoresult;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView sumTrans;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after all twelve references were found, so none of the fields is null.
   */
  private ActivityFactorreportBinding(@NonNull RelativeLayout rootView, @NonNull PieChart Piechart,
      @NonNull ImageView back, @NonNull CardView cardChart, @NonNull ImageView closechart,
      @NonNull ImageView exportExcel, @NonNull IncNoRsltBinding incnoresult,
      @NonNull AppBarLayout materialupAppbar, @NonNull RecyclerView rc,
      @NonNull NestedScrollView scrollview, @NonNull TextView sumTrans, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.Piechart = Piechart;
    this.back = back;
    this.cardChart = cardChart;
    this.closechart = closechart;
    this.exportExcel = exportExcel;
    this.incnoresult = incnoresult;
    this.materialupAppbar = materialupAppbar;
    this.rc = rc;
    this.scrollview = scrollview;
    this.sumTrans = sumTrans;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactorreportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactorreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which is what bind must
    // receive. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_factorreport, parent, false);
    // When true, parent must be non-null, since the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactorreportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups stop at the first null. The view reported is the earliest missing one in this order,
    // not every missing one.
    missingId: {
      id = R.id.Piechart;
      // The lookup is generic, so the result is typed by the variable. A null means no such view
      // exists below rootView.
      PieChart Piechart = ViewBindings.findChildViewById(rootView, id);
      if (Piechart == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.card_chart;
      CardView cardChart = ViewBindings.findChildViewById(rootView, id);
      if (cardChart == null) {
        break missingId;
      }

      id = R.id.closechart;
      ImageView closechart = ViewBindings.findChildViewById(rootView, id);
      if (closechart == null) {
        break missingId;
      }

      id = R.id.export_excel;
      ImageView exportExcel = ViewBindings.findChildViewById(rootView, id);
      if (exportExcel == null) {
        break missingId;
      }

      id = R.id.incnoresult;
      // The include is found as a plain View and null-checked before it is wrapped, so a missing
      // include is reported by its own id.
      View incnoresult = ViewBindings.findChildViewById(rootView, id);
      if (incnoresult == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception from the nested bind escapes before ids
      // such as rc or toolbar are checked.
      IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.sum_trans;
      TextView sumTrans = ViewBindings.findChildViewById(rootView, id);
      if (sumTrans == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityFactorreportBinding((RelativeLayout) rootView, Piechart, back, cardChart,
          closechart, exportExcel, binding_incnoresult, materialupAppbar, rc, scrollview, sumTrans,
          toolbar, toolbarTitle);
    }
    // Converts the failed id to its resource name. For R.id.sum_trans this gives
    // ir.pelrotro.wave:id/sum_trans.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. It means the layout lacks a view this
    // binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
