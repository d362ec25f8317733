/*
 * Robolectric tests of the menu's avatar flow, driven through ActivityMain. Each test opens the
 * menu, taps the avatar, answers the source chooser and the permission request, reads the screens
 * the app starts for a result, and feeds their results back with receiveResult. The cropper is
 * launched from the intent the app built, and its result is handed back to the main screen. The
 * tests then wait for the shared MiUsuario profile and the Backend rule's StubServer data to show
 * the uploaded avatar. Order matters: openMenu drains earlier started intents, so nextForResult
 * sees only what the avatar taps start.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.theartofdev.edmodo.cropper.CropImageView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.StubServer;

/** The menu's avatar: a picture from the gallery or the camera, cropped, uploaded and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvatarTest {

    /**
     * JUnit sets this rule up around each test, and the server field below is read from it when
     * the test object is built.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Must stay below backend, because field initializers run top to bottom. Placed above it,
     * backend would still be null here.
     */
    private final StubServer server = backend.server;

    /**
     * The device's media store, as far as starting a camera needs it: for an app targeting API 28, Android has it scan
     * the file the photo goes to and puts the Uri it answers in the intent. This one answers the file's own Uri.
     */
    public static final class MediaProvider extends ContentProvider {
        /**
         * Ignores method and extras and answers any call the same way: the file Uri of the path
         * argument under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Uri.fromFile gives a file scheme Uri, so the test can later take its getPath and
            // write the photo there.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * This method and the other data operations below are not used when the camera starts, so
         * they answer null or zero rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 400 x 300 picture, as a gallery or a camera would give. */
    private static void writePicture(File file) throws Exception {
        // Only the 400 x 300 size matters: the crop rectangles and the 150 px output asserted
        // below are derived from it.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Makes the DCIM or Pictures folder under the app's files dir. The result is ignored
        // because mkdirs also returns false when the folder exists.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream, so the whole JPEG is on disk before the app reads
        // the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Like Screens.waitFor, with the clock of the looper moving on as it waits: the image loader hands its finished
     * images over after a short delay.
     */
    private static boolean whileTimePasses(java.util.function.BooleanSupplier condition, long millis) {
        // The condition is checked before each step, so one that already holds returns true at
        // once without moving the looper.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each pass advances the main looper by 50 ms, so posts delayed by the image loader
            // come due and run. With millis 10000 and a condition that never holds, the loop gives
            // up once the deadline has passed.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Screens.sleep(20);
        }
        return true;
    }

    /**
     * Starts ActivityMain through MainTest, shows the menu by tapping the bPieMenu footer tab, and
     * drains every intent started for a result up to now.
     */
    private static ActivityMain openMenu() throws Exception {
        ActivityMain main = MainTest.startMain(true).get();
        main.findViewById(R.id.bPieMenu).performClick();
        assertTrue(MainTest.shown(main) instanceof MenuFragment);
        // Each call removes one entry from the started list, so this empty loop runs until none is
        // left.
        while (Shadows.shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the app started before (the main screen itself)
        }
        return main;
    }

    /** Taps the avatar and picks the source (0 gallery, 1 camera) in the chooser. */
    private static void choose(ActivityMain main, int source) {
        // The looper is idled after the tap so the chooser dialog exists before ShadowAlertDialog
        // reads the latest one.
        main.findViewById(R.id.ivAvatar).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(chooser);
        Shadows.shadowOf(chooser).clickOnItem(source);
        // Idling again lets the chosen item's handler run before the caller answers the permission
        // request.
        ShadowLooper.idleMainLooper();
    }

    /**
     * MainTest.answerPermission answers the latest request. A request for any other first
     * permission fails the assert.
     */
    private static void answer(ActivityMain main, String permission, boolean granted) {
        assertEquals(permission, MainTest.answerPermission(main, granted).requestedPermissions[0]);
    }

    /** The next screen started for a result, passing over the system's permission dialogs; null when none. */
    private static Intent nextForResult(ActivityMain main) {
        ShadowActivity.IntentForResult next;
        // System permission dialogs are also started for a result, with
        // ACTION_REQUEST_PERMISSIONS. They are consumed and skipped until another intent or the
        // end of the list is reached.
        do {
            next = Shadows.shadowOf(main).getNextStartedActivityForResult();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
        return next == null ? null : next.intent;
    }

    /**
     * The polling form of nextForResult. It fails with the message what when nothing is started
     * within millis.
     */
    private static Intent nextForResult(ActivityMain main, String what, long millis) {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign to a local variable.
        Intent[] next = new Intent[1];
        // Polling consumes intents, so the one found is kept in the array rather than fetched a
        // second time.
        Screens.waitFor(() -> (next[0] = nextForResult(main)) != null, millis);
        assertNotNull(what, next[0]);
        return next[0];
    }

    @Test
    public void galleryPictureIsCroppedRotatedUploadedAndShown() throws Exception {
        ActivityMain main = openMenu();
        ImageView avatar = main.findViewById(R.id.ivAvatar);
        // Kept so the uploaded picture can later be told apart from the default one shown now.
        Drawable before = avatar.getDrawable();
        choose(main, 0);
        answer(main, Manifest.permission.READ_EXTERNAL_STORAGE, true);

        Intent gallery = nextForResult(main, "gallery", 1000);
        // The gallery is opened wrapped in a system chooser, so the started intent's action is
        // ACTION_CHOOSER, not the gallery's own.
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        File picked = new File(main.getFilesDir(), "DCIM/picked.jpg");
        writePicture(picked);
        // The result carries the picked file as a file Uri in its data, the form a gallery answers
        // with.
        Shadows.shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The longer wait leaves room for the work the app does between the gallery result and
        // starting the cropper.
        Intent cropIntent = nextForResult(main, "crop", 10000);
        assertEquals(picked.getAbsolutePath(), cropIntent.getStringExtra("fileName"));

        // Screens.launch starts the cropper from the app's own intent, so it reads exactly the
        // extras the app set.
        Activity crop = Screens.launch(cropIntent);
        CropImageView cropper = crop.findViewById(R.id.cropImageView);
        // The square window of the 400 x 300 picture, 10% in from its shorter sides.
        assertEquals(new Rect(80, 30, 320, 270), cropper.getCropRect());
        // Rotations add up: right gives 90, then two lefts give 90 - 90 - 90 = -90, which is
        // reported as 270.
        Shadows.shadowOf(crop).clickMenuItem(R.id.action_rotate_crop_right);
        assertEquals(90, cropper.getRotatedDegrees());
        Shadows.shadowOf(crop).clickMenuItem(R.id.action_rotate_crop_left);
        Shadows.shadowOf(crop).clickMenuItem(R.id.action_rotate_crop_left);
        assertEquals(270, cropper.getRotatedDegrees());
        // Upright now (300 x 400).
        assertEquals(new Rect(30, 80, 270, 320), cropper.getCropRect());
        crop.findViewById(R.id.bSave).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
        Intent cropped = Shadows.shadowOf(crop).getResultIntent();
        Bitmap saved = BitmapFactory.decodeFile(cropped.getStringExtra("filePath"));
        // The crop window is 320 - 80 = 240 px square, yet the saved file is 150 x 150, so the
        // cropper scales its output.
        assertEquals(150, saved.getWidth());
        assertEquals(150, saved.getHeight());

        // The cropper's result goes back to the main screen under the crop intent's request, and
        // from here the upload goes on without further input.
        Shadows.shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        assertTrue(Screens.waitFor(() -> !MiUsuario.INSTANCE.getUsuario().getPerfil().getImagenAvatar().isEmpty(), 10000));
        // The server's first user record holds the stored name. The profile's value only has to
        // end with it.
        String stored = server.data().getAsJsonArray("usuarios").get(0).getAsJsonObject().get("imagen_avatar").getAsString();
        assertTrue(MiUsuario.INSTANCE.getUsuario().getPerfil().getImagenAvatar().endsWith(stored));
        // The menu shows the uploaded picture in place of the default one, fitted to the 72dp view (144 px).
        assertTrue(whileTimePasses(() -> avatar.getDrawable() != null && avatar.getDrawable() != before, 10000));
        // The view shows a RoundedDrawable whose source bitmap is measured. The qualifiers give
        // xhdpi, density 2, so 72dp becomes 144 px.
        Bitmap shown = ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap();
        assertEquals(144, shown.getWidth());
        assertEquals(144, shown.getHeight());
    }

    @Test
    public void cameraNeedsItsPermissionThenItsPhotoGoesToTheCropper() throws Exception {
        // A device with a camera app.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        // Robolectric's package manager knows no camera app at first. The activity and an
        // IMAGE_CAPTURE filter with the DEFAULT category let the capture intent resolve.
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // MediaProvider is registered under the MediaStore authority, so the camera start gets its
        // file Uri from it.
        Robolectric.buildContentProvider(MediaProvider.class).create(media);
        ActivityMain main = openMenu();

        choose(main, 1);
        // With the camera permission denied, no camera starts, as the null below shows.
        answer(main, Manifest.permission.CAMERA, false);
        assertNull(nextForResult(main));

        choose(main, 1);
        answer(main, Manifest.permission.CAMERA, true);
        Intent photo = nextForResult(main, "camera", 1000);
        // resolveActivity shows the intent reaches the camera app registered above.
        assertEquals(camera.getPackageName(), photo.resolveActivity(main.getPackageManager()).getPackageName());
        // The key "output" is MediaStore.EXTRA_OUTPUT. The photo is written at that path, as a
        // camera app does.
        Uri output = photo.getParcelableExtra("output");
        writePicture(new File(output.getPath()));
        // The data is null because the picture is only at the output path. The cropper intent must
        // still point at that path.
        Shadows.shadowOf(main).receiveResult(photo, Activity.RESULT_OK, null);

        Intent cropIntent = nextForResult(main, "crop", 1000);
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(output.getPath(), cropIntent.getStringExtra("fileName"));
        // Read with 0 as the default, so a missing aspectRatioX extra fails the assert.
        assertEquals(150, cropIntent.getIntExtra("aspectRatioX", 0));
        assertFalse(main.isFinishing());
    }

    /** Leaves the menu for the inbox at once, as a tap on its tab does. */
    private static void leaveMenu(ActivityMain main) {
        main.findViewById(R.id.bPieBuzon).performClick();
        // Runs the fragment swap now, not on a later looper pass, so the menu is already gone when
        // the test goes on.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void avatarUploadFinishesAfterTheMenuIsLeft() throws Exception {
        ActivityMain main = openMenu();
        File cropped = new File(main.getFilesDir(), "Pictures/cropped.jpg");
        writePicture(cropped);
        // Calls the fragment's onActivityResult with the crop request code directly, passing over
        // the picker and the cropper.
        MainTest.shown(main).onActivityResult(RequestCodes.instance.getCropRequest(), Activity.RESULT_OK,
                new Intent().putExtra("filePath", cropped.getAbsolutePath()));
        leaveMenu(main);
        // crashesWhile collects the crashes raised during the wait, and an empty list prints as
        // []. The condition never holds, so the whole 1500 ms passes with the menu left.
        assertEquals("[]", MainTest.crashesWhile(() -> Screens.waitFor(() -> false, 1500)).toString());
        assertFalse(MiUsuario.INSTANCE.getUsuario().getPerfil().getImagenAvatar().isEmpty());
        assertTrue(MainTest.shown(main) instanceof BuzonFragment);
    }

    @Test
    public void menuLeftWhileThePickedPictureIsCopiedOpensNoCropper() throws Exception {
        ActivityMain main = openMenu();
        File picked = new File(main.getFilesDir(), "DCIM/picked.jpg");
        writePicture(picked);
        MainTest.shown(main).onActivityResult(RequestCodes.instance.getGalleryRequest(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The latest dialog is the progress shown while the picked picture is copied. It is kept
        // to check it was closed.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.sleep(500); // the copy is done; its result waits for the main thread
        // The copy's result is still waiting for the main thread when the menu is left, so it
        // arrives after the fragment has gone.
        leaveMenu(main);
        Screens.waitFor(() -> false, 1000);
        // No cropper may start once the menu is gone, and the progress dialog must be closed.
        assertNull(nextForResult(main));
        assertFalse(progress.isShowing());
    }

    @Test
    public void croppedFileThatIsNoPictureIsNotUploaded() throws Exception {
        // As on a device, a file that holds no picture decodes to none.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        ActivityMain main = openMenu();
        choose(main, 0);
        answer(main, Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Intent gallery = nextForResult(main, "gallery", 1000);
        File picked = new File(main.getFilesDir(), "DCIM/picked.jpg");
        writePicture(picked);
        Shadows.shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = nextForResult(main, "crop", 10000);
        // The crop's output came out empty.
        File cropped = new File(main.getFilesDir(), "cropped.jpg");
        // createNewFile leaves the file at zero bytes, which decodes to no bitmap.
        cropped.createNewFile();

        Shadows.shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra("filePath", cropped.getAbsolutePath()));
        android.widget.TextView[] bar = new android.widget.TextView[1];
        // Waits for the support design library's snackbar text view to appear in the activity.
        assertTrue(Screens.waitFor(() -> (bar[0] = main.findViewById(android.support.design.R.id.snackbar_text)) != null, 10000));
        assertEquals("No se ha recibido ninguna imagen", bar[0].getText().toString());
        // The avatar stays empty after the snackbar, since nothing was uploaded.
        assertTrue(MiUsuario.INSTANCE.getUsuario().getPerfil().getImagenAvatar().isEmpty());
    }
}
