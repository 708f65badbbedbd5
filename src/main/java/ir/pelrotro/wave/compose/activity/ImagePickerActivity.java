/*
 * Lets the user take a photo or pick one from the gallery, crops it with UCrop to a JPEG and
 * returns the saved file's path to the caller. onCreate requires a "folderPath" extra and
 * optionally takes "imagePath", a file to overwrite. Below API 33 it asks for storage write
 * access. Camera and gallery results each go through cropImage, and the crop result is sent back
 * as an "imagePath" extra. cameraTempFile is kept in the saved instance state, so a camera result
 * can still find its file after the activity is recreated.
 */
package ir.pelrotro.wave.compose.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.yalantis.ucrop.UCrop;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class ImagePickerActivity extends AppCompatActivity {
    View rl_root, btm_layout;
    /**
     * Holds the file the camera app writes into, from the start of a capture until its result
     * arrives; it is null until a capture starts or a saved path is restored.
     */
    File cameraTempFile = null;
    /**
     * Directory for new crops, each named by the current time in milliseconds; a required extra.
     */
    String folderPath;
    /**
     * When non-null, the crop overwrites this exact file instead of making a new one in
     * folderPath.
     */
    String editImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        // Restores the path written by onSaveInstanceState, so that a recreated activity can still
        // crop the camera result for request 347.
        if (savedInstanceState != null && savedInstanceState.getString("cameraTempFile") != null) {
            cameraTempFile = new File(savedInstanceState.getString("cameraTempFile"));
        }

        if (getIntent().hasExtra("folderPath")) {
            folderPath = getIntent().getExtras().getString("folderPath");
        } else {
            // finish() only schedules closing, so the rest of onCreate still runs; the isFinishing
            // check at the end then skips the permission request.
            finish();
        }
        if (getIntent().hasExtra("imagePath")) {
            //if we have a fileName just edit the current file
            editImagePath = getIntent().getExtras().getString("imagePath");
        } else {
            editImagePath = null;
        }

        rl_root = findViewById(R.id.rl_root);
        btm_layout = findViewById(R.id.btm_layout);
        rl_root.setAlpha(0);
        rl_root.animate().alpha(1f).setDuration(300).start();
        // Runs with zero duration to move the bottom sheet 1000px down and make it transparent at
        // once, so the next animation can slide it in.
        btm_layout.animate().translationY(1000)
            .alpha(0)
            .setDuration(0)
            .start();
        // Slides the sheet up over 200 ms, starting 300 ms in, after the root fade has finished.
        btm_layout.animate().translationY(0)
            .alpha(1)
            .setDuration(200)
            .setStartDelay(300)
            .start();


        if (!isFinishing()) getStoragePrmsn();
    }

    private void getStoragePrmsn() {
        // Storage write permission is requested only below API 33; on newer versions nothing is
        // requested here.
        if (android.os.Build.VERSION.SDK_INT < 33) {
            XXPermissions.with(this)
                    .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        // Nothing to do when access is granted; the user goes on through the
                        // camera or gallery buttons.
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // On a permanent denial, opens the app's permission settings page and
                            // closes the picker, since asking again would not show a prompt.
                            if (doNotAskAgain) {
                                Toast.makeText(ImagePickerActivity.this,
                                        "مجوز برای همیشه رد شده است ، لطفاً به صورت دستی مجوزهای ذخیره سازی را اعطا کنید",
                                        Toast.LENGTH_SHORT
                                ).show();
                                // If you need to jump to the authorization interface (applies to all permission groups)
                                XXPermissions.startPermissionActivity(ImagePickerActivity.this, permissions);
                                finish();
                            } else {
                                Toast.makeText(ImagePickerActivity.this, "دسترسی به حافظه داده نشد!", Toast.LENGTH_SHORT).show();
                                // On a plain denial, asks again through this same method, so the
                                // prompt repeats until access is granted or denied permanently.
                                getStoragePrmsn();
                            }
                        }
                    });
        }
    }

    public void onAddFromCamera(View view) {
        Dexter.withContext(this)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // createTempFile gives a unique name with the prefix "temp" and the suffix
                        // ".jpg" in the app's own pictures directory. If it fails, the field keeps
                        // its previous value, and if that value is null, no capture starts.
                        cameraTempFile = File.createTempFile("temp", ".jpg",
                                getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (cameraTempFile != null) {
                        // The camera app gets a content URI from FileProvider instead of a file
                        // path; the authority string must match the provider declared for the app.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ImagePickerActivity.this, "ir.pelrotro.wave.provider", cameraTempFile));
                        // Request code 347 marks the camera result in onActivityResult.
                        startActivityForResult(takePictureIntent, 347);
                    }
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    Toast.makeText(ImagePickerActivity.this, "برای انتخاب تصویر از دوربین نیاز به دسترسی دوربین هست!", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    // Goes on with the system prompt without showing any rationale of its own.
                    token.continuePermissionRequest();
                }
            }).check();
    }

    public void onAddFromGallery(View view) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 966 marks the gallery result; the chooser wraps the pick intent.
        startActivityForResult(Intent.createChooser(photoPickerIntent, "انتخاب تصویر"), 966);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery returns the chosen image's URI in data; if cropping fails, the error is only
        // logged.
        if (resultCode == RESULT_OK && requestCode == 966) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                try {
                    cropImage(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 347 && resultCode == RESULT_OK) {
            // The camera writes to the EXTRA_OUTPUT file and puts nothing in data, so the temp
            // file itself is cropped.
            if (cameraTempFile != null) {
                cropImage(Uri.fromFile(new File(cameraTempFile.getAbsolutePath())));
            } else {
                Toast.makeText(this, "سخت افزار دستگاه شما، این امکان را ندارد." +
                        "\n از گالری، تصویر را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == RESULT_OK && requestCode==UCrop.REQUEST_CROP) {
            // The crop has been written elsewhere, so the camera temp file is no longer needed.
            if (cameraTempFile != null) {
                //remove temp file from storage
                    cameraTempFile.delete();
            }
            // UCrop hands back the destination URI built in cropImage; its path is the value
            // returned to the caller.
            final Uri resultUri = UCrop.getOutput(data);

            Intent intent = new Intent();
            intent.putExtra("imagePath", resultUri.getPath());
            setResult(RESULT_OK, intent);
            finish();

        } else if (resultCode == UCrop.RESULT_ERROR) {
            //result for show error
            Objects.requireNonNull(new MaterialDialog.Builder(this).typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                    .title("خطایی رخ داد")
                    .content(("خطای 1562\n" + Log.getStackTraceString(UCrop.getError(data))))
                    .positiveText("خواندم")
                    .negativeText("بیخیال")
                    .show().getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
        }
    }

    /**
     * Crops to a JPEG at quality 90, scaled to fit within 1000x1000. With no editImagePath,
     * folderPath "/x/logos" at time 1234 gives "/x/logos/1234.jpg". The result comes back with
     * UCrop.REQUEST_CROP.
     */
    private void cropImage(Uri filePath) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);

        String    destinationFileName =  editImagePath != null ? editImagePath :
                                                folderPath + File.separator +
                                                System.currentTimeMillis() + ".jpg";
        UCrop.of(filePath, Uri.fromFile(new File(destinationFileName)))
                .withOptions(options)
                .withMaxResultSize(1000, 1000)
                .start(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the temp path so that a camera result arriving after recreation can still be
        // cropped.
        if (cameraTempFile != null) {
            outState.putString("cameraTempFile", cameraTempFile.getAbsolutePath());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onFinish(View view) {
        // Slides the sheet down by its own height and fades it out, then closes with no window
        // transition.
        btm_layout.animate().translationY(btm_layout.getHeight()).alpha(0).setDuration(200)
                .withEndAction(() -> {
                    finish();
                    overridePendingTransition(0, 0);
                })
                .start();
    }
}
