/*
 * Creates or edits a curated list: it collects a name, a description, a public/private flag and a
 * photo from the camera or gallery. It submits the list as JSON and, once the server answers with
 * code 200, uploads the photo as a multipart request. onViewCreated reads an optional
 * "curated_list" argument that switches into edit mode and pre-fills the form. Both photo buttons
 * check storage permission (request 3000), then open a dialog that launches the camera (2000) or
 * the gallery (2001). onActivityResult stores the chosen file in mediaPath, which survives
 * recreation through saved state; success() starts the upload and navigates, and onCompleted posts
 * an ImageUploadedEvent.
 */
package com.valrotia.store.ui.fragment.curated;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.event.ImageUploadedEvent;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.curatedlist.CreateCuratedListResponse;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListDetail;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListModel;
import com.valrotia.store.network.volley.model.curatedlist.ImageUploadResponse;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.util.BitmapUtils;
import com.valrotia.store.util.DeviceInfoProvider;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;

import java.io.File;
import java.util.Locale;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the RequestCallback for the create/edit request and as the UploadStatusDelegate for the
 * photo upload it starts afterwards.
 */
public class CreateCuratedListFragment extends BaseValrotiaFragment implements RequestCallback, UploadStatusDelegate {

    private LinearLayout photoLinearLayout;
    private ImageView photoImageView;
    private ImageView editPhotoImageView;
    private TextView titleTextView;
    private MaterialEditText nameEditText;
    private MaterialEditText descriptionEditText;
    private CheckBox typeCheckBox;

    /**
     * Set only when the arguments carry "curated_list"; it chooses the list id sent on submit and
     * whether success pops back or moves on to the add-business screen.
     */
    private boolean isEdit;
    /**
     * Parsed from the argument JSON; its list id is sent when editing and its fields pre-fill the
     * form.
     */
    private CuratedListDetail curatedListDetail;

