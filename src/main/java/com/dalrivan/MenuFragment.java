/*
 * Shows the account menu: the user's name and avatar, two card buttons that open the activation
 * screen, and a list of options that go to other screens or log out. Tapping the avatar starts a
 * photo flow that moves through several steps. The user picks gallery or camera, and the matching
 * runtime permission is checked or requested. The result is taken in onActivityResult, and a
 * gallery pick is resolved to a file off the main thread. The file is then sent to the crop
 * screen, and the crop result is uploaded with Rx. Results and permission answers are routed by
 * the request codes from RequestCodes, and views are looked up through a per-id cache that
 * onDestroyView empties.
 */
package com.dalrivan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalrivan.adapter.MenuAdapter;
import com.dalrivan.api.RequestsManager;
import com.dalrivan.api.SetUsuarioImgAvatarPet;
import com.dalrivan.api.SetUsuarioImgAvatarRes;
import com.dalrivan.contracts.ViewCallbacks;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.dalrivan.util.ViewUtils;
import es.lanriza.library.DialogUtils;
import es.lanriza.library.FontUtils;
import es.lanriza.library.ImageFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MenuFragment extends Fragment implements ViewCallbacks.ItemClickListener, ProgressView {

    public static final MenuFragmentCompanion companion = new MenuFragmentCompanion();
    /**
     * Turns a gallery pick into a readable file off the main thread and shows a progress dialog
     * meanwhile. It then opens the crop screen with that file if the fragment is still added.
     */
    private static final class ImageFileTask extends AsyncTask<Void, Void, File> {

        private ProgressDialog progressDialog;
        private final MenuFragment menuFragment;
        private final Intent data;
        private final int cropSize;
        /**
         * Application context, used for the file work in the background.
         */
        private final Context context;


        @Override
        protected void  onPreExecute() {
            // Runs on the main thread before the background work; the dialog is kept so
            // handleResult can close it.
            progressDialog = DialogUtils.INSTANCE.showProgressDialog(menuFragment.getContext(), R.string.camera_getting_photo);
        }

        protected File doInBackground(Void... params) {
            Uri uri = data.getData();
            // First tries to map the content URI to a direct file path; a null or empty result
            // means no path was found.
            String realPath = ImageFiles.getRealPathFromUri(context, uri);
            File file = null;
            if (realPath != null && realPath.length() != 0) {
                file = new File(realPath);
            }

            if (file == null) {

                // Otherwise copies the URI's content into a new picture file named from cropSize;
                // the result can still be null, and then no crop screen opens.
                file = ImageFiles.copyUriToFile(context, uri, ImageFiles.getPictureFile(context, false, false, CropActivity.Navigator.buildFileName(cropSize, true)));

            }
            return file;
        }

        protected void onPostExecute(File file) {


            handleResult(file);
        }

        private void handleResult(File file) {
            ProgressDialog dialog = progressDialog;
            // Dismisses only while the dialog is still attached to a window, since the screen may
            // have gone away during the background work.
            if (dialog != null && dialog.getWindow().getDecorView().isAttachedToWindow()) {
                dialog.dismiss();
            }
            // isAdded keeps an activity from being started by a fragment that has left its
            // activity.
            if (file != null && menuFragment.isAdded()) {
                menuFragment.startCropActivity(CropActivity.Navigator.getDefaultCampaignType(), file.getAbsolutePath());
            }
        }

        public ImageFileTask(MenuFragment menuFragment, Intent data, int cropSize) {
            super();
            this.menuFragment = menuFragment;
            this.data = data;
            this.cropSize = cropSize;
            // The context is read at construction, so the task must be created while the fragment
            // is attached; only the application context is kept.
            this.context = menuFragment.getContext().getApplicationContext();
        }
    }

    public static final class MenuFragmentCompanion {
        /**
         * Creates the fragment with an empty argument Bundle.
         */
        public final MenuFragment newInstance() {
            Bundle args = new Bundle();
            MenuFragment fragment = new MenuFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private MenuFragmentCompanion() {
        }


    }

    /**
     * Offers gallery (index 0) or camera (index 1) in a single-choice list. Picking either closes
     * the list and starts the permission check for that source, and the negative button cancels.
     */
    private final void showPhotoChooser() {
        //prompt dialog
        final String[] items = {getString(R.string.camera_from_gallery), getString(R.string.camera_from_camara)};

        final AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.camera_from_prompt));
        alert.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        MenuFragment.this.checkGalleryPermission();
                        break;
                    case 1:
                        MenuFragment.this.checkCameraPermission();
                }
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(android.R.string.cancel, CancelClickListener.instance);
        alert.create().show();
    }

    /**
     * If storage read access is granted the gallery opens at once. If not, a rationale dialog
     * comes first when the system asks for one, and its accept button requests the permission.
     */
    private final void checkGalleryPermission() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            //check dynamic permission
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {

                DialogUtils helper = DialogUtils.INSTANCE;
                FragmentActivity activity = getActivity();
                AlertDialog.Builder dialog = helper.createDialogBuilder(activity, R.string.permission_title, R.string.gallery_permission_profile, true);
                dialog.setPositiveButton(R.string.dlg_accept, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        MenuFragment.this.requestGalleryPermission();
                    }
                });
                dialog.show();
            } else {
                // No rationale is needed, so the system prompt comes straight away.
                requestGalleryPermission();
            }
        } else {
            openGallery();
        }
    }

    /**
     * Requests are made only on API 23 and above, and this does nothing below that. The answer
     * comes back in the three-argument onRequestPermissionsResult(...) under the storage request code.
     */
    private final void requestGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, RequestCodes.instance.getStoragePermissionRequest());
        }

    }

    /**
     * Holds the last progress dialog shown for this screen, set and read through the ProgressView
     * helpers.
     */
    private ProgressDialog progressDialog;
    /**
     * Maps a view id to the view found for it; findViewCached fills it and onDestroyView empties
     * it.
     */
    private HashMap viewCache;
    /**
     * Collects the upload subscriptions made by uploadAvatar.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * The pick comes back under the gallery request code and is handled in onActivityResult(int, int, Intent).
     */
    private final void openGallery() {
        // A chooser wraps the image pick intent so the user picks which app supplies the image.
        startActivityForResult(Intent.createChooser(ImageFiles.createImagePickIntent(), getString(R.string.camera_select_from)), RequestCodes.instance.getGalleryRequest());
    }

    /**
     * Like requestGalleryPermission, it asks only on API 23 and above, and the answer comes back
     * under the camera permission request code.
     */
    private final void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{"android.permission.CAMERA"}, RequestCodes.instance.getCameraPermissionRequest());
        }

    }

    /**
     * Follows the same three-way flow as the gallery check, for the camera permission: open
     * directly, show a rationale and then request, or request at once.
     */
    private final void checkCameraPermission() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            //check dynamic permission
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.CAMERA")) {

                DialogUtils helper = DialogUtils.INSTANCE;
                FragmentActivity activity = getActivity();
                AlertDialog.Builder dialog = helper.createDialogBuilder(activity, R.string.permission_title, R.string.camera_permission_profile, true);

                dialog.setPositiveButton(R.string.dlg_accept, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        MenuFragment.this.requestCameraPermission();
                    }
                });
                dialog.show();
            } else {
                this.requestCameraPermission();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Where the camera app is asked to write the photo; it is read back when the camera result
     * arrives, so it must be set before the capture starts.
     */
    private File photoFile;
    private final void openCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Goes on only if some app can handle the capture intent; otherwise choosing camera does
        // nothing.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            this.photoFile = ImageFiles.getPictureFile(this.getActivity(), false, false, CropActivity.Navigator.buildFileName(CropActivity.Navigator.getDefaultCampaignType(), true));

            if (this.photoFile != null) {
                // The output extra tells the camera app to save the full image to this file.
                cameraIntent.putExtra("output", Uri.fromFile(this.photoFile));
                this.startActivityForResult(cameraIntent, RequestCodes.instance.getCameraRequest());
            }
        }

    }

    private final void openActivarScreen() {
        ActivarActivity.IntentFactory factory = ActivarActivity.FACTORY;
        FragmentActivity activity = getActivity();
        startActivity(factory.createIntent(activity));
    }

    /**
     * Sends the cropped image, and the subscription is kept in getDisposables(). On success the
     * avatar is redrawn from the current user. On error the message appears in a snackbar.
     * The upload is left to finish when the menu is left; its reply then has no view to change.
     */
    private final void uploadAvatar(String filePath) {


        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        RequestsManager requests = new RequestsManager();

        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views.
        disposables.add(requests.setUsuarioImgAvatar(new SetUsuarioImgAvatarPet(filePath)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<SetUsuarioImgAvatarRes>() {
            public final void accept(SetUsuarioImgAvatarRes it) {
                Usuario currentUser = MiUsuario.INSTANCE.getUsuario();
                // findViewCached returns null once the view is gone, and then the redraw is
                // skipped.
                RoundedImageView avatarView = (RoundedImageView)MenuFragment.this.findViewCached(ResourceIds.Ids.ivAvatar);
                if (avatarView != null) currentUser.drawAvatar(avatarView);

            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            public final void accept(Throwable throwable) {
                RecyclerView recyclerView = (RecyclerView)MenuFragment.this.findViewCached(ResourceIds.Ids.recyclerView);
                String message = throwable.getMessage();
                // An error with no message shows an empty snackbar.
                if (recyclerView != null) Snackbar.make(recyclerView, message != null ? message : "", Snackbar.LENGTH_LONG).show();

            }
        }));
    }

    public void onAvatarClick() {
        showPhotoChooser();
    }

    public void onCardClick() {
        openActivarScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when there is a parent container; with none, the fragment has no view.
        return container != null ? ViewUtils.inflate(container, R.layout.menu_fragment):null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped before any new view
        // is made.
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled pick, photo or crop is ignored. Each
        // branch then matches one request code: gallery goes through ImageFileTask, camera goes
        // straight to the crop screen, and crop uploads the result.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodes.instance.getGalleryRequest() && data != null) {
                // A gallery result with data starts the background file task, which opens the crop
                // screen when it is done.
                new ImageFileTask(this, data, CropActivity.Navigator.getDefaultCampaignType()).execute(new Void[0]);
            }

            if (requestCode == RequestCodes.instance.getCropRequest()) {
                String filePath = null;
                if (data != null) {
                    Bundle bundle = data.getExtras();

                    if (bundle != null) {
                         // The crop screen returns its output path under the key filePath; with no
                         // path, nothing is uploaded.
                         filePath = bundle.getString("filePath");
                    }
                }

                if (filePath != null) {
                    this.uploadAvatar(filePath);
                }
            }

            if (requestCode == RequestCodes.instance.getCameraRequest()) {
                try
                {
                    // openCamera set photoFile before the capture started; if it is null, no crop
                    // starts.
                    if(photoFile != null) {

                        startCropActivity(CropActivity.Navigator.getDefaultCampaignType(), photoFile.getAbsolutePath());
                    }

                }catch (Exception ex)
                {
                    ex.printStackTrace();

                }

            }

        }

    }

    /**
     * Only the default campaign type gets the navigator's output width and height and
     * createPolygon 1, and any other cropSize sends 0, 0 and 0. For example, passing
     * getDefaultCampaignType() sends getOutputWidth() and getOutputHeight(). The crop result comes
     * back under the crop request code.
     */
    public final void startCropActivity(int cropSize, String fileName) {
        int createPolygon = 0;
        int requestedWidth = 0;
        int requestedHeight = 0;

        if (cropSize == CropActivity.Navigator.getDefaultCampaignType()) {
            requestedWidth = CropActivity.Navigator.getOutputWidth();
            requestedHeight = CropActivity.Navigator.getOutputHeight();
            createPolygon = 1;
        }
        CropActivity.Navigator navigator = CropActivity.Navigator;
        Context context = this.getContext();
        this.startActivityForResult(navigator.createIntent(context, fileName, requestedWidth, requestedHeight, cropSize, createPolygon), RequestCodes.instance.getCropRequest());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, which Android gives when the request is interrupted, counts as a
        // denial.
        boolean hasGrantResults = grantResults.length != 0;
        if (requestCode == RequestCodes.instance.getCameraPermissionRequest()) {
            // Each request asks for one permission, so only the first result is checked; a grant
            // opens the source that was asked for.
            if (hasGrantResults && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.openCamera();
            }
        } else if (requestCode == RequestCodes.instance.getStoragePermissionRequest() && hasGrantResults && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openGallery();
        }
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return this.progressDialog;
    }

    @Override
    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, Object item, int itemPosition) {
        // Acts on the row position alone and ignores the item: positions 0 to 4 each open a
        // screen, 5 logs out, and any other position does nothing.
        switch(itemPosition) {
            case 0:
                startActivity(((new Intent()).setClass(getActivity(), ConfiguracionActivity.class)));
                break;
            case 1:
                startActivity(ConversacionesActivity.Navigator.createIntent(getActivity()));
                break;
            case 2:

                startActivity(MisTiendasActivity.TiendasNavigator.newIntent(getActivity()));
                break;
            case 3:

                startActivity(MiCashbackActivity.CashbackNavigator.newIntent(getActivity()));
                break;
            case 4:

                startActivity(MisOfertasActivity.OfertasNavigator.newIntent(getActivity()));
                break;
            case 5:

                // Logs out and opens the login screen, then finishes the host activity so Back
                // does not return to this menu.
                MiUsuario.INSTANCE.logout();
                startActivity((new Intent(getActivity(), ActivityLogin.class)));
                getActivity().finish();

                break;
        }

    }

    @Override
    public void showProgress(Context context) {
        ProgressView.ProgressViewKt.showProgress(this, context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches each id's view from the current root. While there is no root view it returns null and
     * caches nothing. A null lookup is stored but read back as a miss, so that id is searched
     * again next time.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Applies the font and shows the configured name of the current user.
        FontUtils.INSTANCE.setFont((TextView)this.findViewCached(ResourceIds.Ids.tvUserName), "GothamBook.otf");
        ((TextView)this.findViewCached(ResourceIds.Ids.tvUserName)).setText(MiUsuario.INSTANCE.getUsuario().getConfig().getNombre());


        RoundedImageView avatarButton = (RoundedImageView)this.findViewCached(ResourceIds.Ids.ivAvatar);
        // A tap on the avatar starts the gallery or camera photo flow.
        avatarButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                MenuFragment.this.onAvatarClick();

            }
        });

        Usuario usuario = MiUsuario.INSTANCE.getUsuario();
        RoundedImageView avatarView = (RoundedImageView)this.findViewCached(ResourceIds.Ids.ivAvatar);
        // Draws the current user's avatar; uploadAvatar redraws it the same way after a successful
        // upload.
        usuario.drawAvatar(avatarView);
        ImageButton cardButton;
        cardButton = (ImageButton)this.findViewCached(ResourceIds.Ids.ibCard);
        cardButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                MenuFragment.this.onCardClick();

            }
        });
        // The second card button also opens the activation screen.
        cardButton = (ImageButton)this.findViewCached(ResourceIds.Ids.ibCardPlus);
        cardButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                MenuFragment.this.onCardClick();

            }
        });
        RecyclerView recyclerView;
        recyclerView = (RecyclerView)this.findViewCached(ResourceIds.Ids.recyclerView);

        // Fixed size tells the list that its own size does not change with the adapter contents.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity().getBaseContext());
        recyclerView = (RecyclerView)this.findViewCached(ResourceIds.Ids.recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<MenuAdapter.MenuOption> menuItem = new ArrayList<>();

        String[] options =  this.getResources().getStringArray(R.array.menu_options);

        String[] icons =  this.getResources().getStringArray(R.array.menu_options_icons);

        // The two string arrays are paired by index, so icons must have at least as many entries
        // as options.
        for (int index = 0; index < options.length; index++) {
            menuItem.add(new MenuAdapter.MenuOption(options[index], icons[index], 0));
        }

        // The unread message count goes on index 1, the same position onItemClick sends to the
        // conversations screen; the options array needs at least two entries.
        menuItem.get(1).setCount(MiUsuario.INSTANCE.getUsuario().getPerfil().getNumMensajesSinLeer());

        // The adapter gets this fragment, which implements the item click listener, so taps can
        // reach onItemClick.
        MenuAdapter adapter = new MenuAdapter(menuItem, this);
        RecyclerView menuList;
        menuList = (RecyclerView)this.findViewCached(ResourceIds.Ids.recyclerView);
        menuList.setAdapter(adapter);

    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    public void hideProgress() {
        // Closes the stored dialog through the shared helper; the field keeps the same dialog.
        ProgressView.ProgressViewKt.dismissProgress(this);
    }
}
