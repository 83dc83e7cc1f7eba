/*
 * Lets the user publish a post made either of four or more pictures or of one mp4 video, with a
 * price tag picked from a server-supplied list and, when known, the current address's city and
 * coordinates. onCreate opens a picker chosen by the type extra and starts both tag loading and
 * location lookup. onActivityResult then fills the preview grid and decides between picture mode
 * and video mode. The submit click checks the user's choices and calls submitImages or
 * submitVideo, which build an appadddynamic request and, on success, return RESULT_OK to the
 * caller and close.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.http.RequestBuilder;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ClearEditText;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.LocationHelper;
import com.talsato.gangbeng.duoban.Utils.TempPaths;
import com.talsato.gangbeng.duoban.Utils.VideoCompressor;
import com.talsato.gangbeng.duoban.Utils.PhotoPicker;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.callback.ResultCallback;
import com.talsato.gangbeng.duoban.permission.PermissionManager;

import droidninja.filepicker.FilePickerConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitDynamicActivity extends ModelToolbarActivity {

    @BindView (R.id.dynamic_text)
    ClearEditText dynamicText;
    @BindView (R.id.tag_view)
    GridView tagView;
    @BindView (R.id.image_recycler)
    RecyclerView image_recycler;

    DynamicImgAdapter imgAdapter;

    List<String> selectedPhotos;

    ProgressDialog loadingDialog;

    /**
     * 0 for picture mode; set to 1 in onActivityResult once a single mp4 is picked. onClick reads
     * it to choose the submit path.
     */
    private int mediaMode = 0;
    /**
     * Position in tags of the chosen price; -1 means none, which onClick rejects before any submit
     * method reads tags with it.
     */
    private int selectedTagIndex = -1;
    /**
     * Video preview bitmap, later uploaded as the post thumbnail; a non-null value also keeps
     * onActivityResult from closing the screen when a later pick is cancelled.
     */
    Bitmap videoThumb = null;
    /**
     * Bitmaps shown in the grid; in picture mode they are also compressed for upload, one per
     * selected path in the same order.
     */
    List<Bitmap> thumbs = null;
    private String videoPath = null;

    private List<String> tags = new ArrayList<>();
    PhotoPicker imagePicker;

    int mediaType;

    /**
     * The caller reads the outcome in its onActivityResult under requestCode. Type 1 opens the
     * image gallery, type 2 the video picker, and any other value makes onCreate finish at once.
     */
    public static void start (Activity activity, int type, int requestCode) {
        activity.startActivityForResult (new Intent (activity, SubmitDynamicActivity.class).putExtra ("type", type), requestCode);
    }


    /**
     * Encodes at JPEG quality 20; if that exceeds 2,000,000 bytes, the stream is cleared and the
     * bitmap is encoded again at quality 30. The reset matters because compress appends to the
     * stream, so without it baos would hold both encodings.
     */
    private void compressBitmap (Bitmap bitmap, ByteArrayOutputStream baos) {
        bitmap.compress (Bitmap.CompressFormat.JPEG, 20, baos);
        if (baos.toByteArray ().length > 2000000) {
            baos.reset ();
            bitmap.compress (Bitmap.CompressFormat.JPEG, 30, baos);
        }
    }

    /**
     * Decodes each picked path into a bitmap, which serves both as the preview and as the upload
     * source. The picked files are the user's own and stay.
     */
    private void loadImages (List<String> photoPaths) {
        thumbs = new ArrayList<> ();
        thumbs.clear ();
        for (int i = 0; i < photoPaths.size (); i++) {
            Uri uri = BitmapUtils.getFileUri (context, new File (photoPaths.get (i)));
            Bitmap bitmap = BitmapUtils.decodeBitmapFromUri (context, uri);
            thumbs.add (bitmap);
        }
        imgAdapter.setBitmaps (thumbs);
        imgAdapter.notifyDataSetChanged ();

    }

    private void submitImages (List<String> paths) {
        loadingDialog.showLoading ();
        List<ByteArrayOutputStream> baos = new ArrayList<> ();
        // thumbs stays null until a pick result arrives; while it is null no streams are made.
        if (thumbs != null) {
            for (int i = 0; i < thumbs.size (); i++) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream ();
                compressBitmap (thumbs.get (i), byteArrayOutputStream);
                baos.add (byteArrayOutputStream);
            }
        }

        // onClick guarantees selectedTagIndex is not -1 here, so tags.get returns the chosen price
        // label.
        int index = selectedTagIndex;
        String val = tags.get (index);

        String content = dynamicText.getText ().toString ();

        RequestBuilder request = HttpRequest.create ("appadddynamic", context)
                .addParam ("content", new String[]{dynamicText.getText ().toString ()})
                .addParam ("price", new String[]{val})
                .addParam ("type", new int[]{1});
        // Sends one photo_thumb[] value per path. Entry i pairs with stream i, which relies on
        // loadImages having decoded exactly one bitmap per path, in order.
        for (int i = 0; i < paths.size (); i++) {
            request.addParam ("photo_thumb[]", new byte[][]{baos.get (i).toByteArray ()});
        }
        Address address = LocationHelper.getInstance ((Context) context).getAddress ();
        // City, east (longitude) and north (latitude) are sent only when an address with a
        // locality is known; otherwise the post carries no location.
        if (address != null &&
                address.getLocality () != null) {
            request.addParam ("city", new String[]{address.getLocality ()})
                    .addParam ("east", new String[]{String.valueOf (address.getLongitude ())})
                    .addParam ("north", new String[]{String.valueOf (address.getLatitude ())});
        }
        request.send (new HttpRequest.RequestCallback2 () {
            @Override
            public void onFail (String code, String msg) {
                super.onFail (code, msg);
                loadingDialog.showSuccessLong (msg);
            }

            @Override
            public void onSuccess (String data) {
                loadingDialog.showSuccess ("发布成功");
                // RESULT_OK goes back to the activity that called start, then this screen closes.
                SubmitDynamicActivity.this.setResult (RESULT_OK);
                SubmitDynamicActivity.this.finish ();
            }
        });

    }

    private void initRecycler () {
        // Preview grid with three columns.
        image_recycler.setLayoutManager (new GridLayoutManager (this, 3));
        image_recycler.addItemDecoration (new SpaceItemDecoration (this, R.color.transparent, 5, 5));
        imgAdapter = new DynamicImgAdapter (this);
        image_recycler.setAdapter (imgAdapter);
    }

    private void openGallery () {
        // At most 9 items may be picked; onActivityResult then accepts either exactly one mp4 or
        // four or more pictures.
        AppUtils.pickImages (this, 9);
    }

    private void submitVideo () {
        loadingDialog.showLoading ();
        int index = selectedTagIndex;
        // val is final so the compression callback below can still read it after this method has
        // returned.
        final String val = tags.get (index);


        final ByteArrayOutputStream baos = new ByteArrayOutputStream ();
        // The thumbnail starts at quality 70 and falls back to quality 30 only when the first
        // encoding passes 2,000,000 bytes. baos is final for the same reason as val.
        videoThumb.compress (Bitmap.CompressFormat.JPEG, 70, baos);
        if (baos.toByteArray ().length > 2000000) {
            baos.reset ();
            videoThumb.compress (Bitmap.CompressFormat.JPEG, 30, baos);
        }
        ResultCallback<Boolean> callback = new ResultCallback<Boolean> () {
            @Override
            public void onResult (Boolean value) {
                // A true result uploads the copy at TempPaths.compressedVideoPath; false uploads
                // the picked file at videoPath unchanged.
                String filePath = value ? TempPaths.compressedVideoPath : videoPath;

                // Type 2 marks a video post, while submitImages sends type 1; the video field name
                // is sent spelled vedio.
                RequestBuilder request = HttpRequest.create ("appadddynamic", context)
                        .addParam ("content", new String[]{dynamicText.getText ().toString ()})
                        .addParam ("thumb", new byte[][]{baos.toByteArray ()})
                        .addParam ("vedio", new File[]{new File (filePath)})
                        .addParam ("price", new String[]{val})
                        .addParam ("type", new int[]{2});
                Address address = LocationHelper.getInstance ((Context) context).getAddress ();
                if (address != null &&
                        address.getLocality () != null) {
                    request.addParam ("city", new String[]{address.getLocality ()})
                            .addParam ("east", new String[]{String.valueOf (address.getLongitude ())})
                            .addParam ("north", new String[]{String.valueOf (address.getLatitude ())});
                }
                request.send (new HttpRequest.RequestCallback2 () {
                    @Override
                    public void onFail (String code, String msg) {
                        super.onFail (code, msg);
                        loadingDialog.showSuccessLong (msg);
                    }

                    @Override
                    public void onSuccess (String data) {
                        loadingDialog.showSuccess ("发布成功");
                        SubmitDynamicActivity.this.setResult (RESULT_OK);
                        SubmitDynamicActivity.this.finish ();
                    }
                });

            }
        };

        // The upload happens only inside the compression callback. With no videoPath, nothing is
        // sent and a toast is shown.
        if (videoPath != null) {
            VideoCompressor.compress (context, videoPath, TempPaths.compressedVideoPath, callback);
        } else {
            Toast.makeText (context, "压缩失败！", Toast.LENGTH_SHORT).show ();
        }
    }

    private void loadTags () {
        HttpRequest.create ("appadddynamicmsg", context)
                .send (new HttpRequest.RequestCallback2 () {
                    @Override
                    public void onSuccess (String data) {
                        Logger.debug ("main", "标签=" + data);
                        try {
                            JSONObject obj = new JSONObject (data);
                            JSONArray array = obj.optJSONArray ("list");

                            // Each entry of list becomes a label cut at its first dot, so "10.00"
                            // becomes "10" and "5" stays "5". Positions in tags match grid
                            // positions, which is what selectedTagIndex refers to.
                            for (int i = 0; i < array.length (); i++) {
                                int point = array.getString (i).indexOf (".");
                                if (point != -1) {
                                    tags.add (array.getString (i).substring (0, point));
                                } else {
                                    tags.add (array.getString (i));
                                }

                            }
                            // The grid is built only after the tags arrive, so until then no tag
                            // can be chosen and selectedTagIndex stays -1.
                            initTagView ();
                        } catch (JSONException e) {
                            Logger.error (e);
                        }

                    }
                });
    }

    private void initTagView () {
        tagView.setAdapter (new TagAdapter ());
        tagView.setOnItemClickListener (new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick (AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped position and redraws the grid so that getView recolors the
                // selected tag.
                selectedTagIndex = i;
                ((BaseAdapter) tagView.getAdapter ()).notifyDataSetChanged ();
            }
        });
    }

    public void pickVideo () {
        imagePicker.pickPhotosWithCamera (1, true);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                selectedPhotos = data.getStringArrayListExtra ("SELECTED_PHOTOS");
                // Fewer than four picks is accepted only as a single mp4 video, and any other
                // count below four closes the screen. Four or more picks go to picture mode.
                if (selectedPhotos.size () < 4) {
                    if (selectedPhotos.size () == 1) {
                        String path = selectedPhotos.get (0);
                        // Takes the text after the last dot, so "clip.v1.mp4" gives "mp4". The
                        // match is case-sensitive, and a path with no dot yields the whole path.
                        String type = path.substring (path.lastIndexOf (".") + 1);
                        if (type.equals ("mp4")) {
                            this.mediaMode = 1;
                            this.videoPath = path;
                            // This mini-kind thumbnail serves both as the grid preview and as the
                            // thumbnail uploaded later.
                            videoThumb = ThumbnailUtils.createVideoThumbnail (path, MediaStore.Video.Thumbnails.MINI_KIND);
                            thumbs = new ArrayList<> ();
                            thumbs.clear ();
                            thumbs.add (videoThumb);
                            imgAdapter.setBitmaps (thumbs);
                            imgAdapter.notifyDataSetChanged ();
                            Logger.debug ("main", "后缀为=" + type);
                        } else {
                            Logger.toast (this, "当前文件不是视频文件");
                            finish ();
                        }
                    } else {
                        Logger.toast (this, "图片最少为四张！");
                        finish ();
                    }
                } else {
                    loadImages (selectedPhotos);
                }
            } else {
                // For a cancelled or empty pick, the screen closes unless a video thumbnail is
                // already set.
                if (videoThumb == null) {
                    finish ();
                }
            }
        }
        // For request code 14587, an image decoded from TempPaths.tempImageUri replaces videoThumb
        // and the temporary file is deleted. If nothing decodes or no data comes back, the screen
        // closes unless a thumbnail already exists. resultCode is not checked on this path.
        if (requestCode == 14587) {
            Logger.debug ("main", "裁剪成功");
            if (data != null) {
                Bitmap bitmap = BitmapUtils.decodeBitmapFromUri (context, TempPaths.tempImageUri);
                if (bitmap == null) {
                    if (videoThumb == null) {
                        finish ();
                    }
                    return;
                } else {
                    this.videoThumb = bitmap;
                    BitmapUtils.deleteFile (TempPaths.tempImageUri);
                }
            } else {
                if (videoThumb == null) {
                    finish ();
                }
            }
        }
        // Every result, handled here or not, still reaches the base class.
        super.onActivityResult (requestCode, resultCode, data);
    }

    private class TagAdapter extends BaseAdapter {
        @Override
        public int getCount () {
            return tags.size ();
        }

        @Override
        public Object getItem (int i) {
            return tags.get (i);
        }

        @Override
        public long getItemId (int i) {
            return i;
        }

        @Override
        public View getView (int i, View convertView, ViewGroup viewGroup) {
            TextView view;
            // Recycled rows keep their TextView in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView != null) {
                view = (TextView) convertView.getTag ();
            } else {
                convertView = LayoutInflater.from (context).inflate (R.layout.item_price_tag, viewGroup, false);
                view = (TextView) convertView.findViewById (R.id.text1);
                convertView.setTag (view);
            }
            // The label gets a fixed suffix; the selected position is drawn in register_color and
            // every other position in text_gray_dark.
            view.setText (tags.get (i) + "钢镚");
            if (selectedTagIndex == i) {
                view.setTextColor (context.getResources ().getColor (R.color.register_color));
            } else {
                view.setTextColor (context.getResources ().getColor (R.color.text_gray_dark));
            }
            return convertView;
        }
    }

    @OnClick
    public void onClick (View view) {
        switch (view.getId ()) {
            case R.id.submit:
                // Video mode needs a thumbnail and a tag, and picture mode needs a tag and more
                // than three photos. If either check fails, a prompt toast is shown and nothing is
                // sent.
                if (mediaMode == 1) {
                    tagView.requestFocusFromTouch ();
                    if (videoThumb == null || selectedTagIndex == -1) {
                        Logger.toast (context, "请补全信息");
                    } else {
                        submitVideo ();
                    }
                } else {
                    tagView.requestFocusFromTouch ();
                    if (selectedPhotos == null || selectedTagIndex == -1 || selectedPhotos.size ()<=3) {
                        Logger.toast (context, "请补全信息");
                    } else {
                        submitImages (selectedPhotos);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_submit_dynamic);
        ButterKnife.bind (this);
        initToolbar ();
        setTitle ("发布预览");

        // Defaults to 0 when the extra is missing, which falls through to finish below.
        mediaType = getIntent ().getIntExtra ("type", 0);

        loadingDialog = new ProgressDialog (context);
        initRecycler ();

        imagePicker = new PhotoPicker (this, false);
        if (mediaType == 1) {
            openGallery ();
        } else if (mediaType == 2) {
            pickVideo ();
        } else {
            finish ();
        }
        // Tag loading and location lookup start even when finish was just called, because finish
        // does not stop the rest of onCreate. The address the submit methods read comes from this
        // lookup.
        loadTags ();
        LocationHelper.getInstance ((Context) context).locate (this);
    }


    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the shared PermissionManager; the request code is not passed
        // on.
        PermissionManager.getInstance ().onRequestPermissionsResult (permissions, grantResults);
    }
}
