/*
 * Collects a student's photo for a student card application and submits it with the student
 * details passed in by the launching screen. Tapping the picture runs a permission check, then the
 * album or the camera, then the system crop screen. onActivityResult stores each returned image in
 * the shared bitmap field and shows it on center_picture. Submit saves that bitmap locally and
 * sends it as Base64 JPEG in an ST11 request built by http1. The handler routes the server reply
 * to the result screen, a login prompt, a notice dialog or a toast. click_index and tempFile carry
 * state from each request to its later callback.
 */
package com.solrofen.nannsmk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class StudentPictureActivity extends BaseTypeActivity implements
		View.OnClickListener {

	private Dialog errDialog;
	private String result;
	private ImageButton center_picture;
	Button sumbit;
	protected static final int TAKE_PICTURE = 1;
	protected static final int CHOOSE_PICTURE = 0;
	private static final int CROP_SMALL_PICTURE = 2;
	private String stu_name;
	private String cert_no;
	private String sch_name;
	private String stu_code;
	private String sch_addr;
	private String card_no;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int ALBUM_REQUEST_CODE = 0;
	private static final int CROP_REQUEST_CODE = 3;
	protected static Uri tempUri;
	Bitmap bitmap;
	private File tempFile;
	private JSONObject obj;
	private String Msg;
	// Receives the reply from baseHttp and stores the parsed body, its result code and its msg in
	// the obj, result and Msg fields.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// The body is parsed and both keys are read before msg.what is checked. A
				// JSONException from parsing or from a missing key jumps to the catch before any
				// branch runs.
				obj = new JSONObject(msg.obj.toString());
				result = obj.getString("result");
				Msg = obj.getString("msg");
				switch (msg.what) {
				case XUtilsHelper.FAILURE:
					closeLoadDialog();
					showToast(StudentPictureActivity.this, "与服务器连接异常，请稍后重试！");
					break;
				case XUtilsHelper.SUCCESS:
					closeLoadDialog();
					// Only result "0" counts as success: it opens StudentRegisterResultActivity
					// and finishes this screen, so Back does not return to the photo form.
					if (result.equals("0")) {
						Intent cancle_intent = new Intent(getApplicationContext(),
								StudentRegisterResultActivity.class);
						startActivity(cancle_intent);
						finish();
					} else {
						// "999996" opens the login dialog, "170014" shows the server message in a
						// dialog that needs a tap on the button, and any other code shows the
						// message as a toast.
						if (obj.getString("result").equals("999996")) {
							loginDialog(StudentPictureActivity.this);
						} else if(obj.getString("result").equals("170014")){
							errDialog = DialogUtils.getNoticeDialog(StudentPictureActivity.this,Msg, "确认", null, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									errDialog.dismiss();
								}
							}, null);
							errDialog.show();
						}else {
							showToast(StudentPictureActivity.this,Msg);
						}
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	File mHeadCacheFile;
	private String mHeadCachePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studentpicture);
		initlayout();
		init();

	}

	@Override
	public void init() {
		this.setTitle("学生卡办理");
		sumbit = (Button) findViewById(R.id.sumbit);
		sumbit.setOnClickListener(this);
		center_picture = (ImageButton) findViewById(R.id.center_picture);
		center_picture.setOnClickListener(this);

		Intent intent = getIntent();
		stu_name = intent.getStringExtra("stu_name");
		cert_no = intent.getStringExtra("cert_no");
		sch_name = intent.getStringExtra("sch_name");
		stu_code = intent.getStringExtra("stu_code");
		sch_addr = intent.getStringExtra("sch_addr");
		card_no = intent.getStringExtra("card_no");
	}

	// Builds the ST11 request from the fields init read out of the intent extras, plus the stored
	// login name and session id.
	private void http1(Bitmap bm) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("trcode", "ST11");
			jsonObject.put("stu_name", stu_name);
			jsonObject.put("sch_name", sch_name);
			// cert_no, login_name and card_no are encrypted with UnionCipher.encryptDataBySM2
			// under AppConsts.Pbk, while the other student fields go as plain text.
			jsonObject.put("cert_no", UnionCipher.encryptDataBySM2(cert_no,AppConsts.Pbk));
			jsonObject.put("stu_code", stu_code);
			jsonObject.put("sch_addr", sch_addr);
			jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			// The photo goes as Base64 JPEG text from bitmapToBase64, which returns null when bm
			// is null.
			jsonObject.put("photo_data", bitmapToBase64(bm));
			jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// Any exception thrown while building the request, encryption included, lands in the
			// catches below, and then no request is sent.
			baseHttp(jsonObject, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.center_picture:
			judgePermission();
			break;
		case R.id.sumbit:
			// With no network, uploadPic is skipped and the tap does nothing here.
			if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
				uploadPic(bitmap);
			}
			break;
		default:
			break;
		}
	}

	// Writes bitmap2 to a file named by the current time in the app's external Pictures directory
	// before uploading.
	private void uploadPic(Bitmap bitmap2) {
		String imagePath = Utils.savePhoto(bitmap2, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), String.valueOf(System.currentTimeMillis()));

		// A null path is taken to mean no photo has been chosen, and it leads to the toast asking
		// the user to pick one.
		if (imagePath != null) {
			if (DialogUtils.isNetworkAvailable(getApplicationContext())) {

				showLoadDialog(StudentPictureActivity.this, "正在提交信息...");
				http1(bitmap2);
			}
			return;
		}
		showToast(StudentPictureActivity.this, "请选择上传的照片");
	}

	/**
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	protected void startPhotoZoom(Uri uri) {

		if (uri == null) {
			Log.i("tag", "The uri is not exist.");
		}

		// Execution continues after a null uri is logged, so tempUri and the crop intent can hold
		// null.
		tempUri = uri;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The requested output is 716 / 2 = 358 wide and 882 / 2 = 441 high.
		intent.putExtra("outputX", 716 / 2);
		intent.putExtra("outputY", 882 / 2); // 输出图片大小

		// The crop result goes to Pictures/hb/headCache/head.png. The directory and the empty file
		// are created first when they do not exist.
		mHeadCachePath =  context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()
				+ File.separator + "hb" + File.separator + "headCache";
		File file = new File(mHeadCachePath);

		if (!file.exists()) {
			file.mkdirs();
		}

		mHeadCacheFile = new File(file, "head.png");
		if (!mHeadCacheFile.exists()) {
			try {
				mHeadCacheFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mHeadCachePath = mHeadCacheFile.getAbsolutePath();
		intent.putExtra("output",
				Uri.parse("file://" + mHeadCacheFile.getAbsolutePath()));

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		// With return-data false, the image is written through the "output" file URI and not sent
		// back in the result extras.
		intent.putExtra("return-data", false); // true:不返回uri，false：返回uri
		startActivityForResult(intent, CROP_REQUEST_CODE);
	}


	protected void showChoosePicDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传身份证");
		// Item index 0 (local photo) and 1 (take photo) map straight onto click_index, which
		// permissionsResult reads later.
		String[] items = {"选择本地照片","拍照"};
		builder.setNegativeButton("取消",null);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					click_index = 0;
					judgePermission();
					break;
				case 1:
					click_index = 1;
					judgePermission();
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	// 0 selects the album and 1 the camera. It starts at 0, so tapping the picture takes the album
	// path unless showChoosePicDialog has set 1.
	int click_index = 0;

	/**
	 * 判断权限
	 * 0：读取权限Manifest.permission.READ_EXTERNAL_STORAGE
	 * 1：照相权限Manifest.permission.CAMERA
	 */
	private void judgePermission(){
		// Asks for READ_EXTERNAL_STORAGE for the album and CAMERA for the camera. Each request
		// shows its own message and title constants.
		if (click_index == 0){
			String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
			PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE,Constant.READ_EXTERNAL_STORAGE_TITLE, this, permissions,permissionsResult,1);
		} else {
			String[] permissions = {Manifest.permission.CAMERA};
			PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE, Constant.CAMERA_TITLE, this, permissions,permissionsResult,1);
		}
	}

	// When permission is granted it reads click_index again at that moment, so the value set
	// before judgePermission decides between album and camera.
	PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
		@Override
		public void passPermissons() {
			PermissionsUtils.getInstance().dismissDialog();
			switch (click_index){
				case 0:
					getPicFromAlbm();
					break;
				case 1:
					getPicFromCamera();
					break;
			}
		}

		@Override
		public void forbitPermissons() {
			PermissionsUtils.getInstance().dismissDialog();
			showToast(StudentPictureActivity.this, "您已禁止调用相关权限，如需要使用请前往手机设置");
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the grant results on to PermissionsUtils, the same helper that judgePermission
		// used to request them.
		PermissionsUtils.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults);
	}

	private void getPicFromCamera(){
		//用于保存调用相机拍照后所生成的文件
		File tempPath=getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		//已时间戳命名照片
		String fileName = "IMG_"+System.currentTimeMillis()+".jpg";
		// Kept in a field because the CAMERA_REQUEST_CODE branch of onActivityResult rebuilds the
		// content Uri from this file once the photo is taken.
		tempFile = new File(tempPath.getAbsolutePath() + "/"+fileName);
		//跳转至相机应用拍照
		Intent intentCar=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// setFlags replaces any existing flags, so write permission on the Uri is the only flag
		// granted to the camera app.
		intentCar.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		//通过FileProvider将File转换成ContentProvider形式的Uri
		Uri uri = FileProvider.getUriForFile(this,"com.solrofen.nannsmk.fileProvider", tempFile);
		// The camera writes the full-size photo to tempFile through this content Uri. The
		// FileProvider authority must match the one used in onActivityResult.
		intentCar.putExtra(MediaStore.EXTRA_OUTPUT,uri);

		startActivityForResult(intentCar,CAMERA_REQUEST_CODE);
	}

	/**
	 * 功能:从相册获取图片
	 */
	private void getPicFromAlbm(){
		Intent intentAlbum=new Intent(Intent.ACTION_PICK);
		intentAlbum.setType("image/*");
		startActivityForResult(intentAlbum,ALBUM_REQUEST_CODE);
	}

	/**
	 * 功能：开启系统裁剪服务将所选图片裁剪并更新
	 *
	 * @param orgUri 需要编译的图片地址
	 */
	private void cropPhoto(Uri orgUri) {
		// Asks for a square 1:1 crop scaled to 300 x 300.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setDataAndType(orgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX",1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data true sends the cropped bitmap back in the "data" extra, which the
		// CROP_REQUEST_CODE branch reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_REQUEST_CODE);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CROP_REQUEST_CODE:
				// resultCode is not checked here. If the crop returns no data extras, bitmap keeps
				// the uncropped image loaded before cropPhoto, and Submit uploads that.
				Bundle bunde = data != null ? data.getExtras() : null;
				if(bunde!=null) {
					bitmap = (Bitmap)bunde.getParcelable("data");
					if(bitmap!=null) {
						center_picture.setImageBitmap(bitmap);
					}
				}
				break;

			case CAMERA_REQUEST_CODE:
				// 调用相机拍照
				if(resultCode==RESULT_OK){
					try {
						//通过FileProvider创建一个content类型的Uri
						Uri orgUri = FileProvider.getUriForFile(this,"com.solrofen.nannsmk.fileProvider", tempFile);
						// The full photo is loaded into bitmap before cropping starts, so a bitmap
						// exists even if the crop returns nothing.
						bitmap = BitmapUtils.getBitmapFormUri(this, orgUri);

						cropPhoto(orgUri);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;

			case ALBUM_REQUEST_CODE:
				//调用相册压缩图片
				if (resultCode==RESULT_OK){
					// The album reply carries the picked image's Uri, which is both loaded and
					// passed to the crop screen.
					Uri uri1 = data.getData();
					try {
						bitmap = BitmapUtils.getBitmapFormUri(this, uri1);
						cropPhoto(uri1);
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				break;
		}

	}


	// Compresses at JPEG quality 100 and returns the bytes as Base64. Base64.DEFAULT wraps the
	// output with line breaks. A null bitmap or an IOException gives null.
	@SuppressLint("DefaultLocale")
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page analytics are recorded under the class name while the screen is in the foreground.
		MobclickAgent.onPageStart("StudentPictureActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StudentPictureActivity");
	}

	@Override
	public void setIntent() {

	}

}
