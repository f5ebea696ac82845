/*
 * Runs the user's profile screen. Every time it resumes, it fills the avatar, real-name status,
 * masked ID number, phone, user name, email and sex from local preferences. It then sends three
 * server queries, for signature, address and hobbies, whose replies arrive on handler2, handler3
 * and handler4 and fill the fields that onViewClicked later forwards to the editing screens. An
 * avatar change goes from the chooser dialog to a permission check, then to the album or camera,
 * then onActivityResult decodes a Bitmap and http posts it as Base64. The reply on handler binds
 * the returned URL and stores it. Each handler dismisses loadDialog, so init must create it before
 * onResume starts any query.
 */
package com.solrofen.nannsmk.activity;

import android.Manifest;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.home.activity.AddAddressActivity;
import com.solrofen.nannsmk.function.home.activity.Favoert2Activity;
import com.solrofen.nannsmk.function.home.activity.PresenolSignActivity;
import com.solrofen.nannsmk.function.home.bean.FavourtBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 个人资料页
 */

public class MyInfoActivity extends BaseTypeActivity implements View.OnClickListener {
	ImageView photoImg;
	private TextView TureNameTxt;
	private TextView informationTxt;
	private TextView phoneTxt;
	private TextView userNameTxt;
	Dialog loadDialog;

	/**
	 * Picks the image source: 0 means album and 1 means camera. It is set in showChoosePicDialog
	 * before judgePermission runs, and both judgePermission and the permission callback read it to
	 * choose the same path.
	 */
	private int img_photorl_index = 0;

	@BindView(R.id.mail_txt)
	TextView mailTxt;

	@BindView(R.id.tx_address)
	TextView txAddress;
	@BindView(R.id.tx_sign)
	TextView txSign;
	@BindView(R.id.address_ll)
	RelativeLayout addressLl;
	@BindView(R.id.mail_ll)
	RelativeLayout mailLl;
	@BindView(R.id.sign_ll)
	RelativeLayout signLl;
	@BindView(R.id.electric_ll)
	RelativeLayout electricLl;
	@BindView(R.id.tx_sex)
	TextView txSex;
	@BindView(R.id.tx_favourt)
	TextView txFavourt;
	@BindView(R.id.favourt_ll)
	RelativeLayout favourtLl;
	/**
	 * Holds the last hobby reply from handler4. onViewClicked forwards it to Favoert2Activity and
	 * refuses to open that screen while it is still null.
	 */
	FavourtBean bean;


