/*
 * Shows, replaces and deletes a stamp image stored at a path that Extra supplies. onCreate shows
 * the current image and shows or hides a notice based on Extra.isExpire. onSlctStamp opens
 * ImagePickerActivity with the image and folder paths, and a successful result reloads the image.
 * onRmv asks for confirmation, deletes the file and then reloads. Glide caching is turned off so
 * that each reload reads the file as it is now.
 */
package ir.pelrotro.wave.compose.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.R;

import java.io.File;
import java.util.Objects;

public class StampActivity extends AppCompatActivity {
    //vars
    ActivityResultLauncher<Intent> onPickImgRslt = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only RESULT_OK triggers a reload, so a cancelled pick leaves the shown image
                // unchanged.
                if (result.getResultCode() == Activity.RESULT_OK)
                    loadImg();
            });
    //views
    ImageView stamp;

//loading===============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById runs, or the stamp lookup returns nothing.
        setContentView(R.layout.activity_stamp_logo);

        //1-views
        stamp = findViewById(R.id.stamp);

        //2-data
        loadImg();

        //3-view
        findViewById(R.id.onlyVip).setVisibility(
                Extra.isExpire(this) ? View.VISIBLE : View.GONE);
    }

    private void loadImg(){
        // Disk and memory caches are skipped because the file path never changes while its
        // contents do; a cached copy would keep showing the old stamp after a replace or delete.
        Glide.with(stamp)
                .load(Extra.getSignaturStampImgAdrs(this,false))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .placeholder(R.drawable.logo_large_gray)
                .into(stamp);
    }

//events===============================
    public void onSlctStamp(View v){
        String folder=Extra.getSignaturStampFolderAdrs(this);
        String path=Extra.getSignaturStampImgAdrs(this,false);
        Intent intent=new Intent(this, ImagePickerActivity.class);
        // The picker gets the image path and its folder under the keys "imagePath" and
        // "folderPath".
        intent.putExtra("imagePath",path);
        intent.putExtra("folderPath",folder);
        onPickImgRslt.launch(intent);
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any views are inflated, lets ViewPump take part
        // in inflating this activity's layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onFinish(View v){
        onBackPressed();
    }

    public void onRmv(View v){
        MaterialDialog dlg=new MaterialDialog.Builder(this)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("هشدار")
                .titleColor(Color.RED)
                .positiveColor(Color.RED)
                .content("از حذف مهر انتخابی اطمینان دارید؟")
                .positiveText("بله")
                .neutralText("بیخیال")
                .onPositive((dialog, which) -> {
                    File file=new File(Extra.getSignaturStampImgAdrs(this,false));
                    // A file that is already missing counts as removed, so only a failed delete of
                    // an existing file shows the error toast.
                    if(!file.exists() || file.delete())
                        Toast.makeText(this,"مهر حذف شد!",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this,"مشکلی در حذف مهر وجود دارد! از داشتن دسترسی برنامه به حافظه مطمئن شوید!",
                                Toast.LENGTH_SHORT).show();
                    // The image is reloaded on both branches so the view matches whatever is on
                    // disk.
                    loadImg();
                })
                .show();
        // The window is read after show(); requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dlg.getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

    public void onNothing(View v){}
//===============================
}
