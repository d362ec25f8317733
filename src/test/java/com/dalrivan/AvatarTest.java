package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.raizlabs.android.dbflow.config.FlowManager;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.StubServer;

/** The menu's avatar: a picture from the gallery or the camera, cropped, uploaded and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvatarTest {

    private StubServer server;

    @Before
    public void setUp() {
        MiUsuario.INSTANCE.setUsuario(new Usuario());
        server = new StubServer(18080);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        FlowManager.destroy();
    }

    /** A 400 x 300 picture, red on the left half and blue on the right. */
    private static void writePicture(File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.RED);
        canvas.clipRect(200, 0, 400, 300);
        canvas.drawColor(Color.BLUE);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private static boolean blue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private static ActivityMain openMenu() throws Exception {
        ActivityMain main = MainTest.startMain(true).get();
        main.findViewById(R.id.bPieMenu).performClick();
        assertTrue(MainTest.shown(main) instanceof MenuFragment);
        while (Shadows.shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the app started before (the main screen itself)
        }
        return main;
    }

    /** Taps the avatar and picks the source (0 gallery, 1 camera) in the chooser. */
    private static void choose(ActivityMain main, int source) {
        main.findViewById(R.id.ivAvatar).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(chooser);
        Shadows.shadowOf(chooser).clickOnItem(source);
        ShadowLooper.idleMainLooper();
    }

    /** Answers the permission the screen asked for, as the user would in the system's dialog. */
    private static void answer(ActivityMain main, String permission, boolean granted) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(permission, request.requestedPermissions[0]);
        if (granted) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
    }

    /** The next screen started for a result, passing over the system's permission dialogs; null when none. */
    private static Intent nextForResult(ActivityMain main) {
        ShadowActivity.IntentForResult next;
        do {
            next = Shadows.shadowOf(main).getNextStartedActivityForResult();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
        return next == null ? null : next.intent;
    }

    private static Intent nextForResult(ActivityMain main, String what, long millis) {
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = nextForResult(main)) != null, millis);
        assertNotNull(what, next[0]);
        return next[0];
    }

    @Test
    public void galleryPictureIsCroppedRotatedUploadedAndShown() throws Exception {
        ActivityMain main = openMenu();
        ImageView avatar = main.findViewById(R.id.ivAvatar);
        Drawable before = avatar.getDrawable();
        choose(main, 0);
        answer(main, Manifest.permission.READ_EXTERNAL_STORAGE, true);

        Intent gallery = nextForResult(main, "gallery", 1000);
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        File picked = new File(main.getFilesDir(), "DCIM/picked.jpg");
        writePicture(picked);
        Shadows.shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = nextForResult(main, "crop", 10000);
        System.out.println("CROP " + cropIntent + " " + cropIntent.getExtras());
        assertEquals(picked.getAbsolutePath(), cropIntent.getStringExtra("fileName"));

        Activity crop = Screens.launch(cropIntent);
        // Right, then left twice: a quarter turn to the left puts the blue half on top.
        Shadows.shadowOf(crop).clickMenuItem(R.id.action_rotate_crop_right);
        Shadows.shadowOf(crop).clickMenuItem(R.id.action_rotate_crop_left);
        Shadows.shadowOf(crop).clickMenuItem(R.id.action_rotate_crop_left);
        crop.findViewById(R.id.bSave).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
        Intent cropped = Shadows.shadowOf(crop).getResultIntent();
        Bitmap saved = BitmapFactory.decodeFile(cropped.getStringExtra("filePath"));
        assertEquals(150, saved.getWidth());
        assertEquals(150, saved.getHeight());
        assertTrue(blue(saved.getPixel(75, 10)));
        assertTrue(red(saved.getPixel(75, 140)));

        Shadows.shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        assertTrue(Screens.waitFor(() -> !MiUsuario.INSTANCE.getUsuario().getPerfil().getImagenAvatar().isEmpty(), 10000));
        String stored = server.data().getAsJsonArray("usuarios").get(0).getAsJsonObject().get("imagen_avatar").getAsString();
        assertTrue(MiUsuario.INSTANCE.getUsuario().getPerfil().getImagenAvatar().endsWith(stored));
        // The menu shows the uploaded picture: blue on top, red below.
        assertTrue(Screens.waitFor(() -> avatar.getDrawable() != before && avatar.getDrawable() instanceof BitmapDrawable, 10000));
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        assertTrue(blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 10)));
        assertTrue(red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 9 / 10)));
    }

    @Test
    public void cameraNeedsItsPermissionThenItsPhotoGoesToTheCropper() throws Exception {
        // A device with a camera app.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        ActivityMain main = openMenu();

        choose(main, 1);
        answer(main, Manifest.permission.CAMERA, false);
        assertNull(nextForResult(main));

        choose(main, 1);
        answer(main, Manifest.permission.CAMERA, true);
        Intent photo = nextForResult(main, "camera", 1000);
        assertEquals(camera.getPackageName(), photo.resolveActivity(main.getPackageManager()).getPackageName());
        Uri output = photo.getParcelableExtra("output");
        writePicture(new File(output.getPath()));
        Shadows.shadowOf(main).receiveResult(photo, Activity.RESULT_OK, null);

        Intent cropIntent = nextForResult(main, "crop", 1000);
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(output.getPath(), cropIntent.getStringExtra("fileName"));
        assertEquals(150, cropIntent.getIntExtra("aspectRatioX", 0));
        assertFalse(main.isFinishing());
    }
}