	/**
	 * Handles the hobby query reply. Only messages with arg1 == 1 are handled. Result "0" fills
	 * the hobby text, "999996" opens loginDialog, and any other result shows the server's msg.
	 */
	private Handler handler4 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				switch (msg.what) {
					case XUtilsHelper.FAILURE:
						loadDialog.dismiss();
						Toast.makeText(MyInfoActivity.this.getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						break;
					case XUtilsHelper.SUCCESS:
						bean = FastJsonUtils.jsonString2Bean(msg.obj.toString(), FavourtBean.class);
						if (bean.getResult().equals("0")) {
							favourtSet(bean);
						} else if (bean.getResult().equals("999996")) {
							loginDialog(MyInfoActivity.this);
						} else {
							Toast.makeText(MyInfoActivity.this.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
						}

						loadDialog.dismiss();
						break;

					default:
						break;
				}
			}
		}
	};

	/**
	 * Shared by onActivityResult, which decodes the picked image into it, and by handler, which
	 * shows it again when the upload succeeds.
	 */
	Bitmap bitmap;
	/**
	 * Runs after PermissionsUtils finishes its check. On a grant it opens the album or the camera
	 * according to img_photorl_index. On a refusal it only shows a toast, so no picture flow
	 * starts.
	 */
	PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
		@Override
		public void passPermissons() {
			PermissionsUtils.getInstance().dismissDialog();
			if (img_photorl_index == 0) {
				getPicFromAlbm();
			} else {
				getPicFromCamera();
			}
		}

		@Override
		public void forbitPermissons() {
			PermissionsUtils.getInstance().dismissDialog();
			MyInfoActivity mContext = MyInfoActivity.this;
			showToast(mContext, "您已禁止调用相机的相关权限，如需要使用请前往手机设置");
		}
	};
	/**
	 * Handles the address reply. The four parts are kept in fields for AddAddressActivity, but
	 * only province, city and district are displayed.
	 */
	private Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				switch (msg.what) {
					case XUtilsHelper.FAILURE:
						loadDialog.dismiss();
						Toast.makeText(MyInfoActivity.this.getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						break;
					case XUtilsHelper.SUCCESS:
						try {
							JSONObject object = new JSONObject(msg.obj.toString());
							if (object.getString("result").equals("0")) {
								pron = object.getString("prov");
								city = object.getString("city");
								area = object.getString("area");
								address_detail = object.getString("address");
								// The label keeps its layout text unless at least one of the three
								// parts is non-empty. For example, prov "A", city "", area ""
								// shows "A".
								if (!pron.equals("") || !city.equals("") || !area.equals("")) {
									txAddress.setText(pron + city + area);
								}
							} else if (object.getString("result").equals("999996")) {
								loginDialog(MyInfoActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(MyInfoActivity.this.getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						}
						loadDialog.dismiss();
						break;

					default:
						break;
				}
			}
		}
	};
	/**
	 * Handles the signature reply. sign and the label change only when sign_info is non-empty, so
	 * an empty reply leaves the label as it was.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				switch (msg.what) {
					case XUtilsHelper.FAILURE:
						loadDialog.dismiss();
						Toast.makeText(MyInfoActivity.this.getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						break;
					case XUtilsHelper.SUCCESS:
						try {
							JSONObject object = new JSONObject(msg.obj.toString());
							if (object.getString("result").equals("0")) {
								if (!object.getString("sign_info").equals("")) {
									sign = object.getString("sign_info");
									txSign.setText(object.getString("sign_info"));
								}
							} else if (object.getString("result").equals("999996")) {
								loginDialog(MyInfoActivity.this);
							} else {
								Toast.makeText(MyInfoActivity.this.getApplicationContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(MyInfoActivity.this.getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						}
						loadDialog.dismiss();
						break;

					default:
						break;
				}
			}
		}
	};

	/**
	 * Handles the avatar upload reply. On result "0" it binds the server URL to the image view and
	 * saves that URL to preferences, and onResume loads the avatar from there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				switch (msg.what) {
					case XUtilsHelper.FAILURE:
						loadDialog.dismiss();
						Toast.makeText(MyInfoActivity.this.getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						break;
					case XUtilsHelper.SUCCESS:
						try {
							JSONObject object = new JSONObject(msg.obj.toString());
							if (object.getString("result").equals("0")) {
								photoImg.setImageBitmap(bitmap);
								x.image().bind(photoImg, object.getString("url"), ImgeLoader.getOption());
								SharePerenceUntil.setUrl(MyInfoActivity.this.getApplicationContext(), object.getString("url"));
							} else if (object.getString("result").equals("999996")) {
								loginDialog(MyInfoActivity.this);
							} else {
								Toast.makeText(MyInfoActivity.this.getApplicationContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(MyInfoActivity.this.getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						}
						loadDialog.dismiss();
						break;

					default:
						break;
				}
			}
		}
	};
	/**
	 * Address parts and signature filled by handler3 and handler2. They stay null until those
	 * replies succeed, and onViewClicked passes them on as extras.
	 */
	String pron;
	String city;
	String area;
	String address_detail;
	String sign;


	/**
	 * ButterKnife.bind must run before init, because init attaches a listener to the injected
	 * electricLl.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		ButterKnife.bind(this);
		initlayout();
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyInfoActivity");
	}

	@Override
	protected void onResume() {
		// Everything below runs again each time the screen returns to the front. That way, edits
		// made in the address, signature or hobby screens are re-queried from the server.
		super.onResume();
		//加载统计
		MobclickAgent.onPageStart("MyInfoActivity");
		// Both branches bind the stored avatar URL.
		if (SharePerenceUntil.getUrl(getApplicationContext()).length() != 0) {
			x.image().bind(photoImg, SharePerenceUntil.getUrl(getApplicationContext()), ImgeLoader.getOption());
		} else {
			x.image().bind(photoImg, SharePerenceUntil.getUrl(getApplicationContext()), ImgeLoader.getOption());
		}

		// A non-empty stored account id is what marks the user as verified on this screen.
		if (!SharePerenceUntil.getAccId(this).equals("") && SharePerenceUntil.getAccId(this) != null) {
			TureNameTxt.setText("已实名");
			String num = SharePerenceUntil.getCertNo(getApplicationContext());
			if (!num.equals(null) && !num.equals("")) {
				// Only the tail of the ID number is shown. An 18-character number shows 12
				// asterisks plus its last 6 characters. Any other length shows 12 asterisks plus
				// its last 4, so a 15-character number becomes "************" followed by its last
				// 4 characters.
				if (num.length() == 18) {
					String num1 = "************" + num.substring(num.length() - 6);
					informationTxt.setText(num1);
				} else {
					String num1 = "************" + num.substring(num.length() - 4);
					informationTxt.setText(num1);
				}

			} else {
				informationTxt.setText("");
			}

		} else {
			TureNameTxt.setText("未实名");

		}
		//手机号
		String phone = SharePerenceUntil.getPhone(this);
		phoneTxt.setText(StringUtil.Desensit(phone, 3, 7));

		//用户名
		String name = SharePerenceUntil.getName(this);
		if (!name.equals("") && !name.equals(null)) {
			userNameTxt.setText(StringUtil.Desensit(name, 0, 0));
		} else {
			userNameTxt.setText("");
		}
		//邮箱
		String mail = (String) SharePerenceUtils.get(this, "email", "");
		if (!mail.equals("") && !mail.equals(null)) {
			String s = mail.substring(mail.indexOf("@"));
			String s1 = mail.substring(0, mail.indexOf("@"));
			String mail_str;
			if (s1.length() > 3) {
				mail_str = StringUtil.Desensit(s1, 2, s1.length() - 1);
			} else {
				mail_str = s1;
			}
			mail_str = mail_str + s;
			mailTxt.setText(mail_str);
		} else {
			mailTxt.setText("可去市民卡官网绑定邮箱");
		}
		// All three queries send their replies to their own handlers, so the order here does not
		// decide which reply arrives first.
		querySign();
		queryaddress();
		queryfavourt();

		// Sex code "0" shows male and "1" shows female. The default "未知", like any other value,
		// shows unknown.
		String sex = (String) SharePerenceUtils.get(this, "sex", "未知");
		if (sex.equals("0")) {
			txSex.setText("男");
		} else if (sex.equals("1")) {
			txSex.setText("女");
		} else {
			txSex.setText("未知");
		}
	}

	@Override
	public void setIntent() {

	}

	Dialog noticeDialog1;
	Dialog noticeDialog2;

	/**
	 * Builds both notice dialogs and the loading dialog once per activity. It also looks up the
	 * views not injected by ButterKnife, which onResume uses right after.
	 */
	@Override
	public void init() {
		// Shown to users with no verification flag. Its confirm button opens AuthFirstActivity.
		noticeDialog2 = DialogUtils.getNoticeDialog(this, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new View.OnClickListener() {
			public void onClick(View v) {
				noticeDialog2.dismiss();
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MyInfoActivity.this, AuthFirstActivity.class);
				startActivity(intent);
				noticeDialog2.dismiss();
			}

		});
		// Shown when the verification flag is set but no account id is stored. Its confirm button
		// resumes the flow at TureName3Activity.
		noticeDialog1 = DialogUtils.getNoticeDialog(this, "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
			public void onClick(View v) {
				noticeDialog1.dismiss();
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MyInfoActivity.this, TureName3Activity.class);
				startActivity(intent);
				noticeDialog1.dismiss();
			}
		});
		loadDialog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
		RelativeLayout addLayout = findViewById(R.id.add_ll);
		RelativeLayout TureNameLayout = findViewById(R.id.truename_ll);
		RelativeLayout changeLayout = findViewById(R.id.img_photorl);
		photoImg = findViewById(R.id.img_photo);
		phoneTxt = findViewById(R.id.tx_telPhone);
		userNameTxt = findViewById(R.id.tx_userName);
		TureNameTxt = findViewById(R.id.tx_isTrueName);
		informationTxt = findViewById(R.id.tx_information);
		setTitle("个人资料");
		changeLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		TureNameLayout.setOnClickListener(this);
		electricLl.setOnClickListener(this);


	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Both values are read on every click, so each click uses the current stored state.
		String verify = SharePerenceUntil.getVerify(getApplicationContext());
		String ACCID = SharePerenceUntil.getAccId(getApplicationContext());
		switch (v.getId()) {
			case R.id.img_photorl:
				showChoosePicDialog();
				break;
			// The route depends on two flags. With verify "1" and no account id, it opens
			// TureName3Activity. With verify "1" and an account id, it opens
			// TureInformationActivity. Any other verify value opens AuthFirstActivity.
			case R.id.truename_ll:
				if (verify.equals("1")) {
					if (ACCID.equals("") || SharePerenceUntil.getAccId(getApplicationContext()) == null) {
						Intent intent = new Intent(MyInfoActivity.this, TureName3Activity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(MyInfoActivity.this, TureInformationActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(this, AuthFirstActivity.class);
					startActivity(intent);
				}


				break;
			// Changing the phone needs three things: verify "1", a stored account id, and
			// mobile_login "1". If verify is not "1", noticeDialog2 appears. If the account id is
			// missing, noticeDialog1 appears. If mobile_login is not "1", only a toast appears.
			case R.id.electric_ll:
				if (verify.equals("1")) {
					if (ACCID.equals("") || ACCID == null) {
						noticeDialog1.show();
					} else {
						if (SharePerenceUtils.get(this, "mobile_login", "").equals("1")) {
							Intent intent = new Intent(MyInfoActivity.this, ChangePhoneActivity.class);
							startActivity(intent);
						} else {
							showToast(this, "请先在南宁市民卡官网关闭手机登录开关再进行手机修改!");
						}
					}
				} else {
					noticeDialog2.show();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * CHOOSE_PICTURE and TAKE_PICTURE equal the positions of the two entries in the chooser's
	 * items array. This is what the which switch in showChoosePicDialog relies on.
	 */
	protected static final int TAKE_PICTURE = 1;
	protected static final int CHOOSE_PICTURE = 0;
	private static final int CROP_SMALL_PICTURE = 2;
	protected static Uri tempUri;
	/**
	 * Holds the camera output file between getPicFromCamera and onActivityResult, so the result
	 * can be read back from the same path.
	 */
	private File tempFile;

	/**
	 * The chosen entry only sets img_photorl_index and starts the permission check. Opening the
	 * album or camera is left to permissionsResult.
	 */
	protected void showChoosePicDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);
		builder.setTitle("设置头像");
		String items[] = {"选择本地照片", "拍照"};
		builder.setNegativeButton("取消", null);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case CHOOSE_PICTURE: // 选择本地照片
						img_photorl_index = 0;
						judgePermission();
						break;
					case TAKE_PICTURE: // 拍照
						img_photorl_index = 1;
						judgePermission();
						break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * The album path asks for READ_EXTERNAL_STORAGE with request code 1, and the camera path asks
	 * for CAMERA with request code 100. The results come back through onRequestPermissionsResult
	 * into PermissionsUtils.
	 */
	private void judgePermission() {
		if (img_photorl_index == 0) {
			String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
			PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE,
					Constant.READ_EXTERNAL_STORAGE_TITLE,
					this, permissions, permissionsResult, 1);
		} else {
			String[] permissions = new String[]{Manifest.permission.CAMERA};
			PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE,
					Constant.CAMERA_TITLE,
					this, permissions, permissionsResult, 100);
		}
	}

	//权限回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the system result to PermissionsUtils, which then calls passPermissons or
		// forbitPermissons on permissionsResult.
		PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

	}

	/**
	 * It equals TAKE_PICTURE and CAMERA_REQUEST_CODE equals... see ALBUM_REQUEST_CODE: only the
	 * two request codes below tell the camera and album results apart in onActivityResult.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;

	private void getPicFromCamera() {
		// The photo goes into the app-specific Pictures directory under a name built from the
		// current time in milliseconds, for example IMG_1700000000000.jpg.
		File file_path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		String pic_name = "IMG_" + System.currentTimeMillis() + ".jpg";
		tempFile = new File(file_path.getAbsolutePath() + "/" + pic_name);
		Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
		intent1.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// The camera app gets a content URI from FileProvider and write permission to it, instead
		// of a raw file path. The authority string must match the one used again in
		// onActivityResult.
		Uri uriForFile = FileProvider.getUriForFile(MyInfoActivity.this, "com.solrofen.nannsmk.fileProvider", tempFile);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT,
				uriForFile);
		startActivityForResult(intent1, CAMERA_REQUEST_CODE);
	}

	private static final int ALBUM_REQUEST_CODE = 0;

	/**
	 * Opens an image picker. The picked URI comes back in the result's data under
	 * ALBUM_REQUEST_CODE.
	 */
	private void getPicFromAlbm() {
		Intent intent2 = new Intent(Intent.ACTION_PICK);
		intent2.setType("image/*");
		startActivityForResult(intent2, ALBUM_REQUEST_CODE);
	}

	private static final int CROP_REQUEST_CODE = 3;

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 300 by 300, with the image returned in the
	 * result data under CROP_REQUEST_CODE.
	 */
	private void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 可裁剪
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_REQUEST_CODE);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resets bitmap so that a cancelled result, or a decode that throws IOException, leaves it
		// null and nothing is uploaded.
		bitmap = null;
		if (requestCode == ALBUM_REQUEST_CODE) {
			// 相册
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				try {
					bitmap = BitmapUtils.getBitmapFormUri(MyInfoActivity.this, uri);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == CAMERA_REQUEST_CODE) {
			// 相机
			if (resultCode == RESULT_OK) {
				try {
					// The URI is rebuilt from tempFile with the same FileProvider authority that
					// getPicFromCamera gave the camera app.
					bitmap = BitmapUtils.getBitmapFormUri(MyInfoActivity.this,
							FileProvider.getUriForFile(MyInfoActivity.this, "com.solrofen.nannsmk.fileProvider", tempFile));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		if (bitmap != null) {
			uploadPic(bitmap);
		}
	}


	/**
	 * Shows the new image right away, then starts the upload. If the upload fails, the local image
	 * stays until the next onResume binds the stored URL again.
	 */
	private void uploadPic(Bitmap bitmap) {
		// 上传至服务器
		if (bitmap != null) {
			photoImg.setImageBitmap(bitmap);
			photoImg.setBackgroundResource(0);
			photoImg.setImageBitmap(bitmap);
			http(bitmap);
		}
	}

	/**
	 * Builds the upload request. The login name goes through UnionCipher.encryptDataBySM2 with
	 * AppConsts.Pbk, and the picture goes in as Base64 text. The reply is sent to handler.
	 */
	private void http(Bitmap bitmap) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("trcode", "U022");
			String loginname = UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk);
			jsonObject.put("login_name", loginname);
			jsonObject.put("pic_cont", bitmapToBase64(bitmap));
			jsonObject.put("suffix", "bmp");
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(jsonObject,1, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Encodes the bitmap as a JPEG at quality 100, then as Base64 with the DEFAULT flag, which
	 * inserts line breaks into the output. It returns null when the bitmap is null or an
	 * IOException occurs.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				// Calling toByteArray after close still works, because closing a
				// ByteArrayOutputStream has no effect on its buffer.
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
	public void setback() {
		finish();
	}

	/**
	 * ButterKnife binds these three rows to this method. Address and signature open even before
	 * their queries have answered, in which case the extras are null.
	 */
	@OnClick({R.id.address_ll, R.id.sign_ll, R.id.favourt_ll})
	public void onViewClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.address_ll:
				intent = new Intent(MyInfoActivity.this, AddAddressActivity.class);
				intent.putExtra("provn", pron);
				intent.putExtra("city", city);
				intent.putExtra("area", area);
				intent.putExtra("address_detail", address_detail);
				startActivity(intent);
				break;
			case R.id.sign_ll:
				intent = new Intent(MyInfoActivity.this, PresenolSignActivity.class);
				intent.putExtra("sign", sign);
				startActivity(intent);
				break;
			case R.id.favourt_ll:
				if (bean != null) {
					intent = new Intent(MyInfoActivity.this, Favoert2Activity.class);
					intent.putExtra("bean", bean);
					startActivity(intent);
				} else {
					showToast(MyInfoActivity.this, "数据查询失败");
				}

				break;
		}
	}

	/**
	 * Collects up to three hobby names whose selected flag is "0", scanning group by group, and
	 * joins them with a full-width comma. If A, B, C and D are selected, the label shows "A，B，C".
	 * If none are selected, the label keeps its previous text.
	 */
	private void favourtSet(FavourtBean bean) {

		String hobbies = "";
		int i = 0;
		for (int i1 = 0; i1 < bean.getList().size(); i1++) {
			for (int i2 = 0; i2 < bean.getList().get(i1).getItem_list().size(); i2++) {
				if (bean.getList().get(i1).getItem_list().get(i2).getSelected().equals("0") && i < 3) {
					hobbies = hobbies + bean.getList().get(i1).getItem_list().get(i2).getHobby_name() + "，";
					i++;
				}
			}
		}
		if (hobbies.length() > 0) {
			// Drops the last character, which is the comma added after the final name.
			String trimmed = hobbies.substring(0, hobbies.length() - 1);
			if (!trimmed.equals("")) {
				txFavourt.setText(trimmed);
			}
		}


	}


	/**
	 * The hobby, address and signature queries share one pattern: an encrypted login name plus the
	 * session id, each reply going to its own handler.
	 */
	private void queryfavourt() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("trcode", Constant.U056);
			String loginname = UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk);
			jsonObject.put("login_name", loginname);
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(jsonObject,1, handler4);
		} catch (Exception e) {
		}
	}

	private void queryaddress() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("trcode", Constant.U058);
			String loginname = UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk);
			jsonObject.put("login_name", loginname);
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(jsonObject,1, handler3);
		} catch (Exception e) {
		}
	}

	private void querySign() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("trcode", Constant.U060);
			String loginname = UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk);
			jsonObject.put("login_name", loginname);
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(jsonObject,1, handler2);
		} catch (Exception e) {
		}
	}

}
