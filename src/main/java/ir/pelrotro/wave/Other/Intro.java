package ir.pelrotro.wave.Other;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The guided tour of the older screens: each step names a view of the screen and says what it is
 * for, in a dialog; "next" goes on to the following step. show runs one step once per key.
 */
public class Intro {

    /** One step of a tour: the view it is about, its title and its text. */
    public static class obj_intro {
        public final View view;
        public final String title;
        public final String desc;

        public obj_intro(View view, String title, String desc) {
            this.view = view;
            this.title = title;
            this.desc = desc;
        }
    }

    private final Activity activity;

    public Intro(Activity activity) {
        this.activity = activity;
    }

    /** Shows the step the first time key is met; later calls with the same key show nothing. */
    public void show(obj_intro step, String key) {
        if (activity == null || !new Setting(activity).getIsFrst(key, true)) return;
        showArray(new obj_intro[]{step});
    }

    /** Shows the steps one after another; a null step, or one whose view is missing, is passed over. */
    public void showArray(obj_intro[] steps) {
        showFrom(steps, 0);
    }

    private void showFrom(obj_intro[] steps, int index) {
        if (activity == null || activity.isFinishing()) return;
        while (index < steps.length && (steps[index] == null || steps[index].view == null)) index++;
        if (index >= steps.length) return;
        obj_intro step = steps[index];
        int next = index + 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(step.title)
                .setMessage(step.desc);
        if (next < steps.length) builder.setPositiveButton("بعدی", (d, w) -> showFrom(steps, next))
                .setNegativeButton("بستن", null);
        else builder.setPositiveButton("خواندم", null);
        builder.show();
    }
}
