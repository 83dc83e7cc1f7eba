/*
 * Form for publishing a new skill (status 0) or editing an existing one (any other status) within
 * one category. onCreate reads the extras, binds views, creates the progress and audio-record
 * dialogs, and calls loadSkillInfo last. loadSkillInfo fetches the levels, tips and header tips,
 * and when editing calls showSkill to fill the form, loading the thumbnail and the cached or
 * downloaded audio. Image, crop, level and text-editor results come back through onActivityResult
 * by request code and update thumbData, levelIndex and the explanation. Submit validates the form,
 * posts a multipart request with OkHttp, and reports back through handler messages 1 (success) and
 * 2 (error).
 */
package com.talsato.gangbeng.duoban.MyFragment.Ability;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.http.HttpClient;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Cart.OrderAbilitySelectActivity;
import com.talsato.gangbeng.duoban.Chat.RongConnector;
import com.talsato.gangbeng.duoban.permission.PermissionCallback;
import com.talsato.gangbeng.duoban.permission.PermissionManager;
import com.talsato.gangbeng.duoban.MyFragment.PersonalInfo.ModifyTextInfoActivity;
import com.talsato.gangbeng.duoban.UI.AudioRecordDialog;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.CacheManager;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.TempPaths;
import com.talsato.gangbeng.duoban.javaBean.AbilityLevel;
import com.talsato.gangbeng.duoban.javaBean.IssueSkill;
import com.talsato.gangbeng.duoban.javaBean.IssueSkillModel.IssueSkillHeadTips;
import com.talsato.gangbeng.duoban.javaBean.IssueSkillModel.IssueSkillTips;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import droidninja.filepicker.FilePickerConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueAbilityActivity extends ModelToolbarActivity implements View.OnClickListener {

	/**
	 * Filled by IssueAbilityActivity_ViewBinding once ButterKnife.bind runs in onCreate; these
	 * fields are null before that call.
	 */
	@BindView(R.id.head_content)
	TextView headContent;
	@BindView(R.id.head_sevicer)
	TextView headSevicer;
	@BindView(R.id.textView)
	TextView textView;
	@BindView(R.id.voice_text)
	TextView voiceText;

	private String title;
	/**
	 * Category id taken from the "typeId" extra, sent as cate_id both by loadSkillInfo and by
	 * submit.
	 */
	private String categoryId;

	@BindView(R.id.head_layout)
	LinearLayout headLayout;
	private ImageView headImg;
	private Button submitButton;
	private TextLay levelView, explainView;
	private AppCompatImageButton voiceButton;
	private AppCompatTextView checkVoiceView;

	private ArrayList<String> selectedPhotos;
	/**
	 * JPEG bytes of the current thumbnail, from the crop result (quality 50) or the loaded
	 * existing image (quality 100); submit refuses to post while it is null or empty.
	 */
	private byte[] thumbData;

	private int status = 0; // 0 为新增技能,否则为修改

	/**
	 * Replaced by the server list in loadSkillInfo; the level picker receives titles in this
	 * order, so the index it returns addresses this list directly.
	 */
	private List<AbilityLevel> levels = new ArrayList<>();

	/**
	 * 显示已提交的技能信息
	 */
	private void showSkill(IssueSkill goods) {

		// The goods id must parse as an int; it becomes goods_id on submit, so an edit posts
		// against the existing skill.
		skillId = Integer.parseInt(goods.getId());

		explainView.setContent(goods.getInfo());

		// Reads the tips field, which loadSkillInfo assigns before calling showSkill; that order
		// must be kept.
		if (tips.getHas_level() == 1) {
			// Maps the stored level id to a list position, e.g. level ids [5, 7, 9] and goods
			// level 7 give levelIndex 1; with no match levelIndex keeps its current value.
			for (int i = 0; i < levels.size(); i++) {
				if (goods.getLevel() == levels.get(i).getId()) {
					levelIndex = i;
					break;
				}
			}

			levelView.setContent(levels.get(levelIndex).getTitle());
		}

		// The loaded image is also re-encoded into thumbData so an edit can be submitted without
		// picking a new picture.
		Glide.with(context).load("http://server.example/" + goods.getThumb()).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				headImg.setImageBitmap(resource);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				thumbData = baos.toByteArray();
			}
		});

		// An empty audio path skips this block, leaving audioFile null, so the submit check will
		// ask for the form to be completed.
		if (!goods.getAudio().equals("")) {
			final CacheManager cache = new CacheManager(context);
			// The cache is keyed by the audio path; a hit reuses the stored file without
			// downloading it.
			if (cache.getCacheUri(goods.getAudio()) == null) {
				try {
					HttpClient.getInstance().download("http://server.example/" + goods.getAudio(), new Callback() {
						@Override
						public void onFailure(Request request, IOException e) {
							Logger.logError(e);
						}

						@Override
						public void onResponse(Response response) throws IOException {
							// The downloaded bytes are saved to the cache first so that
							// getCacheFile can return the file on the next line.
							cache.saveBytes(goods.getAudio(), response.body().bytes());

							audioFile = cache.getCacheFile(goods.getAudio());

							// View updates are posted through a Handler on the main looper so that
							// they run on the UI thread rather than in the download callback.
							Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
								@Override
								public boolean handleMessage(Message msg) {
									// Points the record dialog at the existing recording and swaps
									// the record button for the check view, as the cache-hit
									// branch does.
									recordDialog.setRecordPath(audioFile.getPath());

									checkVoiceView.setVisibility(View.VISIBLE);
									voiceButton.setVisibility(View.GONE);
									return true;
								}
							});

							handler.sendEmptyMessage(1);
						}
					});
				} catch (IOException e) {
					Logger.logError(e);
				}
			} else {
				audioFile = cache.getCacheFile(goods.getAudio());
				recordDialog.setRecordPath(audioFile.getPath());

				checkVoiceView.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills the hint texts; has_level 0 hides the level row and its separator, and submit then
	 * omits the level field too.
	 */
	private void showTips(IssueSkillTips tips, final IssueSkillHeadTips headTips) {
		textView.setText(tips.getAvatar_tips());
		voiceText.setText(tips.getAudio_tips());

		if (tips.getHas_level() == 0) {
			levelView.setVisibility(View.GONE);
			findViewById(R.id.issue_line).setVisibility(View.GONE);
		}

		// The header is shown only when is_show is nonzero; tapping the name in brackets opens a
		// chat with that sevicer id and name.
		if (headTips.getIs_show() == 0) {
			headLayout.setVisibility(View.GONE);
		} else {
			headContent.setText(headTips.getContent());
			headSevicer.setText("[ " + headTips.getSevicer_name() + " ]");
			headSevicer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RongConnector.startChat(context, headTips.getSevicer_id(), headTips.getSevicer_name());
				}
			});
		}
	}

	/**
	 * Every clickable view uses this activity as its listener, so onClick dispatches on the view
	 * id.
	 */
	private void initViews() {

		headImg = (ImageView) findViewById(R.id.issue_headImg);
		submitButton = (Button) findViewById(R.id.issue_submit);
		levelView = (TextLay) findViewById(R.id.issue_level);
		explainView = (TextLay) findViewById(R.id.issue_explain);
		voiceButton = (AppCompatImageButton) findViewById(R.id.issue_voice);
		checkVoiceView = (AppCompatTextView) findViewById(R.id.check_voice);

		levelView.setTitle(getString(R.string.issueAbility_explainLevel));
		explainView.setTitle(getString(R.string.issueAbility_explainExplain));

		headImg.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		levelView.setOnClickListener(this);
		explainView.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		checkVoiceView.setOnClickListener(this);

	}

	/**
	 * Created in onCreate before loadSkillInfo runs, so that showSkill can set its record path.
	 */
	AudioRecordDialog recordDialog;
	/**
	 * 0 for a new skill; set from the goods id when editing.
	 */
	private int skillId = 0;

	/**
	 * Position in levels, not a level id; submit converts it with levels.get(levelIndex).getId().
	 */
	private int levelIndex = 0;
	/**
	 * Set by the recorder callback or from the cache; submit requires it to exist on disk.
	 */
	private File audioFile = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
			if (resultCode == RESULT_OK && data != null) {
				// Only the first selected path is used and passed to the cropper, which writes to
				// TempPaths.tempImageUri; an empty list would throw.
				selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");

				BitmapUtils.startCrop(this,
						BitmapUtils.getFileUri(context,
								new File(selectedPhotos.get(0))),
						15, 10, 1080, 720, TempPaths.tempImageUri);
			}
		} else if (requestCode == 14587) {
			// This branch checks only for a non-null Intent, not the result code, then reads the
			// crop from the temporary URI.
			if (data != null) {
				Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(context, TempPaths.tempImageUri);

				// An undecodable crop returns early and keeps the previous thumbnail and
				// thumbData.
				if (bitmap == null) {
					return;
				}

				headImg.setImageBitmap(bitmap);

				//把bitmap转换成byte[]
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				thumbData = baos.toByteArray();

				//删除缓存图片
				BitmapUtils.deleteFile(TempPaths.tempImageUri);
			}
		} else if (requestCode == 9572 && resultCode == RESULT_OK) {
			// The picker's index, defaulting to 0, is stored in levelIndex and used to show that
			// level's title.
			int index = levelIndex = data.getIntExtra("index", 0);

			levelView.setContent(levels.get(index).getTitle());

		} else if (requestCode == 26214 && resultCode == RESULT_OK) {
			String content = data.getStringExtra("content");
			explainView.setContent(content);
		}
		// The superclass receives every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Null until loadSkillInfo parses it; submit checks it first because submit reads its
	 * has_level.
	 */
	IssueSkillTips tips;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.issue_headImg:
				AppUtils.pickSingleImage(this);

				break;
			case R.id.issue_level:
				// Titles are passed in list order, so the index returned under code 9572 addresses
				// levels directly.
				Intent intent = new Intent(context, OrderAbilitySelectActivity.class);
				String[] strings = new String[levels.size()];
				for (int i = 0; i < levels.size(); i++) {
					strings[i] = levels.get(i).getTitle();
				}

				intent.putExtra("StringArr", strings);
				startActivityForResult(intent, 9572);
				break;
			case R.id.issue_explain:
				Intent explainIntent = new Intent(context, ModifyTextInfoActivity.class);
				// The editor is given the 8 to 50 character limits along with the title and hint.
				explainIntent.putExtra("position", 20);
				explainIntent.putExtra("title", "技能说明");
				explainIntent.putExtra("hint", "请输入技能说明,8-50字");
				explainIntent.putExtra("maxNum", 50);
				explainIntent.putExtra("minNum", 8);
				explainIntent.putExtra("inputType", 1);

				startActivityForResult(explainIntent, 26214);
				break;
			case R.id.issue_voice:
			// Both voice views request recording and storage permissions; permissionCallback opens
			// the record dialog only once they are granted.
			case R.id.check_voice:
				PermissionManager.getInstance().request(this, new String[]{
								Manifest.permission.RECORD_AUDIO,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								"MOUNT_UNMOUNT_FILESYSTEMS"
						},
						permissionCallback);

				break;

			case R.id.issue_submit:

				// Checks run in order: tips loaded, thumbnail set, explanation filled, audio file
				// present; the first failure shows a toast and nothing is posted.
				if (tips == null)
					Logger.toast(context, "网络繁忙");
				else if (thumbData == null || thumbData.length == 0)
					Logger.toast(context, "请完整填写内容");
				else if (explainView.getText().isEmpty() ||
						(audioFile == null || !audioFile.exists())) {
					Logger.toast(context, "请完整填写内容");
				} else {
					String url;
					// New skills post at once; edits first ask for confirmation and submit only
					// when the dialog returns "1".
					if (status == 0) {
						url = "appaddgoods";
						submit(url);
					} else {
						DialogUtils.showConfirm(context, "是否确认修改技能", new DialogUtils.InputCallback() {
							@Override
							public void onInput(String value) {
								if (value.equals("1")) {
									submit("appeditgoods");
								}
							}
						});
					}
				}
				break;
		}
	}

	PermissionCallback permissionCallback = new PermissionCallback() {
		@Override
		public void onGranted() {
			recordDialog.show();
		}

		@Override
		public void onDenied(String deniedPermission) {
			Logger.toast(context, "请在应用信息->权限中获取对应权限");
		}
	};

	ProgressDialog progressDialog;
	/**
	 * Blocks a second post while one is in flight; both OkHttp callbacks reset it.
	 */
	boolean submitting = false;

	/**
	 * Builds and posts the multipart form; the url argument is sent as the "do" field, so one
	 * endpoint serves both add and edit.
	 */
	private void submit(String url) {
		if (submitting) return;
		submitting = true;
		progressDialog.showLoading();

		// A fresh client with 60-second connect, read and write timeouts is created for every
		// submission.
		OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(60, TimeUnit.SECONDS);
		client.setReadTimeout(60, TimeUnit.SECONDS);
		client.setWriteTimeout(60, TimeUnit.SECONDS);

		MultipartBuilder builder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);

		builder.addFormDataPart("do", url);
		builder.addFormDataPart("user_id", AppUtils.getUserId(context));
		builder.addFormDataPart("token", AppUtils.getToken(context));
		builder.addFormDataPart("cate_id", String.valueOf(categoryId));
		builder.addFormDataPart("goods_id", String.valueOf(skillId));
		// The level field is sent only when the category has levels, matching the row that
		// showTips hides.
		if (tips.getHas_level() == 1)
			builder.addFormDataPart("level", String.valueOf(levels.get(levelIndex).getId()));
		builder.addFormDataPart("info", explainView.getText());
		// The onClick checks guarantee thumbData is non-empty before submit is reached.
		RequestBody thumbBody = RequestBody.create(MediaType.parse("image/png"), thumbData);
		builder.addFormDataPart("thumb", "name.png", thumbBody);
		if (audioFile != null && audioFile.exists()) {
			RequestBody voiceRequest = RequestBody.create(MediaType.parse("image/png"), audioFile);

			builder.addFormDataPart("audio", audioFile.getName(), voiceRequest);
		}

		Request request = new Request.Builder()
				.url(HttpRequest.baseUrl())
				.post(builder.build())
				.build();

		Call call = client.newCall(request);

		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				submitting = false;

				Logger.logError("onFailure", e);
				handler.sendEmptyMessage(2);
			}


			@Override
			public void onResponse(Response response) throws IOException {
				submitting = false;
				String str;
				try {
					str = response.body().string();
				} catch (IOException e) {
					// A body read failure goes through onFailure, which clears the flag and sends
					// message 2 with no text, so the default error text is shown.
					onFailure(response.request(), e);
					return;
				}
				Logger.logDebug(str);

				try {
					JSONObject jsonObject = new JSONObject(str);
					// Status 200 means success; otherwise the server's "info" text is shown, and a
					// missing field raises the JSONException handled below.
					if (jsonObject.getInt("status") == 200) {
						handler.sendEmptyMessage(1);
					} else {
						Message message = new Message();
						message.what = 2;
						message.obj = jsonObject.getString("info");
						handler.sendMessage(message);
					}

				} catch (JSONException e) {
					Logger.logError(e);
					Message message = new Message();
					message.what = 2;
					message.obj = e.getMessage();
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * Runs on the main looper so the network callbacks can update the progress dialog and start
	 * activities.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					progressDialog.showSuccess("发布成功");
					finish();
					// Only the title is passed, so the status page reads status 0 and shows the
					// in-review text.
					startActivity(new Intent(context, AbilityStatusActivity.class).putExtra("title", title));
					break;
				case 2:
					String errorInfo = "网络繁忙";

					// Messages without text, from onFailure, keep the default error string.
					if (msg.obj != null) {
						errorInfo = (String) msg.obj;
					}
					progressDialog.showSuccessLong(errorInfo);

					break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_ability);
		ButterKnife.bind(this);
		initToolbar();

		categoryId = getIntent().getStringExtra("typeId");
		status = getIntent().getIntExtra("status", 0);

		title = getIntent().getStringExtra("title");

		setTitle(title);

		initViews();

		progressDialog = new ProgressDialog(context);

		recordDialog = new AudioRecordDialog(context);
		recordDialog.setCallback(new AudioRecordDialog.RecordCallback() {
			@Override
			public void onDuration(int duration) {
				// Duration is formatted as milliseconds since the epoch in UTC so that no offset
				// is added, e.g. 75000 gives "01:15".
				SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));

				checkVoiceView.setText(format.format(duration));
			}

			@Override
			public void onRecordFinished(String recordPath) {
				// A null path restores the record button, but audioFile keeps any earlier
				// recording.
				if (recordPath == null) {
					checkVoiceView.setVisibility(View.GONE);
					voiceButton.setVisibility(View.VISIBLE);
				} else {
					checkVoiceView.setVisibility(View.VISIBLE);
					voiceButton.setVisibility(View.GONE);
					audioFile = new File(recordPath);
				}
			}

			@Override
			public void onError(final String error) {
				// The toast is posted to the main looper through a Handler rather than shown
				// directly from this callback.
				Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						Logger.toast(context, error);
						return true;
					}
				});

				handler.sendEmptyMessage(1);
			}
		});

		// Called last because its callbacks use the views, the dialogs and the status that were
		// set above.
		loadSkillInfo();
	}

	/**
	 * 获取技能等级及提示信息
	 */
	private void loadSkillInfo() {
		// Loads levels and tips for the category and, when editing, the stored skill; showSkill
		// runs before showTips, and both need tips.
		HttpRequest.create("appreapply", context)
				   .addParam("cate_id", categoryId)
				   .execute(new HttpRequest.RequestCallback2() {

					   @Override
					   public void onError(String TAG, String error) {
						   super.onError(TAG, error);
						   Logger.toast(context, error);
					   }

					   @Override
					   public void onSuccess(String result) {
						   try {
							   JSONObject jsonObject = new JSONObject(result);
							   Type type = new TypeToken<List<AbilityLevel>>() {
							   }.getType();

							   // Replaces the whole level list, so any earlier levelIndex refers
							   // to the new list.
							   levels = GsonUtils.createGson().fromJson(jsonObject.getString("level"), type);
							   tips = GsonUtils.createGson().fromJson(jsonObject.getString("tips"),
									   IssueSkillTips.class);

							   IssueSkillHeadTips headTips = GsonUtils.createGson().fromJson(jsonObject.getString("header_tips"),
									   IssueSkillHeadTips.class);

							   // Editing reads "goods" with optString, and showSkill then fills
							   // the form from it.
							   if (status != 0) {
								   IssueSkill goods = GsonUtils.createGson().fromJson(jsonObject.optString("goods"),
										   IssueSkill.class);

								   showSkill(goods);
							   }

							   showTips(tips, headTips);
						   } catch (JSONException e) {
							   e.printStackTrace();
							   Logger.toast(context, "网络繁忙");
						   }
					   }
				   });
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Grant results are forwarded to PermissionManager, which answers the PermissionCallback
		// passed to request.
		PermissionManager.getInstance().handleResult(permissions, grantResults);
	}
}
