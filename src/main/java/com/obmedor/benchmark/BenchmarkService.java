/*
 * Runs a benchmark or a stability test as a foreground service. onStartCommand dispatches on the
 * start, stability or stop action and starts TestRunnerThread or StabilityThread with this service
 * as their shared state. The threads and BenchmarkStateReceiver exchange data through
 * package-visible fields and through the static totalScore and running. Screens read these through
 * getTotalScore, isRunning and getLastInfo. The static helpers send the service the matching
 * action intent, and progress leaves as broadcasts.
 */
package com.obmedor.benchmark;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.activity.ScoreBenchActivity;

import java.util.List;

public class BenchmarkService extends Service {

	private final int maxRounds = 300;
	private final int roundDelay = 250;
	private final int startLevel = 1;

	private final int benchmarkMode = 4;
	/**
	 * Id under which startForeground shows the ongoing notification.
	 */
	private final int notificationId = 12867;

	/** 是否正在运行中,默认为false--停止状态 */
	static boolean running = false;
	

	/**
	 * 总分,默认-->0.0
	 */
	static double totalScore = 0.0;
	
	/**
	 * Reports the stored sum plus a fixed 0.45, so a stored 50.0 reads as 50.45.
	 */
	public static double getTotalScore() {
		return totalScore + 0.45;
	}

	/** The last progress text of the run. */
	private static volatile String lastInfo = "";

	/**
	 * lastInfo is volatile, so a screen's thread sees the latest text that broadcastInfo wrote
	 * from a worker thread.
	 */
	public static String getLastInfo() {
		return lastInfo;
	}
	

	private TestRunnerThread benchmarkThread = null;

	private StabilityThread stabilityThread = null;
	
	
	
	

	/**
	 * Multiplied into totalScore by BenchmarkStateReceiver for each finished test (times 3, 4 or
	 * 10), and added once per round by StabilityThread.
	 */
	double scoreMultiplier = 0.0;
	/**
	 * Cleared by BenchmarkStateReceiver when a result or error broadcast arrives.
	 */
	boolean waitingForResult = false;
	boolean hasError = false;

	/**
	 * Taken from the "type" extra of the extended error broadcast, and 0 when that extra is
	 * absent.
	 */
	int errorType = 0;
	/**
	 * Chooses how BenchmarkStateReceiver scores a finished broadcast: 1 adds four multipliers,
	 * while 4 also saves a GL score and adds ten.
	 */
	int benchmarkType = 0;

	private BenchmarkStateReceiver finishReceiver = null;
	private BatteryReceiver batteryReceiver = null;

	/**
	 * Sampled by StabilityThread once per round. BatteryReceiver is handed this service only when
	 * a stability run starts.
	 */
	int batteryTemperature = 0;

	public BenchmarkService() {
	}

	/**
	 * Sends only the message code. BenchmarkStateReceiver calls this with 0 after each finished
	 * test.
	 */
	void sendMessage(int message) {
		Intent messageIntent = new Intent();
		messageIntent.setAction("com.obmedor.ABenchMark.BENCHMARK_MESSAGE");
		messageIntent.putExtra("message", message);
		sendBroadcast(messageIntent);
	}
	

	/**
	 * With a null or empty action nothing is broadcast and lastInfo keeps its old text.
	 */
	final void broadcastInfo(String sendAction, int message,String info) {
		if (!TextUtils.isEmpty(sendAction)) {
			lastInfo = info;
			Intent messageIntent = new Intent();
			messageIntent.setAction(sendAction);
			messageIntent.putExtra("message", message);
			messageIntent.putExtra("info",info);
			sendBroadcast(messageIntent);
		}
	}

	

