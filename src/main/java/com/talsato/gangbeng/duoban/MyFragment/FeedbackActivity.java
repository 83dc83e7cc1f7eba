/*
 * Sends product feedback: text of at least 8 trimmed characters plus any number of photos shown in
 * a grid. The grid draws photoPaths and then one trailing add cell. Tapping the add cell opens the
 * picker, and tapping a photo opens ImageShowActivity. On submit a background thread compresses
 * each path, and a single request posts the text and every image under "thumb[]". The button stays
 * disabled while sending and is re-enabled on error or failure; success closes the screen.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.http.RequestBuilder;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.permission.PermissionManager;
import com.squareup.okhttp.Request;

import droidninja.filepicker.FilePickerConst;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedbackActivity extends ModelToolbarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.gv_feedback)
    GridView gvFeedback;
    @BindView(R.id.btn_feedback_submit)
    Button btnFeedbackSubmit;


    /**
     * Rebuilt on each submit with one stream per path, in photoPaths order.
     */
    private List<ByteArrayOutputStream> photoBytes = new ArrayList<>();


    /**
     * The grid's content and the upload source; onActivityResult may swap in a new list object, so
     * no other reference to the old list should be kept.
     */
    List<String> photoPaths = new ArrayList<>();

    ProgressDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 233 (the photo picker) appends newly chosen paths. Request 0x1111 replaces the
        // whole list with the one ImageShowActivity returns under list, which started as
        // photoPaths. Setting a new adapter redraws the grid.
        if (resultCode == RESULT_OK && requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            gvFeedback.setAdapter(new ImageGridAdapter());
        }
        if (resultCode == RESULT_OK && requestCode == 0x1111) {
            photoPaths = (List<String>) data.getSerializableExtra("list");
            gvFeedback.setAdapter(new ImageGridAdapter());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // Length is checked after trimming: "  hello  " becomes 5 characters and is rejected.
        final String content = etFeedback.getText().toString().trim();
        if (content.length() < 8) {
            Logger.show(context, "您输入的内容长度有误,请重新输入");
            return;
        }

        // Disabled so a second tap cannot start another upload while the thread runs.
        btnFeedbackSubmit.setEnabled(false);
        progressDialog.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared so that a retry after a failure does not send earlier images twice.
                photoBytes.clear();
                for (int i = 0; i < photoPaths.size(); i++) {
                    String path = photoPaths.get(i);
                    ByteArrayOutputStream imageBaos = BitmapUtils.compressBitmapFile(path);
                    photoBytes.add(imageBaos);
                }

                RequestBuilder request = HttpRequest.post("appretroaction", context)
                        .addParams("content", new String[]{content});
                // Each image is added as its own one-element part under the same key "thumb[]".
                Iterator<ByteArrayOutputStream> iterator = photoBytes.iterator();
                while (iterator.hasNext()) {
                    request.addFiles("thumb[]", new byte[][]{iterator.next().toByteArray()});
                }
                request.execute(new HttpRequest.RequestCallback2() {
                            // onError and onFail both hide the dialog and re-enable the button so
                            // the user can retry.
                            @Override
                            public void onError(Request request, Exception ex) {
                                super.onError(request, ex);
                                progressDialog.dismiss();
                                btnFeedbackSubmit.setEnabled(true);
                            }

                            @Override
                            public void onFail(String sessionCallBack, String errorMessage) {
                                super.onFail(sessionCallBack, errorMessage);
                                Logger.show(context, errorMessage);
                                progressDialog.dismiss();
                                btnFeedbackSubmit.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.show(context, "反馈成功");
                                progressDialog.dismiss();
                                // On success the button is never re-enabled, because the screen
                                // closes.
                                finish();
                            }
                        });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("产品反馈");
        progressDialog = new ProgressDialog(context);
        gvFeedback.setAdapter(new ImageGridAdapter());
        gvFeedback.setOnItemClickListener(this);
        btnFeedbackSubmit.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_feedback:
                // The add cell sits just past the photos: with 2 photos, positions 0 and 1 open
                // the viewer and position 2 opens the picker.
                if (position == photoPaths.size()) {
                    AppUtils.pickSingleImage(this);
                } else {
                    Intent intent = new Intent(this, ImageShowActivity.class);
                    // The list is passed as Serializable along with the tapped position; the
                    // 0x1111 result replaces photoPaths.
                    intent.putExtra("list", (Serializable) photoPaths);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 0x1111);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed on to PermissionManager.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Counts one cell more than photoPaths so the last cell is always the add icon, even when
     * there are no photos.
     */
    class ImageGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ImageGridAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return photoPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so every position sets its image explicitly below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_issue_img, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_issue_img);
            // Any cell but the last shows its path through Glide; the last shows the add icon.
            if (position != getCount() - 1) {
                Glide.with(context).load(photoPaths.get(position)).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.add_icon);
            }

            return convertView;
        }
    }
}
