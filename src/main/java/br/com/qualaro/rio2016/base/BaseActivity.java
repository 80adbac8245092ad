package br.com.qualaro.rio2016.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.location.utils.LocationGPS;
import br.com.qualaro.rio2016.loginFavorite.ActivityLoginFavorite;
import br.com.qualaro.rio2016.webservice.user.User;

/**
 * Base of every screen: the toolbar as action bar, the loading dialog, messages, the current user,
 * sharing, and picking a picture from the camera or the gallery.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_STORAGE_PERMISSION = 81;
    private static final int REQUEST_LOCATION_PERMISSION = 84;
    private static final int REQUEST_PICK_CAMERA = 802;
    private static final int REQUEST_PICK_GALLERY = 803;

    private ProgressDialog mProgressDialog;

    /**
     * Where the camera writes the photo; read back when the camera returns.
     */
    private Uri mPhotoUri;

    /**
     * Who gets the location once the permission asked by requestLocation is granted.
     */
    private LocationGPS.LocationResult mLocationResult;

    //region Hook Methods

    /**
     * Needs the layout set: the Toolbar with id toolbar becomes the action bar, so subclasses can
     * use getSupportActionBar() right after super.initUI().
     */
    public void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void initData() {
        //override
    }

    /**
     * Called when the user grants the storage permission asked by requestStoragePermission.
     */
    public void onStoragePermissionGranted() {
        //override
    }

    /**
     * Called with the picture chosen in the dialog of createAndShowDialogToPickImage.
     */
    public void showCapturedImage(Uri photoUri, boolean fromCamera) {
        //override
    }

    //endregion

    //region Defaults

    /**
     * Up that the screen does not handle itself goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted();
        } else if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationGPS.getInstance().callConnection(this, mLocationResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_CAMERA) {
                showCapturedImage(mPhotoUri, true);
            } else if (requestCode == REQUEST_PICK_GALLERY) {
                showCapturedImage(data.getData(), false);
            }
        }
    }

    //endregion

    //region Loading

    public void onLoadingStart() {

        onLoadingFinish();

        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        mProgressDialog.setMessage(getString(R.string.title_wait));
        // Not cancelable, so only onLoadingFinish closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void onLoadingFinish() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    //endregion

    //region Messages

    /**
     * Hides the soft keyboard of the focused view, and keeps it from opening by itself when the
     * screen starts.
     */
    public void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void alertSnackBar(View anchor, int messageResId) {
        Snackbar.make(anchor, messageResId, Snackbar.LENGTH_LONG).show();
    }

    //endregion

    //region Actions

    /**
     * The stored user, or null after opening the login screen, so callers must check for null.
     * Not named getUser: Context has a getUser() of its own, which returns a UserHandle.
     */
    public User getCurrentUser() {
        User user = User.getCurrent(this);
        if (user == null) {
            startActivity(new Intent(this, ActivityLoginFavorite.class));
        }
        return user;
    }

    public void shareIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    //endregion

    //region Location

    /**
     * Starts the location search, after asking for the permission when it is not granted yet; the
     * fix reaches the result's gotLocation.
     */
    protected void requestLocation(LocationGPS.LocationResult result) {
        mLocationResult = result;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationGPS.getInstance().callConnection(this, result);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    //endregion

    //region Pick Image

    public boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in onRequestPermissionsResult, which calls onStoragePermissionGranted.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
    }

    /**
     * Asks camera or gallery. The picture comes back in showCapturedImage.
     */
    public void createAndShowDialogToPickImage() {
        CharSequence[] options = {getString(R.string.pick_image_camera), getString(R.string.pick_image_gallery)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.pick_image_title)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    }
                })
                .show();
    }

    private void openCamera() {
        // The camera app writes the photo into a new entry of the shared pictures, which is why
        // the storage permission is checked before the dialog opens.
        mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(intent, REQUEST_PICK_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_GALLERY);
    }

    //endregion

}
