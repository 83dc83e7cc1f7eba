/*
 * Lets the user report a user, a dynamic post or a chat room: pick a reason from a server-supplied
 * list, add a remark and optional photos, then submit. start packs the report type, target id and
 * display name into the intent that onCreate unpacks; onCreate then loads the reasons and wires
 * the photo grid. Photos come back through onActivityResult from the picker and the image viewer
 * and are kept in imagePaths. On submit a background thread compresses them and sends one request,
 * and the screen closes on success.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.MyFragment.ImageShowActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.permission.PermissionManager;
import com.talsato.gangbeng.duoban.javaBean.ReportBean;

import droidninja.filepicker.FilePickerConst;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends ModelToolbarActivity {

    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.reason_list)
    ListView reasonList;
    @BindView(R.id.complement_reason)
    EditText complementReason;
    @BindView(R.id.image_list)
    GridView imageGridView;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Shown when a submit starts and dismissed in both request outcomes.
     */
    ProgressDialog loadingDialog;
    /**
     * Filled by loadReasons; the checked position in reasonList indexes straight into it, because
     * ReasonAdapter shows the entries in list order.
     */
    List<ReportBean> reasons = new ArrayList<>();
    /**
     * Local paths of the photos to attach; grid positions past its end start the picker instead of
     * the viewer.
     */
    List<String> imagePaths = new ArrayList<>();
    ImageGridAdapter imageAdapter;
    ReportActivity.ReportType reportType;
    /**
     * One compressed stream per entry of imagePaths, in the same order; cleared at the start of
     * each submit so a second attempt does not send images twice.
     */
    private List<ByteArrayOutputStream> compressedImages = new ArrayList<>();
    /**
     * Id of the reported item, sent under a parameter name chosen by reportType.
     */
    String targetId;

    public static void start(Context context, ReportActivity.ReportType type, String target, String name) {
        Intent intent = new Intent(context, ReportActivity.class);
        // The enum travels as a Serializable extra and is read back in onCreate with
        // getSerializableExtra under the same 'type' key.
        intent.putExtra("type", type);
        intent.putExtra("id", target);
        intent.putExtra("name", name);
        context.startActivity(intent);

    }


    private void setReasonText(String name) {
        // Each of the three ReportType values has its own title format, with the name filled into
        // %1$s.
        switch (reportType) {
            case User:
                reason.setText(String.format("举报 %1$s 用户", name));
                break;
            case Dynamic:
                reason.setText(String.format("举报 %1$s 的动态", name));
                break;
            case ChatRoom:
                reason.setText(String.format("举报 %1$s 聊天室", name));
                break;
        }
    }

    /**
     * Fetches the reasons once at start. On success the 'list' field is parsed and a fresh
     * ReasonAdapter is set; a JSON error is only logged, leaving reasons empty and the list
     * without an adapter.
     */
    private void loadReasons() {
        HttpRequest.create("appreportreason", context)
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Type token = new TypeToken<List<ReportBean>>() {
                            }.getType();
                            reasons = GsonUtils.createGson().fromJson(object.getString("list"), token);
                            reasonList.setAdapter(new ReasonAdapter());
                        } catch (JSONException e) {
                            Logger.log(e);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photos picked for the report
        if (resultCode == RESULT_OK && requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            // The picker's results are added after any photos already chosen.
            imagePaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            imageAdapter.notifyDataSetChanged();
        }
        // list edited in the image viewer
        if (resultCode == RESULT_OK && requestCode == 4369) {
            // The viewer hands back its whole edited list, so the current paths are replaced
            // rather than merged; 4369 is the request code the grid click uses when it starts
            // ImageShowActivity.
            imagePaths.clear();
            imagePaths.addAll((List<String>) data.getSerializableExtra("list"));
            imageAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // ListView reports -1 when no row is checked; otherwise the index matches an entry of
        // reasons.
        final int position = reasonList.getCheckedItemPosition();
        if (position == -1) {
            Logger.show(context, "请选择举报原因");
        } else {
            loadingDialog.showLoading();
            // Compression runs off the main thread, and the request is built and started from that
            // same thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressedImages.clear();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        compressedImages.add(BitmapUtils.compressBitmapFile(imagePaths.get(i)));
                    }
                    com.gangbeng.ksbk.baseprojectlib.http.RequestBuilder builder = HttpRequest.create("appreport", ReportActivity.this.context)
                            .addParam("reason_id", new String[]{reasons.get(position).getId()})
                            .addParam("remark", new String[]{complementReason.getText().toString()});

                    for (ByteArrayOutputStream outputStream : compressedImages) {
                        // Every image is attached under the same repeated 'thumb[]' name, one file
                        // per stream.
                        builder.addFile("thumb[]", new byte[][]{outputStream.toByteArray()});
                    }
                    // Exactly one target parameter is added, its name chosen by the report type.
                    switch (reportType) {
                        case User:
                            builder.addParam("wanban_id", new String[]{targetId});
                            break;
                        case Dynamic:
                            builder.addParam("record_id", new String[]{targetId});
                            break;
                        case ChatRoom:
                            builder.addParam("room_id", new String[]{targetId});
                            break;
                    }
                    builder.execute(new HttpRequest.RequestCallback() {
                        // Failure shows the server's message and closes the spinner but keeps the
                        // screen open, so the user can submit again.
                        @Override
                        public void onError(String errorCode, String msg) {
                            super.onError(errorCode, msg);
                            Logger.show(ReportActivity.this.context, msg);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(String response) {
                            Logger.show(ReportActivity.this.context, "举报成功");
                            loadingDialog.dismiss();
                            ReportActivity.this.finish();
                        }
                    });
                }
            }).start();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        setTitle("举报");
        initToolbar();
        // type, id and name are the extras written by start; setReasonText reads reportType, so
        // reportType has to be assigned first.
        reportType = (ReportType) getIntent().getSerializableExtra("type");
        targetId = getIntent().getStringExtra("id");
        setReasonText(getIntent().getStringExtra("name"));
        loadingDialog = new ProgressDialog(context);
        // The adapter is given the same imagePaths list object that onActivityResult later edits
        // in place.
        imageAdapter = new ImageGridAdapter(context, imagePaths, 4);
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position inside imagePaths opens the viewer on that photo with the whole list;
                // any other position starts picking a new image. With two photos, positions 0 and
                // 1 open the viewer and position 2 starts the picker.
                if (position < imagePaths.size()) {
                    Intent intent = new Intent(ReportActivity.this, ImageShowActivity.class);
                    intent.putExtra("list", (Serializable) imagePaths);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 4369);
                } else {
                    AppUtils.pickSingleImage(ReportActivity.this);
                }
            }
        });
        loadReasons();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the shared PermissionManager; the request code is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    public enum ReportType {
        User,
        Dynamic,
        ChatRoom
    }

    /**
     * Lists each reason's title as a checkable row; item ids are simply the positions.
     */
    private class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView textView = (CheckedTextView) LayoutInflater.from(ReportActivity.this.context)
                    .inflate(R.layout.checkd_text, parent, false);
            textView.setText(reasons.get(position).getTitle());
            return textView;
        }
    }
}
