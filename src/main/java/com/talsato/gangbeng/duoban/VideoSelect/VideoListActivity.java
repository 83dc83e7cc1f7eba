/*
 * Lets the user pick a local video of at most 15 seconds and returns it to the caller. onCreate
 * starts VideoLoaderThread, which reads each row of the MediaStore video table, looks up that
 * video's thumbnail path and appends a VideoEntity to videoList. When done it sends message 1 to
 * handler, whose handleMessage runs on the thread that created the activity and installs a
 * VideoAdapter over videoList plus the click listener. videoList is the shared state: filled on
 * the loader thread, read on the UI thread after that message.
 */
package com.talsato.gangbeng.duoban.VideoSelect;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.javaBean.VideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends ModelToolbarActivity {

	private ListView listView;
	private VideoAdapter adapter;
	/**
	 * Added to from the loader thread; the adapter and click listener read it by position once
	 * message 1 has arrived.
	 */
	private List<VideoEntity> videoList = new ArrayList<>();

	// 创建一个Handler
	private Handler handler = new Handler() {
		// Only message 1 triggers the list setup; it is sent once, after loading finishes.
		@Override
		public void handleMessage(Message msg) {
			// 当msg.what == 1的时候更新UI界面
			if (msg.what == 1 && videoList != null) {
				// The adapter holds no copy of its own and reads videoList directly, so its size
				// is the count shown in the toast.
				adapter = new VideoAdapter();
				Toast.makeText(context,"视频总数:"+videoList.size(),Toast.LENGTH_SHORT).show();
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Durations are in milliseconds, so 15,001 is rejected with a toast while
						// exactly 15,000 is accepted.
						if (videoList.get(position).getDuration() > 15*1000) {
							Logger.toast(context,"选择的视频时长不能大于15秒");
						}else if (videoList.size() != 0) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// The cast requires VideoEntity to be Serializable at runtime; the
							// caller reads it back under the key "video".
							bundle.putSerializable("video",(Serializable) videoList.get(position));
							intent.putExtras(bundle);
							// The caller gets RESULT_OK with the bundle, and this screen closes.
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		setTitle("视频选择");
		initToolbar();


		listView = (ListView) findViewById(R.id.videoListView);
		// Both database queries run on this thread; the UI is touched only through handler.
		VideoLoaderThread thread = new VideoLoaderThread();
		thread.start();

	}

	// 线程类
	class VideoLoaderThread extends Thread {
		@Override
		public void run() {
			Uri videoUri;
			Log.i("Log", "---");
			// Only when external storage is mounted; otherwise nothing is loaded, no message is
			// sent and the list gets no adapter.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				ContentResolver cr = context.getApplicationContext().getContentResolver();
				// A null projection returns all columns, in the provider's default order.
				Cursor cursor = cr.query(videoUri, null, null, null, null);
				cursor.moveToFirst();
				if (cursor != null) {
					Log.i("Log", "--11111-");
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						// 视频名称(简称pih)
						String pih = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
						// 路径
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
						//视频大小
						long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
						//视频时长
						long duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
						//根据其ID取出对应Thumbnails因为那里面并非是每个视频都有相对应的缩略图
						int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
						//查询数据库，条件是视频ID 为当前视频的ID
						ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
						// A second query per video fetches its thumbnail file path from the
						// thumbnails table, matched on VIDEO_ID.
						String[] projection = {MediaStore.Video.Thumbnails.DATA , MediaStore.Video.Thumbnails.VIDEO_ID};
						String where = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
						String [] selectionArgs = {"" + id};
						Cursor thumbCursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, null);
						String uri_thumb = "";
						if (thumbCursor != null && thumbCursor.moveToFirst()) {
							uri_thumb = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
						}
						// Each thumbnail cursor is closed within the same iteration, before the
						// next video is read.
						if (thumbCursor != null) {
							thumbCursor.close();
						}


						// Constructor order is title, path, size, thumbnail path, duration.
						VideoEntity entity = new VideoEntity(pih, path, size, uri_thumb, duration);
						videoList.add(entity);
						cursor.moveToNext();
					}
					if (cursor != null) {
						// The message goes out only after every row has been added and the cursor
						// is closed.
						cursor.close();
						// 当线程中的查询数据工作完成，我们需要让主线程做更新UI的工作，于是Handler发送一个
						// 空消息，告知主线程执行更新UI
						handler.sendEmptyMessage(1);
					}
				}
			} else {
				Log.i("Log", "222");
			}

		}
	}

	/**
	 * Rows are read from videoList by position; getItem and getItemId return fixed values.
	 */
	class VideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videoList.size();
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
		public View getView(int i, View convertView, ViewGroup parent) {
			// 实例化一个主界面信息条
			View layout = View.inflate(context,R.layout.video_list_item,null);
			// 视频缩略图
			ImageView imageHead = (ImageView) layout.findViewById(R.id.videoImg);
			// 视频名称
			TextView videoName = (TextView) layout.findViewById(R.id.videoName);
			// 视频大小
			TextView videoSize = (TextView) layout.findViewById(R.id.videoSize);
			// 视频时长
			TextView videoTime = (TextView) layout.findViewById(R.id.videoTime);

			Glide.with(context).load("file://" + videoList.get(i).getUri_thumb()).into(imageHead);
			videoName.setText("名字:" + videoList.get(i).getName());
			// Size and duration go through VideoFormat, giving MB or KB and the h'm's'' form.
			videoSize.setText("大小:" + VideoFormat.formatSize(videoList.get(i).getSize()));
			videoTime.setText("时长:" + VideoFormat.formatDuration(videoList.get(i).getDuration()));


			return layout;
		}




	}

}