	public static boolean isRunning() {
		return running;
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {



			// Error, finished, plugin-finished and rating-result actions all reach one receiver.
			// If registration throws, the service stops itself.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.obmedor.ABenchMark.BENCH_ACTION_ERROR");
			filter.addAction("com.obmedor.ABenchMark.BENCH_ACTION_ERROR_EX");
			filter.addAction("com.obmedor.ABenchMark.BENCHMARK_FINISHED");
			filter.addAction("com.obmedor.benchmark.FINISHED3D_PLUGIN");
			filter.addAction("com.obmedor.rating.RESULT");

			finishReceiver = new BenchmarkStateReceiver(this);

			registerReceiver(finishReceiver, filter);
		} catch (Exception e) {
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		try {

			JNILIB.Stop();
			unregisterReceiver(finishReceiver);

			// batteryReceiver is set only by a stability start, so it is unregistered only when it
			// is non-null.
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}

		}catch (Exception e){
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent or action throws inside the try, and the method returns
            // START_NOT_STICKY with no work started.
            String action = intent.getAction();


            if (action.equals("com.obmedor.ABenchMark.BENCHMARK_START")) {


                // A second start is ignored only while a thread exists and the static running flag
                // is still set.
                if (benchmarkThread != null && isRunning()) {
                    return START_NOT_STICKY;
                }

                showForegroundNotification();
                // The score is reset and running is set before the thread starts, so the thread
                // and the screens see a fresh run from its first step.
                totalScore = 0.0;
                running = true;
                benchmarkThread = new TestRunnerThread(this);
                benchmarkThread.start();
            } else if (action
                    .equals("com.obmedor.ABenchMark.BENCHMARK_START_STABILITY")) {

                if (stabilityThread != null && isRunning()) {
                    return START_NOT_STICKY;
                }


                // The battery receiver is registered before the thread starts, so temperature
                // updates can arrive while rounds run.
                IntentFilter batteryFilter = new IntentFilter();
                batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                batteryReceiver = new BatteryReceiver(this);
                registerReceiver(batteryReceiver, batteryFilter);

                showForegroundNotification();
                totalScore = 0.0;
                running = true;
                stabilityThread = new StabilityThread(this);
                stabilityThread.start();
            } else if (action.equals("com.obmedor.ABenchMark.BENCHMARK_STOP")) {
                // Removes the notification, halts native work and flags each thread to cancel,
                // then stops the service. onDestroy calls JNILIB.Stop once more. The threads check
                // their flag only between steps.
                stopForeground(true);
                JNILIB.Stop();
                if (benchmarkThread != null) {
                    benchmarkThread.cancel();
                }
                if (stabilityThread != null) {
                    stabilityThread.cancel();
                }
                stopSelf();
            }
        }catch (Exception ex){
        }
		return START_NOT_STICKY;
	}

	public static void startBenchmark(Context context) {
		try {
			Intent intent = new Intent("com.obmedor.ABenchMark.BENCHMARK_START",
					null, context, BenchmarkService.class);
			context.startService(intent);
		} catch (Exception e) {
		}
	}
	
	

	public static void startStability(Context context) {
		try {
			Intent intent = new Intent(
					"com.obmedor.ABenchMark.BENCHMARK_START_STABILITY", null,
					context, BenchmarkService.class);
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	/** The stability screen's names for startStability and stopBenchmark. */
	public static void start(Context context) {
		startStability(context);
	}

	public static void stop(Context context) {
		stopBenchmark(context);
	}

	public static void stopBenchmark(Context context) {
		try {
			Intent intent = new Intent("com.obmedor.ABenchMark.BENCHMARK_STOP",
					null, context, BenchmarkService.class);
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Scans up to 100 running tasks for the rating package as top or base activity. Any exception,
	 * such as being denied task access, yields false.
	 */
	final boolean hasRatingActivityRunning() {
		boolean result = false;
		try {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfo = am
					.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo ti : taskInfo) {
				if (ti.topActivity.getPackageName().equals(
						"com.obmedor.benchamrk.rating")
						|| ti.baseActivity.getPackageName().equals(
						"com.obmedor.benchamrk.rating")) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Tapping the notification reopens ScoreBenchActivity single-top. If building it fails, the
	 * run still starts, only without foreground status.
	 */
	private void showForegroundNotification() {
		try {
			Intent showTaskIntent = new Intent(this, ScoreBenchActivity.class);
			showTaskIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					showTaskIntent, PendingIntent.FLAG_IMMUTABLE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this);
			builder.setContentTitle(getString(R.string.app_name_sort)).setContentText(getString(R.string.Testing)).setSmallIcon(R.drawable.icon)
			.setContentIntent(contentIntent).setOngoing(true);
			Notification notification = builder.getNotification();
			startForeground(notificationId, notification);
		} catch (Exception e) {
		}
	}

}