    private String mediaPath;
    /**
     * Taken from the businessListCell image config; used only to size the server image shown in
     * edit mode.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_curated_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring the path lets a camera result that arrives after the activity was recreated
        // still find the file the camera wrote to.
        if (savedInstanceState != null && savedInstanceState.containsKey("SavedMediaPath")) {
            mediaPath = savedInstanceState.getString("SavedMediaPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("SavedMediaPath", mediaPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Dimensions and views must exist before populateData runs below, because it reads both.
        calculateDimension();
        init(view);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("curated_list")) {
            isEdit = true;
            String json = bundle.getString("curated_list");
            curatedListDetail = new Gson().fromJson(json, CuratedListDetail.class);

            if (isEdit) {
                populateData(curatedListDetail);
            }
        }
    }

    private void calculateDimension() {
        ImageConfigModel uiImageConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel config = uiImageConfigModel.businessListCell;
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(config);
        imageWidth = configValue.getWidth();
        imageHeight = configValue.getHeight();
    }

    private void init(View view) {
        photoLinearLayout = (LinearLayout) view.findViewById(R.id.ll_photoLinearLayout_CreateCuratedListFragment);
        photoImageView = (ImageView) view.findViewById(R.id.iv_photo_CreateCuratedListFragment);
        editPhotoImageView = (ImageView) view.findViewById(R.id.iv_editPhoto_CreateCuratedListFragment);
        editPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    showGalleryDialog();
                }
            }
        });

        // A path restored from saved state is shown at once, and the add-photo placeholder is
        // hidden in favour of the edit button.
        if (!TextUtils.isEmpty(mediaPath)) {
            editPhotoImageView.setVisibility(View.VISIBLE);
            photoLinearLayout.setVisibility(View.GONE);
            ImageLoaderUtils.loadImage("file:///" + mediaPath, photoImageView);
        }

        titleTextView = (TextView) view.findViewById(R.id.tv_title_CreateCuratedListFragment);
        nameEditText = (MaterialEditText) view.findViewById(R.id.et_name_CreateCuratedListFragment);
        descriptionEditText = (MaterialEditText) view.findViewById(R.id.et_description_CreateCuratedListFragment);
        view.findViewById(R.id.ll_addPhoto_CreateCuratedListFragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    showGalleryDialog();
                }
            }
        });

        view.findViewById(R.id.btn_submit_CreateCuratedListFragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubmit();
            }
        });

        typeCheckBox = (CheckBox) view.findViewById(R.id.cb_type_CreateCuratedListFragment);
    }

    private void populateData(CuratedListDetail curatedListDetail) {
        photoLinearLayout.setVisibility(View.GONE);
        editPhotoImageView.setVisibility(View.VISIBLE);
        titleTextView.setText(getString(R.string.title_edit_curated_list));
        CuratedListModel curatedListModel = curatedListDetail.getListDetail();
        nameEditText.setText(curatedListModel.getName());
        descriptionEditText.setText(curatedListModel.getDescription());
        // Access type 2 is public, 1 is private
        typeCheckBox.setChecked(curatedListModel.getAccessType() == 2);

        // A locally chosen image, such as one restored after recreation, takes precedence over the
        // list's server image.
        if (!TextUtils.isEmpty(mediaPath)) {
            ImageLoaderUtils.loadImage("file:///" + mediaPath, photoImageView);
        } else {
            ImageLoaderUtils.displayImage(photoImageView, curatedListModel.getImage(), 2, imageWidth, imageHeight);
        }
    }

    private void handleSubmit() {
        if (validateInput()) {
            showHud();

            // A new list is sent with id 0; the checkbox maps to access type 2 when checked and 1
            // when unchecked, matching the mapping used in populateData.
            JSONObject json = RequestJsonUtil.createCuratedListJson((isEdit) ? curatedListDetail.getListDetail().getId() : 0,
                    nameEditText.getText().toString().trim(),
                    descriptionEditText.getText().toString().trim(),
                    (typeCheckBox.isChecked()) ? 2 : 1,
                    PreferenceUtils.getStateId());
            RequestController.createOrEditCuratedList(this, json, isEdit);
        }
    }

    /**
     * Both trimmed fields must be non-empty, so a name of "   " fails; on failure submit does
     * nothing and shows no message.
     */
    private boolean validateInput() {
        String name = nameEditText.getText().toString().trim();
        String description = descriptionEditText.getText().toString().trim();
        return (!(TextUtils.isEmpty(name)) && !(TextUtils.isEmpty(description)));
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.CREATE_CURATED_LIST.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 3000 matches the request made in isStoragePermissionGranted; a grant reopens the dialog
        // so the user need not tap again, and a denial leaves the screen unchanged. Only the first
        // result is checked because only one permission is requested.
        if (3000 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.LOGD("CreateCurated", "Permission: " + permissions[0] + "was " + grantResults[0]);
                showGalleryDialog();
            }
        }
    }

    /**
     * Returns true when the dialog can be shown right away; otherwise it fires the permission
     * request and returns false, and onRequestPermissionsResult later opens the dialog.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                LogUtils.LOGD("CreateCurated", "Permission is granted");
                return true;
            } else {
                LogUtils.LOGD("CreateCurated", "Permission is revoked");
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3000);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            LogUtils.LOGD("CreateCurated", "Permission is granted");
            return true;
        }
    }

    private void showGalleryDialog() {
        final CharSequence[] items = {getString(R.string.title_take_photo), getString(R.string.title_choose_from_library),
                getString(R.string.title_cancel)};

        // The choice is matched by comparing each item's text with the same string resources, so
        // the branches depend on those three strings being distinct.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.title_add_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.title_take_photo))) {
                    dialog.dismiss();
                    // The path is fixed before launch so the camera writes the full image there
                    // through EXTRA_OUTPUT; the gallery branch leaves mediaPath alone until a
                    // result comes back.
                    mediaPath = BitmapUtils.scaledImagePath();
                    File file = new File(mediaPath);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(cameraIntent, 2000);
                } else if (items[item].equals(getString(R.string.title_choose_from_library))) {
                    dialog.dismiss();
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 2001);
                } else if (items[item].equals(getString(R.string.title_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.LOGD("CreateCurated", "onActivityResult Top MediaPath: " + mediaPath);

        // Cancelled or failed activities leave the shown photo unchanged; other request codes
        // leave imagePath null and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            String imagePath = null;
            switch (requestCode) {
                case 2000:
                    imagePath = handleCameraResult();
                    break;
                case 2001:
                    imagePath = handleGalleryResult(data);
                    break;
            }

            // The size check reads mediaPath, which both handlers have just pointed at the
            // rotation-corrected file rather than at imagePath's URI form.
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(mediaPath);
                // 10 MB limit
                if (file.length() >= 10485760L) {
                    showToast("Image size should be less than 10MB");
                } else {
                    updatePhoto(imagePath);
                }
            }
        }

        LogUtils.LOGD("CreateCurated", "onActivityResult End MediaPath: " + mediaPath);
    }

    private void updatePhoto(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            editPhotoImageView.setVisibility(View.VISIBLE);
            photoLinearLayout.setVisibility(View.GONE);
            ImageLoaderUtils.loadImage(imagePath, photoImageView);
        }
    }

    /**
     * correctRotation may return a different file, so mediaPath is replaced to make the upload
     * send the corrected image; the URI form goes to the image loader.
     */
    private String handleCameraResult() {
        mediaPath = BitmapUtils.correctRotation(getActivity(), mediaPath);
        return "file:///" + mediaPath;
    }

    /**
     * Returns null and shows a toast when no file path can be resolved from the picked content,
     * leaving mediaPath as it was.
     */
    private String handleGalleryResult(Intent intent) {
        String imagePath = BitmapUtils.getImagePath(getActivity(), intent);
        if (TextUtils.isEmpty(imagePath)) {
            showToast("Please select proper image.");
            return null;
        } else {
            mediaPath = BitmapUtils.correctRotation(getActivity(), imagePath);
            return "file:///" + mediaPath;
        }
    }

    /**
     * Sends the file with fixed-length streaming and up to 3 retries; the list id and the owner's
     * user id go as form fields, and the headers carry source, device id and current user id. Any
     * exception while building or starting the request is only logged, with no message to the
     * user.
     */
    private void uploadImageService(String filePath, int id, int listingUserId) {
        final String USER_AGENT = "ValroTia/2.1.1";
        try {
            String filename = getFilename(filePath);
            MultipartUploadRequest req = new MultipartUploadRequest(getContext(), NetworkConstants.UPLOAD_CURATED_LIST_IMAGE)
                    .addFileToUpload(filePath, filename)
                    .setNotificationConfig(getNotificationConfig(filename))
                    .setCustomUserAgent(USER_AGENT)
                    .setUsesFixedLengthStreamingMode(true)
                    .setMaxRetries(3);
            req.addHeader("source", NetworkConstants.sourceString);
            req.addHeader("deviceId", DeviceInfoProvider.getDeviceId());
            req.addHeader("userid", PreferenceUtils.getCurrentId());
            req.addParameter("ListId", "" + id);
            req.addParameter("UserId", "" + listingUserId);    // Id of user who created curated list
            req.setDelegate(this).startUpload();
        } catch (Exception exc) {
            LogUtils.LOGD("CreateCurated", "Error in upload image");
        }
    }

    /**
     * The notification is titled with the file name, clears itself on success or when tapped, and
     * plays a ringtone.
     */
    private UploadNotificationConfig getNotificationConfig(String filename) {
        return new UploadNotificationConfig().setIcon(R.drawable.ic_action_upload)
                .setCompletedIcon(R.drawable.ic_action_upload_done)
                .setErrorIcon(R.drawable.ic_action_upload_error)
                .setTitle(filename)
                .setInProgressMessage(getString(R.string.uploading_progress_message))
                .setCompletedMessage(getString(R.string.upload_complete_message))
                .setErrorMessage(getString(R.string.upload_error_message))
                .setAutoClearOnSuccess(true)
                .setClearOnAction(true)
                .setRingToneEnabled(true);
    }

    /**
     * Returns the text after the last '/', so "/sdcard/pics/a.jpg" gives "a.jpg"; a path without
     * any slash comes back whole.
     */
    private String getFilename(String filepath) {
        if (filepath == null)
            return null;
        String[] filepathParts = filepath.split("/");
        String filename = filepathParts[filepathParts.length - 1];
        return filename;
    }

    /**
     * The isAlive check stops a late network failure from touching the UI of a fragment that is
     * already gone.
     */
    @Override
    public void error(NetworkError networkError) {
        if (!isAlive()) {
            return;
        }
        showToast(getString(R.string.error_general));

        hideHud();
    }

    @Override
    public void success(Object object) {
        // Only CreateCuratedListResponse is handled; any other result object is ignored and the
        // progress HUD stays up.
        if (object instanceof CreateCuratedListResponse) {
            CreateCuratedListResponse response = (CreateCuratedListResponse) object;
            hideHud();

            // Both create and edit start the upload with the id the server returned, so the photo
            // is tied to the saved list.
            if (response.getResponseCode() == 200) {
                uploadImageService(mediaPath, response.getResponse().getId(), Integer.parseInt(PreferenceUtils.getCurrentId()));

                if (isEdit) {
                    popBackStack();
                } else {
                    // After a new list is created, this screen is replaced by the add-business
                    // screen for that list id. The pop is queued before the push, so it removes
                    // this screen and not the new one.
                    getFragmentManager().popBackStack();
                    Bundle bundle = new Bundle();
                    bundle.putInt("curated_list_id", response.getResponse().getId());
                    pushFragment(FRAGMENTS.ADD_BUSINESS_TO_CURATED_LIST, bundle);
                }
            }

            // The server's message is shown whether or not the code was 200, so a rejected save
            // still gives the user feedback.
            showToast(response.getResponseMessage());
        }
    }

    /**
     * Progress is shown only through the upload notification.
     */
    @Override
    public void onProgress(UploadInfo uploadInfo) {

    }

    /**
     * Upload failures get no in-app handling; the user sees only the notification's error message
     * from getNotificationConfig.
     */
    @Override
    public void onError(UploadInfo uploadInfo, Exception exception) {

    }

    @Override
    public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
        LogUtils.LOGE("CreateCurated", String.format(Locale.getDefault(),
                "ID %1$s: completed in %2$ds at %3$.2f Kbit/s. Response code: %4$d, body:[%5$s]",
                uploadInfo.getUploadId(), uploadInfo.getElapsedTime() / 1000, uploadInfo.getUploadRate(),
                serverResponse.getHttpCode(), serverResponse.getBodyAsString()));

        // Only a 200 with a non-empty body is parsed; the event carries the list id and the new
        // image URL to subscribers on the default EventBus, and any other outcome posts nothing.
        if (serverResponse.getHttpCode() == 200 && !TextUtils.isEmpty(serverResponse.getBodyAsString())) {
            ImageUploadResponse response = new Gson().fromJson(serverResponse.getBodyAsString(), ImageUploadResponse.class);
            ImageUploadedEvent event = new ImageUploadedEvent(true);
            event.setId(response.getResponse().getId());
            event.setImageUrl(response.getResponse().getImage());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Cancelling needs no cleanup because nothing on screen tracks the upload.
     */
    @Override
    public void onCancelled(UploadInfo uploadInfo) {

    }
}
