/*
 * Shows the signed-in user's profile as a recycler list built from AppSharedVars.sData.userData.
 * The list is rebuilt on create, on swipe refresh and after a successful photo upload. A photo
 * upload runs in order: storage permission check, gallery pick, decode, shrink to a 100x100 JPEG,
 * Base64 encode, then a POST to api/ProfilePhoto. The returned photo URL is written into the
 * shared user data and persisted through UserSettings.
 */
package com.telvano.footballloopgreece.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.ProfilePicEntity;
import com.telvano.footballloopgreece.Objects.UserDetailsEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.Services.WebApiServices;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class UserProfileActivity extends BaseActivity {
	public final String TAG = "UserProfileActivity";

	@Override
	public int getContentView() {
		return R.layout.content_userprofile;
	}

	@Override
	public int getToolBarStyle() {
		return R.layout.activity_toolbar1;
	}

	@Override
	protected boolean useBottomAds() {
		return false;
	}

	@Override
	public boolean isStickyHeaderEnabled() {
		return false;
	}

	public LinearLayoutManager mLayoutManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.toolbarTitle.setText(Utilities.getStringResourceByKey(this,"my_profile",""));

		recyclerView = (RecyclerView) contentRelative.findViewById(R.id.recycler_view);
		refreshLayout = (SwipeRefreshLayout) contentRelative.findViewById(R.id.swipe_layout);
		mLayoutManager = new LinearLayoutManager(this);
		super.initializeRecyclerView(recyclerView, mLayoutManager, refreshLayout);
		setInitialData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Utilities.sendScreenToGoogleAnalytics(this, "Drawer_Profile");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onClickRecyclerViewer(View v, int position) {
		super.onClickRecyclerViewer(v, position);
	}

	@Override
	protected void onLongClickRecyclerViewer(View v, int position) {
		super.onLongClickRecyclerViewer(v, position);
	}

	@Override
	protected void onSwipeToRefresh() {
		super.onSwipeToRefresh();
		// The rebuild reads only in-memory data and finishes at once, so the refresh indicator is
		// stopped right after it.
		setInitialData();
		stopLoadingIndicator();
	}

	public void setInitialData() {
		// Four rows are built in a fixed order: a name header, a details section title, then
		// labelled name and email rows.
		this.baseList.clear();
		this.baseList.add(new UserDetailsEntry(R.layout.userdetails_list_row3,
				Utilities.getEmptyOrWithValueString(AppSharedVars.sData.userData.Name)));
		this.baseList.add(new UserDetailsEntry(R.layout.news_list_rowh2,
				Utilities.getStringResourceByKey(this,"details","")));
		this.baseList.add(new UserDetailsEntry(R.layout.userdetails_list_row1, Utilities.getStringResourceByKey(this,"name",""),
				Utilities.getEmptyOrWithValueString(AppSharedVars.sData.userData.Name)));
		this.baseList.add(new UserDetailsEntry(R.layout.userdetails_list_row1, Utilities.getStringResourceByKey(this,"email",""),
				Utilities.getEmptyOrWithValueString(AppSharedVars.sData.userData.EmailAddress)));

		this.setRecyclerViewAdapter(baseList);
	}

	public void onCameraImgUploadButtonClicked() {
		checkPermissions();
	}

	public void checkPermissions() {
		// Both storage permissions must already be granted to go straight to the gallery.
		// Otherwise both are requested under code 1052, and the answer arrives in
		// onRequestPermissionsResult.
		if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				&& (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {
			browseImagePhoto();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1052);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1052: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					browseImagePhoto();
				}
				break;
			}
		}
	}

	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	public static final int IMAGE_GALLERY_PICK = 20;

	public void browseImagePhoto() {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK);
		// Sets the type as image/*. This ensures only components of type image are selected
		galleryIntent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");

		startActivityForResult(galleryIntent, IMAGE_GALLERY_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or any other result code, is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == IMAGE_GALLERY_PICK) {
				Uri imageUri = data.getData();
				InputStream inputStream = null;
				try {
					inputStream = getContentResolver().openInputStream(imageUri);
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					// The image is scaled to exactly 100x100 without keeping its aspect ratio, so
					// a 400x300 photo is shrunk 4x wide but only 3x tall. The true flag turns on
					// bilinear filtering.
					bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

					ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
					// JPEG quality 100 is the maximum. Base64.DEFAULT wraps the output with line
					// breaks.
					String strImageToUpload = Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);

					ProfilePicEntity ppEntity = new ProfilePicEntity();
					// The user id is sent as a decimal string, for example 42 becomes "42".
					ppEntity.UserID = Integer.toString(AppSharedVars.sData.userData.UserID);
					ppEntity.strImage = strImageToUpload;
					uploadPhotoToServerAsync(ppEntity);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Utilities.ToastNotify(UserProfileActivity.this, Utilities.getStringResourceByKey(UserProfileActivity.this,
							"image_upload_failed",""));
				} catch (Exception e) {
					e.printStackTrace();
					Utilities.ToastNotify(UserProfileActivity.this, Utilities.getStringResourceByKey(UserProfileActivity.this,
							"image_upload_failed",""));
				} finally {
					// The stream is closed on every path, and an error while closing is only
					// logged.
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public void uploadPhotoToServerAsync(final ProfilePicEntity dataentry) {
		// The entity is serialised to JSON before the dialog shows, and the POST expects a raw
		// NetworkResponse.
		String json_dataentry = Utilities.getObjectToJson(UserProfileActivity.this, dataentry);

		this.showProgressDialog(Utilities.getStringResourceByKey(this,"processing",""));

		WebApiServices.getInstance().sendPostRequest(this, "api/ProfilePhoto", json_dataentry, NetworkResponse.class, new IWebServiceCallback<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse resp) {

				// Only HTTP 200 updates the photo URL. Any other status just hides the dialog,
				// with no toast.
				if (resp.statusCode == HttpURLConnection.HTTP_OK) {
					try {
						// The body is decoded with the charset named in the response headers.
						String responseString = new String(resp.data, HttpHeaderParser.parseCharset(resp.headers));
						// can get more details such as response.headers
						responseString = responseString.replace("\"", "");
						// Stripping double quotes turns a JSON string body such as "url" into the
						// bare url stored as PhotoUrl, which is saved before the list is rebuilt.
						AppSharedVars.sData.userData.PhotoUrl = responseString;
						UserSettings.storeAndRetrieveUserSavedData(UserProfileActivity.this, AppSharedVars.sData);
						Utilities.sendActionToGoogleAnalytics(UserProfileActivity.this, "Profile",
								"UploadPhoto", "");
						setInitialData();
					} catch (Exception e) {
						Utilities.ToastNotify(UserProfileActivity.this, Utilities.getStringResourceByKey(UserProfileActivity.this,
								"image_upload_failed",""));
					}
				}
				// Reached after a 200 or any other status code, so the dialog always closes on a
				// response.
				UserProfileActivity.this.hideProgressDialog();
			}

			@Override
			public void onErrorResponse(String errorMessage) {
				// A request error hides the dialog and shows the same upload-failed toast as a
				// local failure.
				UserProfileActivity.this.hideProgressDialog();
				Utilities.ToastNotify(UserProfileActivity.this, Utilities.getStringResourceByKey(UserProfileActivity.this,
						"image_upload_failed",""));
			}
		});
	}
}
