/*
 * Lists the apps that have running processes and a launcher entry, lets the user tick and stop
 * them, and uses a seek bar to choose an automatic kill level, which starts or stops one of two
 * background services. onCreate wires the views and seeds default options. onResume reads which
 * service is running to set the seek bar, then starts a scan thread that fills three parallel
 * lists (application info, package name, "true"/"false" tick flag) through a main-thread handler.
 * The kill button walks those lists by index, so all three must keep the same length and order. A
 * single run of top is parsed into rows kept for looking up CPU and memory by process name.
 */
package unknown.EpicTaskKiller.com;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpicTaskKiller extends Activity {
	Button BRuningApp;
	Button BKill;
	SeekBar sb;
	TextView tv;
	TextView MemoryInfo; // Display the avaliable memory
	LinearLayout LButtonBar;
	LinearLayout LButtonBarBot;
	private PackageManager pm;
	private ActivityManager am; // Running app
	private NotificationManager nm;
	/**
	 * Filled in onResume with at most maxTasksNum entries, then searched for this package's own
	 * service.
	 */
	List<ActivityManager.RunningServiceInfo> ListServiceInfo;
	List<ActivityManager.RunningAppProcessInfo> ListAppProcessInfo;
	List<ActivityManager.RunningTaskInfo> ListTaskInfo;
	/**
	 * AppProcessInfo, AppPackageName and isChecked are index-aligned: entry i of each describes
	 * the same app, so every add or remove must touch all three at the same index.
	 */
	List<ApplicationInfo> AppProcessInfo;
	List<String> AppPackageName;
	ListView AppListView;
	DisplayMetrics dm; // Screen information
	int TextSize;
	List<ApplicationInfo> TaskAppInfo;
	List<ApplicationInfo> ServiceAppInfo;
	/**
	 * Upper bound passed to getRunningServices in onResume; a service of this package beyond the
	 * first 30 reported is not found, and the seek bar then shows Auto-Off.
	 */
	private int maxTasksNum = 30;
	/**
	 * Static, so the value outlives this activity instance; set true when a level service is
	 * started or found running, false when stopped or not found.
	 */
	static boolean isServiceStarted = false;
	/**
	 * Rows from top, each exactly nine columns, rebuilt by parseProcessRunningInfo on every scan;
	 * null until the first scan.
	 */
	List<String[]> PMUList=null;
	Thread ThreadRunningApp; // Thread of getting running app
	Thread ThreadRunningTask; // Thread of getting running task
	Thread ThreadRunningService; // Thread of getting running service
	/**
	 * Static list of "true"/"false" strings, one per listed app; "true" means the kill button will
	 * stop that app.
	 */
	static List<String> isChecked;
	/**
	 * Status text colours for the three seek bar positions.
	 */
	int OffColor = Color.BLACK;
	int MiddleColor = 0xff2D2DB4;
	int HighColor = 0xffB40000;

	View.OnClickListener MyButtonLinster = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Both buttons share this listener, so the view id picks the action.
			switch (v.getId()) {
			case R.id.taskkiller_RuningApp:

				getRunningAppProcessesListView();

				// availMem is in bytes; shifting right by 10 gives KB and dividing by 1024 gives
				// whole MB, so 104857600 bytes shows as "100 M".
				ActivityManager.MemoryInfo menInfo2 = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(menInfo2);
				setTitle("Avaliable Memory: " + (menInfo2.availMem >> 10) / 1024
						+ " M");
				break;
			case R.id.taskkiller_kill:

				// This first pass only decides whether the title needs a memory refresh, because
				// the loop below removes the ticked entries it would test.
				boolean haveChecked = false;

				for (int i = 0; i < isChecked.size(); i++) {
					Log.e("1~" + isChecked.size(), "" + isChecked.get(i));
					if (isChecked.get(i).equals("true"))
						haveChecked = true;

				}

				// Each ticked app is stopped and removed from all three lists at index i; i--
				// makes the loop re-check index i, which now holds the next app. With flags
				// true,true,false: the first is removed, i falls back to 0, the second is removed,
				// and the false one stays.
				for (int i = 0; i < isChecked.size(); i++) {
					if (isChecked.get(i).equals("true")) {
						am.restartPackage(AppProcessInfo.get(i).packageName);
						AppProcessInfo.remove(i);
						AppPackageName.remove(i);
						isChecked.remove(i);
						i--;
						((TaskKillerAdapter) AppListView.getAdapter()).notifyDataSetChanged();

					}

				}

				// Logs the flags left after removal; only "false" entries should remain.
				for (int i = 0; i < isChecked.size(); i++)
					Log.e("2~" + isChecked.size(), "" + isChecked.get(i));

				// The title changes only when at least one app was stopped.
				if (haveChecked) {
					ActivityManager.MemoryInfo menInfo = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(menInfo);
					setTitle("Avaliable Memory: "
							+ (menInfo.availMem >> 10) / 1024 + " M");
				}

			}

		}

	};

	/**
	 * Snaps the bar to one of three positions when the user lets go of it.
	 */
	private SeekBar.OnSeekBarChangeListener sbLis = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progressValue,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Example: released at 60, the level falls in 26..75, so the bar jumps to 50 and the
			// middle service replaces whatever was running.
			int level = sb.getProgress();

			// Auto-Off stops both services and replaces the running notice with a "Service Stop"
			// notification.
			if (level <= 25) {
				sb.setProgress(0);
				stopKillerServiceAndNotification();
				tv.setText("Auto-Off");
				tv.setTextColor(OffColor);
			} else if (level > 25 && level <= 75) {
				sb.setProgress(50);
				// Both services are stopped before one is started, so only one level runs at a
				// time.
				stopALLKillerService();
				startKillerMiddleService();
				tv.setText("Middle Level");
				tv.setTextColor(MiddleColor);
			} else {
				sb.setProgress(100);
				stopALLKillerService();
				startKillerHighService();
				tv.setText("High Level");
				tv.setTextColor(HighColor);
			}

		}
	};

	/**
	 * Created as a field on the UI thread, so its messages and posted runnables run there in queue
	 * order. Each empty message arrives right after the runnable posted before it, so the adapter
	 * redraws after the new row is in its lists.
	 */
	Handler HandlerRunningApp = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((TaskKillerAdapter) AppListView.getAdapter()).notifyDataSetChanged();
			// Re-enables the refresh button that getRunningAppProcessesListView disabled; this
			// happens on the first app added.
			BRuningApp.setEnabled(true);
		}
	};

	/**
	 * Starts the middle service with extra "LEVEL"="MIDDLE" and posts a notification that reopens
	 * this activity when tapped.
	 */
	void startKillerMiddleService() {
		Intent ServiceStartIntent = new Intent(this,
				TaskKillerMiddleService.class);
		ServiceStartIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ServiceStartIntent.putExtra("LEVEL", "MIDDLE");
		startService(ServiceStartIntent);

		Intent notifyStartIntent = new Intent(this, EpicTaskKiller.class);
		notifyStartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appStartIntent = PendingIntent.getActivity(this, 0,
				notifyStartIntent, 0);
		Notification StartNoti = new Notification();
		StartNoti.icon = R.drawable.killer;
		StartNoti.tickerText = "Start middle level service";
		StartNoti.setLatestEventInfo(this, "Auto Task Killer",
				"Middle level service is running", appStartIntent);
		// Id 0 is shared with the high-level and stop notifications, so each one replaces the last
		// instead of stacking.
		nm.notify(0, StartNoti);

		isServiceStarted = true;
	}

	/**
	 * Same steps as startKillerMiddleService, for the high service with "LEVEL"="HIGH".
	 */
	void startKillerHighService() {
		Intent ServiceStartIntent = new Intent(this,
				TaskKillerHighService.class);
		ServiceStartIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ServiceStartIntent.putExtra("LEVEL", "HIGH");
		startService(ServiceStartIntent);

		Intent notifyStartIntent = new Intent(this, EpicTaskKiller.class);
		notifyStartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appStartIntent = PendingIntent.getActivity(this, 0,
				notifyStartIntent, 0);
		Notification StartNoti = new Notification();
		StartNoti.icon = R.drawable.killer;
		StartNoti.tickerText = "Start high level service";
		StartNoti.setLatestEventInfo(this, "Auto Task Killer",
				"High level Service is running", appStartIntent);
		nm.notify(0, StartNoti);

		isServiceStarted = true;
	}

	// Stop all service, just for safety
	void stopALLKillerService() {
		// Unlike stopKillerServiceAndNotification, this leaves the notification and
		// isServiceStarted alone, because a start call always follows it here.
		Intent ServiceMiddleIntent = new Intent(this,
				TaskKillerMiddleService.class);
		stopService(ServiceMiddleIntent);

		Intent ServiceHighIntent = new Intent(this,
				TaskKillerHighService.class);
		stopService(ServiceHighIntent);
	}

	/**
	 * Called when the bar drops to Auto-Off: stops both services, replaces notification 0 with a
	 * stop notice, and clears isServiceStarted.
	 */
	void stopKillerServiceAndNotification() {
		// TURN off BOTH LEVEL service at all time, just for safety
		Intent ServiceMiddleIntent = new Intent(this,
				TaskKillerMiddleService.class);
		stopService(ServiceMiddleIntent);

		Intent ServiceHighIntent = new Intent(this,
				TaskKillerHighService.class);
		stopService(ServiceHighIntent);

		Intent notifyStopIntent = new Intent(this, EpicTaskKiller.class);
		notifyStopIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appStopIntent = PendingIntent.getActivity(this, 0,
				notifyStopIntent, 0);
		Notification StopNoti = new Notification();
		StopNoti.icon = R.drawable.killer;
		StopNoti.tickerText = "Stop Service";
		StopNoti.setLatestEventInfo(this, "Auto Task Killer", "Service Stop",
				appStopIntent);
		nm.notify(0, StopNoti);

		isServiceStarted = false;
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.task_killer);

		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout AdLayout = (LinearLayout) this
				.findViewById(R.id.taskkiller_kill_AdMob);
		AdLayout.addView(adView);
		adView.loadAd(new AdRequest());

		BRuningApp = (Button) this.findViewById(R.id.taskkiller_RuningApp);
		BKill = (Button) this.findViewById(R.id.taskkiller_kill);
		dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Text size derived from the screen metrics; used for the status text and both buttons.
		TextSize = MyFunctions.SetTextSize(dm, 20, 2);
		// Default options must exist in the table before other screens read them.
		OptionDataBaseInit();

		LButtonBar = (LinearLayout) this
				.findViewById(R.id.taskkiller_ButtonBar);
		sb = (SeekBar) this.findViewById(R.id.taskkiller_seek);
		sb.setOnSeekBarChangeListener(sbLis);
		tv = (TextView) this.findViewById(R.id.taskkiller_status);

		tv.setTextSize(TextSize);
		// The status text and each button take half the screen width.
		tv.setWidth(dm.widthPixels / 2);

		BRuningApp.setTextSize(TextSize);
		BKill.setTextSize(TextSize);

		BRuningApp.setWidth(dm.widthPixels / 2);
		BKill.setWidth(dm.widthPixels / 2);

		// Starts empty, so the kill button does nothing until the first scan fills it.
		isChecked = new ArrayList<String>();

		AppListView = (ListView) this
				.findViewById(R.id.taskkiller_applistview);
		pm = getApplicationContext().getPackageManager();
		// am must be set here because onResume, which uses it, runs right after onCreate.
		am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Button listener
		BRuningApp.setOnClickListener(MyButtonLinster);
		BKill.setOnClickListener(MyButtonLinster);
		
	}

	/**
	 * Seeds the AutoTaskKillerOptions table with a FREQUENCY row (Fmenu[3]) and a SECURITY row
	 * (Smenu[0]). Each is inserted only when no row of that type exists, so stored choices are not
	 * overwritten; insertOrThrow throws if an insert fails.
	 */
	public void OptionDataBaseInit() {
		
		OptionDataBase OptionDB = new OptionDataBase(this);
		SQLiteDatabase DB = OptionDB.getReadableDatabase();
		Cursor c = DB.query("AutoTaskKillerOptions", new String[] { "TYPE",
				"VALUE" }, "TYPE='FREQUENCY'", null, null, null, null);
		if (c.getCount() == 0) {
			// A writable handle is fetched before inserting; DB keeps it for the second query.
			DB = OptionDB.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("TYPE", "FREQUENCY");
			values.put("VALUE", TaskKillerOptions.Fmenu[3]);
			DB.insertOrThrow("AutoTaskKillerOptions", null, values);
		}
		c.close();
		
		c = DB.query("AutoTaskKillerOptions", new String[] { "TYPE", "VALUE" },
				"TYPE='SECURITY'", null, null, null, null);
		if (c.getCount() == 0) {
			DB = OptionDB.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("TYPE", "SECURITY");
			values.put("VALUE", TaskKillerOptions.Smenu[0]);
			DB.insertOrThrow("AutoTaskKillerOptions", null, values);
		}
		c.close();
		
		OptionDB.close();
	}

	public void getRunningAppProcessesListView() // Matching the processes
													// that running now with
													// applications installed
	{
		// New lists on each call, so rows from an earlier scan are dropped.
		AppProcessInfo = new ArrayList<ApplicationInfo>();
		AppPackageName = new ArrayList<String>();
		isChecked = new ArrayList<String>();
		// This scan's own lists: a later scan replaces the fields, and this one must not add to its lists.
		final List<ApplicationInfo> ScanAppInfo = AppProcessInfo;
		final List<String> ScanPackageName = AppPackageName;
		final List<String> ScanIsChecked = isChecked;

		// The adapter gets the new empty lists, and rows appear as the thread adds to them.
		AppListView.setAdapter(new TaskKillerAdapter(this, AppProcessInfo,
				AppPackageName, dm));

		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("Loading RunningApp...");
		pd.show();
		// Disabled until the handler's first message, so a second scan cannot start part way
		// through.
		BRuningApp.setEnabled(false);
		new Thread() {

			public void run() {
				ActivityManager.RunningAppProcessInfo ProcessInfo;
				
				// Read on the worker thread into a shared field that a later scan replaces.
				ListAppProcessInfo = am.getRunningAppProcesses();
				
				// The dialog covers only the process listing, not the top run or the app rows.
				pd.dismiss();
				// CPU and memory of each process, read before any row is drawn
				parseProcessRunningInfo(getProcessRunningInfo());
				
				// This loop runs off the UI thread. Each app is added to the lists the adapter holds on
				// the UI thread, through HandlerRunningApp, and the views are redrawn by one message per
				// added app, with a 10 ms pause between adds.
				for (int i = 0; i < ListAppProcessInfo.size(); i++) {
					
					
					ProcessInfo = ListAppProcessInfo.get(i);
					// Matched against installed apps by process or package name; null for
					// processes with no installed app, which are skipped.
					final ApplicationInfo AppInfo = getApplicationInfo(ProcessInfo.processName);

					if (AppInfo != null) {
						
						Intent resolveIntent = new Intent(Intent.ACTION_MAIN,
								null);
						resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						resolveIntent.setPackage(AppInfo.packageName);
						List<ResolveInfo> resolveinfoList = getPackageManager()
								.queryIntentActivities(resolveIntent,
										PackageManager.GET_ACTIVITIES);
						// Only apps with a launcher activity and a uid above FIRST_APPLICATION_UID
						// are listed, which leaves out system processes.
						if (resolveinfoList.size() != 0
								&& ProcessInfo.uid > android.os.Process.FIRST_APPLICATION_UID) {
							
							// Check the ignore list

							MyDataBase MyDB = new MyDataBase(
									EpicTaskKiller.this);
							SQLiteDatabase DB = MyDB.getReadableDatabase();
							Cursor c = DB.query("EpicTaskKiller",
									new String[] { "APP" }, "APP=?",
									new String[] { AppInfo.packageName },
									null, null, null);

							// A package found in the EpicTaskKiller table is on the unkillable
							// list and starts unticked ("false"); every other package starts
							// ticked.
							final String Checked;
							if (c.getCount() != 0)
								Checked = "false";
							else
								Checked = "true";
							c.close();
							MyDB.close();
							// The add is posted instead of done here because the adapter reads
							// these lists on the UI thread.
							HandlerRunningApp.post(new Runnable() {
								public void run() {
									ScanAppInfo.add(AppInfo);
									ScanPackageName.add(AppInfo.packageName);
									ScanIsChecked.add(Checked);
								}
							});

							
							Message msg = new Message();
							HandlerRunningApp.sendMessage(msg);
							
							try {
								// Short pause between added apps.
								this.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}
				}

			}

		}.start();
		
	}

	

	@Override
	public void onResume() { // Also runs right after onCreate
		super.onResume();

		// Check service is running or not
		String pkgName = getPackageName();
		boolean ServiceIsFound = false;

		// Only the first service of this package decides the seek bar, since the loop breaks
		// there. A package match with neither class name still sets isServiceStarted but leaves
		// the bar and text unchanged.
		ListServiceInfo = am.getRunningServices(maxTasksNum);

		for (int i = 0; i < ListServiceInfo.size(); i++) {

			if (pkgName.equals(ListServiceInfo.get(i).service.getPackageName())) {
				isServiceStarted = true;
				ServiceIsFound = true;
				if (ListServiceInfo
						.get(i)
						.service
						.getClassName()
						.equals("unknown.EpicTaskKiller.com.TaskKillerMiddleService")) {
					tv.setText("Middle Level");
					tv.setTextColor(MiddleColor);
					sb.setProgress(50);
				} else if (ListServiceInfo
						.get(i)
						.service
						.getClassName()
						.equals("unknown.EpicTaskKiller.com.TaskKillerHighService")) {
					tv.setText("High Level");
					tv.setTextColor(HighColor);
					sb.setProgress(100);
				}

				break;
			}
		}

		// No service of this package found: bar and text reset to Auto-Off.
		if (!ServiceIsFound) {
			sb.setProgress(0);
			tv.setText("Auto-Off");
			tv.setTextColor(OffColor);
			isServiceStarted = false;
		}

		// Display available ram
		ActivityManager.MemoryInfo menInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(menInfo);
		setTitle("Avaliable Memory: " + (menInfo.availMem >> 10) / 1024 + " M");

		// Each resume starts a new scan, so tick states are read again from the EpicTaskKiller
		// table whenever the activity comes back.
		getRunningAppProcessesListView();
	}

	/**
	 * Linear search over all installed apps, including those flagged by GET_UNINSTALLED_PACKAGES,
	 * returning the first whose process or package name equals AppName, or null. The list is
	 * fetched again on every call, which means once per running process in a scan.
	 */
	public ApplicationInfo getApplicationInfo(String AppName) {
		PackageManager pm = getApplicationContext().getPackageManager();
		List<ApplicationInfo> mAppList = pm
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		pm.getInstalledPackages(0);

		for (ApplicationInfo appinfo : mAppList) {
			if (AppName.equals(appinfo.processName)
					|| AppName.equals(appinfo.packageName))
				return appinfo;
		}
		return null;
	}

	/**
	 * Runs top once (-n 1) in /system/bin and returns its merged output; on IOException it logs
	 * and returns null.
	 */
	private String getProcessRunningInfo() {
		String result = null;
		CMDExecute cmdexe = new CMDExecute();
		try {
			String[] args = { "/system/bin/top", "-n", "1" };
			result = cmdexe.run(args, "/system/bin/");
		} catch (IOException ex) {
			Log.i("fetch_process_info", "ex=" + ex.toString());
		}
		return result;

	}

	class CMDExecute {
		/**
		 * synchronized on the CMDExecute instance, so calls on the same instance run one at a
		 * time.
		 */
		public synchronized String run(String[] cmd, String workdirectory)
				throws IOException {
			String result = "";
			try {
				ProcessBuilder builder = new ProcessBuilder(cmd);

				InputStream in = null;

				// With a null directory nothing runs and "" is returned.
				if (workdirectory != null) {
					builder.directory(new File(workdirectory));

					// Error output is merged, so error text ends up in the result too.
					builder.redirectErrorStream(true);
					Process process = builder.start();

					in = process.getInputStream();

					byte[] re = new byte[1024];
					int length;
					// Each chunk of up to 1024 bytes is decoded on its own with the default
					// charset and appended.
					while ((length = in.read(re)) != -1) {
						result = result + new String(re, 0, length);
					}
				}

				if (in != null) {
					in.close();
				}

			} catch (Exception ex) {
				// Any failure is printed, and whatever text was read so far is returned.
				ex.printStackTrace();
			}
			return result;
		}

	}

	/**
	 * Splits top output into lines and ignores them until a header containing "PID"; after that,
	 * each line without "PID" that splits on spaces into exactly nine columns is kept in PMUList.
	 * Returns the number of kept rows.
	 */
	private int parseProcessRunningInfo(String infoString) {
		boolean bIsProcInfo = false;
		
		// A process row must have this many columns to be kept; rows of any other width are
		// dropped.
		int Length_ProcStat = 9; 

		PMUList=new ArrayList<String[]>();
		String[] rows = infoString.split("[\n]+");
		for (int i = 0; i < rows.length; i++) {
			String tempString = rows[i];
			
			if (tempString.indexOf("PID") == -1) {
				if (bIsProcInfo) {
					// Trimming first stops leading spaces from producing an empty first column.
					String[] columns =tempString.trim().split("[ ]+"); 
					if (columns.length == Length_ProcStat) {
						PMUList.add(columns);
					}
				}
			} else {
				bIsProcInfo = true;
			}
		}

		return PMUList.size();
	}

	/**
	 * Column positions within a kept row: process name, CPU and resident memory.
	 */
	private static int INDEX_NAME = 8;
	private static int INDEX_CPU = 1;
	private static int INDEX_RSS = 5;

	/**
	 * Returns "CPU:x  Mem:y" for the first row whose name column equals procName, or "" if none
	 * matches. PMUList starts null, so a scan must have run first.
	 */
	public String getMemInfoByName(String procName) {

		String result = "";

		Iterator<String[]> iterator = PMUList.iterator();
		while (iterator.hasNext()) {
			String[] item = iterator.next();
			String tempString = item[INDEX_NAME];

			if (tempString == null)
			{ 
				continue;
				}

			if (tempString.equals(procName)) {
				result = "CPU:" + item[INDEX_CPU] + "  Mem:" + item[INDEX_RSS];
				break;
			}
		}

		return result;
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item ids 0 to 3 match the cases in onOptionsItemSelected.
        menu.add(0, 0, 0, "How To Use");
        menu.add(0, 1, 1, "Unkillable List");
        menu.add(0, 2, 2, "Options");
        menu.add(0, 3, 3, "More Apps");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent intent;
    	Uri uri;
        switch(item.getItemId()){
        	
        	case 0:
        		intent = new Intent(this, EpicTaskKillerReadMe.class);
        		intent.putExtra("PROGRAM", "MainReadMe");
        		startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, EpicTaskKillerIgnoreList.class);
        		startActivity(intent);
                break;
            case 2:
            	intent = new Intent(this, TaskKillerOptions.class);
        		startActivity(intent);
                break;
            case 3:
            	uri = Uri
				.parse("http://developer-apps.example/search/label/My%20Android%20Apps");
            	intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
                break;
            default:
        }
        return true;
    }

	

}
