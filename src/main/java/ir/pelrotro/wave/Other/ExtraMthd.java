package ir.pelrotro.wave.Other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers that act on the system and on views: sharing, saving images, fonts.
 */
public class ExtraMthd {

    /** Shares the image through the system's share sheet, as a PNG in the app's cache. */
    public static void shareImage(Bitmap bitmap, Context context) {
        File dir = new File(context.getCacheDir(), "shared");
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        File file = new File(dir, "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shares the image file at path (if it can be read) through the system's share sheet. */
    public static void shareImage(String path, Context context) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
        if (bitmap != null) shareImage(bitmap, context);
    }

    /** The text with its digits in Persian form, for text shared with others. */
    public static String changeNumber(String text) {
        return Extra.changeEn2FaNumber(text);
    }

    /** Writes the bitmap to path as a PNG, making its folder if needed. */
    public static void saveImage(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        }
    }

    /**
     * The view as drawn now, as a bitmap; it is also kept as name.png in the app's cache (a failed
     * write only loses that copy).
     */
    public static Bitmap screenShot(View view, String name) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try {
            saveImage(bitmap, new File(view.getContext().getCacheDir(), name + ".png").getPath());
        } catch (IOException ignored) {
            // the bitmap is still returned
        }
        return bitmap;
    }

    /** Sets the app's font (assets fonts/IRANSansMobile(FaNum).ttf) on the titles of the tabs. */
    public static void changeTabsFont(TabLayout tabLayout, Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile(FaNum).ttf");
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) return;
        ViewGroup tabs = (ViewGroup) strip;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (!(tab instanceof ViewGroup)) continue;
            ViewGroup group = (ViewGroup) tab;
            for (int j = 0; j < group.getChildCount(); j++) {
                if (group.getChildAt(j) instanceof TextView) {
                    ((TextView) group.getChildAt(j)).setTypeface(typeface);
                }
            }
        }
    }
}
