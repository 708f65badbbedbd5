// Stand-in for the BottomDialog library (not served here): only the calls the app makes. A bottom
// sheet with a title, one row per item and a cancel button; tapping a row hands its position to the
// listener and closes the sheet. The cancel button carries the app's id "cancel" (looked up by name,
// as the stand-in has no resources of its own), so callers can find and style it.
package com.kcode.bottomlib;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

public class BottomDialog extends BottomSheetDialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_CANCEL = "cancel";
    private static final String ARG_ITEMS = "items";

    public interface OnClickListener {
        void click(int position);
    }

    private OnClickListener listener;

    public BottomDialog() {
    }

    public static BottomDialog newInstance(String title, String cancel, String[] items) {
        BottomDialog dialog = new BottomDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CANCEL, cancel);
        args.putStringArray(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        String title = args.getString(ARG_TITLE);
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, pad / 2);
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TypedValue ripple = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        String[] items = args.getStringArray(ARG_ITEMS);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final int position = i;
                TextView row = new TextView(context);
                row.setText(items[i]);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setGravity(Gravity.CENTER);
                row.setPadding(0, pad * 3 / 4, 0, pad * 3 / 4);
                if (ripple.resourceId != 0) row.setBackgroundResource(ripple.resourceId);
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) listener.click(position);
                });
                root.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        MaterialButton cancel = new MaterialButton(context);
        int cancelId = context.getResources().getIdentifier("cancel", "id", context.getPackageName());
        cancel.setId(cancelId != 0 ? cancelId : View.generateViewId());
        cancel.setText(args.getString(ARG_CANCEL));
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        root.addView(cancel, lp);
        return root;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
