package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;
import com.json.model.JsonList;
import com.json.model.JsonMap;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.support.errors.ErrorLogger;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.XVideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

	// 视频播放器
	private IJKVideoView ijkVideoView;

	private XVideoView xVideoView;
	// 频道列表
	private ArrayList<String> urlList;
	private AlertDialog alertDialog;
	private MarqueeTextView channelNameView2;
	private TextView channelNameText;
	private Runnable hideRunnable2;
	private MediaPlayer mediaPlayer;
	// 当前播放的频道Url在列表中的位置
	private int urlIndex = 0;
	private int bufferLevel = 0;
	// 设置项
	private MySettings settings = new MySettings(this);
	// 自动播放下一台
	private boolean autoPlayNext = false;
	// 正在加载EPG的标志
	private boolean epgLoading = false;

	private SpannableString buildSpannableWithImages(String text,boolean fromNotice) {
		SpannableString spannableString = new SpannableString(text);// 出错时返回原文
		SpannableString resultString = new SpannableString(text);

		// 创建一个足够长的数组用于保存ImageSpan
		ImageSpan[] imageSpans = new ImageSpan[20];
		int count = 0; // 用来计数ImageSpan的数量
		try {
			int index = 0;
			while (text.indexOf(StringDecryptor.decrypt("ScKit-fbef02436ac03fef3c237b7fc8de482d","ScKit-1de23f21161d164e"), index) >= 0){
				int startIndex = text.indexOf(StringDecryptor.decrypt("ScKit-fbef02436ac03fef3c237b7fc8de482d","ScKit-1de23f21161d164e"), index);
				// The end index points one past the closing marker, so the span covers the whole
				// tag and the next search starts after it.
				index = text.indexOf(StringDecryptor.decrypt("ScKit-2c2d119103eae012fa11e155b7664452","ScKit-1de23f21161d164e"), index)+1;
				// 提取图片文件名称
				String imageName = text.substring(startIndex+7, index-1);

				// 加载图片
				Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath + imageName + StringDecryptor.decrypt("ScKit-61050344efb94a47fdf7d40984259a1c","ScKit-1de23f21161d164e"));
				Drawable drawable = new BitmapDrawable(bitmap);

				// 设置图片大小和位置
				if(!fromNotice){
					// Image height follows the target view's line height so it fits the text line;
					// width is scaled from the bitmap's own width.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth()/2, channelNameText.getLineHeight());
				}else{
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*4/5, channelNameView2.getLineHeight());
				}

				// 创建ImageSpan并保存到数组中
				imageSpans[count] = new ImageSpan(drawable);
				// 替换文字标签
				resultString.setSpan(imageSpans[count], startIndex, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				count++; // 继续循环查找下一个文字
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			// Any failure, including more than 20 tags overflowing the span array, drops all spans
			// and returns the plain text.
			resultString = spannableString;
		}

		return resultString;
	}

	// 延时播放下一台
	private void scheduleHide(int delay) {
		// Reuses one runnable and removes any pending post first, so only one delayed switch is
		// ever queued.
		if(hideRunnable2!=null) {
			uiHandler.removeCallbacks(hideRunnable2);
		}else{
			hideRunnable2 = new Runnable() {
				@Override
				public void run() {
					// With auto-play off and more than one URL it tries the next URL; otherwise it
					// moves to the next program.
					if(!autoPlayNext && urlList.size()!=1){
						playNextUrl();
					}else{
						nextProgram();
					}
				}
			};
		}
		uiHandler.postDelayed(hideRunnable2, delay);
	}

	// 解析EPG信息
	private void updateEpgInfo(String currentProgram){
		int index = 0;
		StringDecryptor.decrypt("ScKit-8cd97d352d14ec5647e106783e6443cafd0e8600fa99a9bf510cd5f80ce48c7b02518142d8466147cb8a9281a4491560","ScKit-16ac56e91fa8193d");
		StringDecryptor.decrypt("ScKit-15c17d4889698671afb84f6d42d90cda","ScKit-16ac56e91fa8193d");
		String next1 = StringDecryptor.decrypt("ScKit-29cd79e9227eb8a3373e68ed246eed98f39bf9c66e37d22cc2f160590b2d8a0802518142d8466147cb8a9281a4491560","ScKit-16ac56e91fa8193d");
		String next2 = StringDecryptor.decrypt("ScKit-15c17d4889698671afb84f6d42d90cda","ScKit-16ac56e91fa8193d");
		try {
			JsonMap xmlTv = JsonMap.parse(currentProgram);
			SimpleDateFormat pStandardFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-96a348b19c44d353a2b42ca47ddb36ca","ScKit-16ac56e91fa8193d"));
			JsonList program1 = xmlTv.getList(StringDecryptor.decrypt("ScKit-7ad3181828e4549607ed7fa4b487e4d4","ScKit-16ac56e91fa8193d"));
			int value = xmlTv.getInt(StringDecryptor.decrypt("ScKit-77a4e1fbc189e8fed1277be2bb413db8","ScKit-16ac56e91fa8193d"));
			if(value>=1) {
				index = value;
			}
			// Clamps the index to the list size; values below 1 leave it at 0, so the first entry
			// is shown unless a later one is given.
			if(index>xmlTv.getList(StringDecryptor.decrypt("ScKit-7ad3181828e4549607ed7fa4b487e4d4","ScKit-16ac56e91fa8193d")).size()){
				index = xmlTv.getList(StringDecryptor.decrypt("ScKit-7ad3181828e4549607ed7fa4b487e4d4","ScKit-16ac56e91fa8193d")).size();
			}
			String now1 = program1.getMap(index).getString(StringDecryptor.decrypt("ScKit-2e7d479cc3b1ae6fefe40962279238c2","ScKit-16ac56e91fa8193d"));
			String now2 = program1.getMap(index).getString(StringDecryptor.decrypt("ScKit-72b5f7b5d39dc1eae685966748b29e32","ScKit-16ac56e91fa8193d"));
			// A missing next entry only logs; the next-program fields then keep their default text
			// while the current program still shows.
			try {
				next1 = program1.getMap(index+1).getString(StringDecryptor.decrypt("ScKit-2e7d479cc3b1ae6fefe40962279238c2","ScKit-16ac56e91fa8193d"));
				next2 = program1.getMap(index+1).getString(StringDecryptor.decrypt("ScKit-72b5f7b5d39dc1eae685966748b29e32","ScKit-16ac56e91fa8193d"));
			}catch(Exception ex){
				ErrorLogger.log(ex);
			}


			((TextView) findViewById(R.id.tv_current_program_name)).setText(now1);
			((TextView) findViewById(R.id.tv_current_program_time)).setText(now2);

			TextView nextProgramNameTextView = ((TextView) findViewById(R.id.tv_next_program_name));
			nextProgramNameTextView.setText(next1);
			TextView nextProgramTimeTextView = ((TextView) findViewById(R.id.tv_next_program_time));
			nextProgramTimeTextView.setText(next2);

			// Cleared only after a full successful parse; any failure keeps the flag set and asks
			// for a refresh instead.
			epgLoading = false;
		} catch (Exception e) {
			ErrorLogger.log(e);
			requestRefresh();
		}
	}

	private String fetchUrlContent(String urlString){
		String responseBody = "";
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty(StringDecryptor.decrypt("ScKit-ed8ca476ac83e0b89983a74dda7d7917","ScKit-16ac56e91fa8193d"), StringDecryptor.decrypt("ScKit-e38c57345405870dd95e5e0b115d0d34","ScKit-16ac56e91fa8193d"));
			conn.setRequestProperty(StringDecryptor.decrypt("ScKit-05dd3e0b85deeaf390172bd30722466b","ScKit-16ac56e91fa8193d"), StringDecryptor.decrypt("ScKit-819e4631c6c8bc8023e3ad0ffe0e7ded","ScKit-16ac56e91fa8193d"));
			conn.setRequestProperty(StringDecryptor.decrypt("ScKit-247d4353b5891450c46c6ab97c292e41","ScKit-16ac56e91fa8193d"), StringDecryptor.decrypt("ScKit-88a3aeee1e8dc0ddefcfec5a240079cc","ScKit-16ac56e91fa8193d"));
			// 建立连接，并获得流
			conn.connect();

			BufferedReader bd = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), StringDecryptor.decrypt("ScKit-576b713fae96b5fc06a5aaa43c5e68f8","ScKit-b358a1be1af8aa45")));
			String buf = "";
			while ((buf = bd.readLine()) != null) {
				// The separator is appended after every line, including the last one.
				responseBody += buf + StringDecryptor.decrypt("ScKit-1733eb2591d8197f35c8fa0a47bbf91d","ScKit-b358a1be1af8aa45");
			}
			return responseBody;
		} catch (Exception e) {
			// Any failure yields an empty string, the same result as an empty response body.
			return "";
		}
	}

	// 调整显示模式
	private void setVideoScale(int flag) {
		// The visible view decides which player gets the scale; only the IJK view also has its
		// height reset to the screen height.
		if(ijkVideoView.getVisibility()==View.VISIBLE){
			ijkVideoView.setScreenScale(flag);
			ijkVideoView.setVideoHeight(getScreenHeight());
		}else {
			xVideoView.setScreenScale(flag, mediaPlayer);
		}
	}
}
