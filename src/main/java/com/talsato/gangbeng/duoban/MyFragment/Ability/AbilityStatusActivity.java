/*
 * Shows the review state of a submitted ability, treating status 3 as refused and any other value
 * as still under review. onCreate reads status, title, typeId and goodsId from the launching
 * Intent, sets the heading and a placeholder text, and calls loadReviewResult. That request
 * fetches the "apprefuse" result for the category and replaces the placeholder with either the
 * refusal remark or the server's tips. The apply button is made visible only for status 3;
 * clicking it reopens IssueAbilityActivity with the same extras and closes this screen.
 */
package com.talsato.gangbeng.duoban.MyFragment.Ability;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AbilityStatusActivity extends ModelToolbarActivity {

	/**
	 * Review state from the "status" extra; 3 selects the refused layout and text, every other
	 * value the in-review one.
	 */
	private int status;
	private String title;
	private TextView statusContent;
	private String typeId;

	/**
	 * 获取审核结果提示
	 */
	private void loadReviewResult() {

		// The success callback reads the status field, so status must be assigned before this
		// request is started.
		HttpRequest.create("apprefuse", context)
				   .addParam("cate_id", typeId)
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

					if (status == 3) {
						// A missing remark becomes an empty string, so the formatted reason still
						// shows with nothing after it.
						String refuseInfo = jsonObject.optString("remark", "");
						statusContent.setText(String.format(getString(R.string.abilityStatus_failedReason), refuseInfo));
					} else {
						String tips = jsonObject.optString("tips", "");
						statusContent.setText(tips);
					}

				} catch (JSONException e) {
					// Unparseable JSON leaves whatever text onCreate already put into
					// statusContent.
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ability_status);
		initToolbar();

		// A missing extra gives 0, which takes the in-review branch below.
		status = getIntent().getIntExtra("status", 0);
		title = getIntent().getStringExtra("title");
		typeId = getIntent().getStringExtra("typeId");
		String goodsId = getIntent().getStringExtra("goodsId");

		setTitle(title);

		TextView textView = (TextView) findViewById(R.id.abilityStatus);
		statusContent = (TextView) findViewById(R.id.abilityStatusContent);
		Button button = (Button) findViewById(R.id.abilityStatusApply);

		// Called only after status and typeId are read, because the request and its callback both
		// use them.
		loadReviewResult();

		if (status == 3) {
			textView.setText(getString(R.string.abilityStatus_failed));

			button.setVisibility(View.VISIBLE);
		} else {
			textView.setText(getString(R.string.abilityStatus_ing));
			statusContent.setText(getString(R.string.abilityStatus_ingText));
		}

		// The listener is attached in every case, but the button is made visible only on the
		// refused branch above.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, IssueAbilityActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("typeId", typeId);
				intent.putExtra("goodsId", goodsId);
				intent.putExtra("status", status);
				startActivity(intent);
				// Closing this screen keeps the status page from staying on the back stack beneath
				// the edit form.
				finish();
			}
		});
	}
}
