/*
 * Uncaught-exception handler that logs the error, shows a toast, waits two seconds, relaunches the
 * app's launch activity and then kills the current process.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;
import android.content.Intent;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleExpect(ex);
		try {
			// The pause gives the toast time to appear before the process is killed.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Logger.logException(e);
		}
		// 重启app
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void handleExpect(Throwable expection) {
		Logger.logException(expection);
		Logger.showToast(context, "程序出现异常,即将退出");
	}
}
