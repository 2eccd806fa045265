/*
 * Shows two spinners for the auto-kill options, how often to sweep and how hard to kill, and keeps
 * them in the AutoTaskKillerOptions SQLite table as rows keyed by TYPE FREQUENCY and SECURITY.
 * onCreate fills the spinners from the static Fmenu and Smenu labels. FrequencyInit and
 * SecurityInit then preselect them from the stored rows and set the hints, and only after that are
 * the listeners attached that write each new choice back. The stored VALUE is the label string
 * itself, which TaskKillerService maps to a sweep interval and kill threshold. On pause it
 * restarts whichever of this app's killer services is running and finishes.
 */
package unknown.EpicTaskKiller.com;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class TaskKillerOptions extends Activity
{
	/**
	 * Font size for the option titles, taken from the display metrics; the two hint texts use it
	 * minus 6.
	 */
	int TextSize ;
	TextView Tfrequency,Tsecurity;
	TextView TfrequencyHint,TsecurityHint;
	Spinner FSpinner ,SSpinner;
	DisplayMetrics dm;
	LinearLayout LButtonBarBot,LButtonBarBot2;

	/**
	 * Options database helper, reassigned by each Init method, so the listeners use the instance
	 * SecurityInit created; it is closed after every read or write, and the next
	 * getWritableDatabase call reopens it.
	 */
	private OptionDataBase OptionDB;
	private SQLiteDatabase DB;
	/**
	 * Labels are stored verbatim as FREQUENCY values, and their order must match
	 * TaskKillerService.FREQUENCY_MS index for index, e.g. "5 mins" at index 1 maps to 300000 ms;
	 * renaming or reordering them makes stored rows stop matching.
	 */
	static String [] Fmenu ={"30 mins","5 mins","1 mins","Real Time"};
	/**
	 * SECURITY labels; TaskKillerService treats "Low" (index 1) as kill idle processes only, while
	 * any other value keeps the threshold chosen by LEVEL.
	 */
	static String [] Smenu ={"High","Low"};
	public void onCreate(Bundle savedInstanceState) 
	{	   
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_killer_options);
		dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); //set context related information 
		TextSize = MyFunctions.SetTextSize(dm, 24, 2);

		Tfrequency = (TextView)findViewById(R.id.taskKiller_options_Tfrequency);
		Tsecurity = (TextView)findViewById(R.id.taskKiller_options_TSecurity);
		TfrequencyHint = (TextView)findViewById(R.id.taskKiller_options_TfrequencyHint);
		TsecurityHint = (TextView)findViewById(R.id.taskKiller_options_TSecurityHint);
		Tfrequency.setTextSize(TextSize);
		Tsecurity.setTextSize(TextSize);
		
		TfrequencyHint.setTextSize(TextSize-6);
		TsecurityHint.setTextSize(TextSize-6);
		//Spinner 設置
		FSpinner = (Spinner)findViewById(R.id.taskKiller_options_Fspinner);
		ArrayAdapter<String> Fadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Fmenu);
		Fadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		FSpinner.setAdapter(Fadapter);

		SSpinner = (Spinner)findViewById(R.id.taskKiller_options_Tspinner);
		ArrayAdapter<String> Sadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Smenu);
		Sadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SSpinner.setAdapter(Sadapter);


		// The Init calls must run before the listeners are attached: they create OptionDB, which
		// the listeners dereference, and they set the stored position first.
		FrequencyInit();//一開始詢問SQLITE 目前的設置
		SecurityInit();
		FSpinner.setOnItemSelectedListener(FrequencySL);
		SSpinner.setOnItemSelectedListener(SecuritySL);
	}




	/**
	 * Writes the chosen frequency label into the FREQUENCY row and shows the matching hint;
	 * positions 0 to 3 follow Fmenu order.
	 */
	AdapterView.OnItemSelectedListener FrequencySL = new AdapterView.OnItemSelectedListener()//需設置 Spinner 才能存起來設置
	{
		public void onItemSelected(AdapterView<?> adapterView, View v, int position,
				long id) 
		{   
			DB = OptionDB.getWritableDatabase();
			ContentValues CV = new ContentValues();
			switch(position)
			{
			case 0:
				CV.put("VALUE", Fmenu[0]);
				TfrequencyHint.setText("   Kill apps every 30mins.");
				break;
			case 1:
				CV.put("VALUE", Fmenu[1]);
				TfrequencyHint.setText("   Kill apps every 5mins.");
				break;
			case 2:
				CV.put("VALUE", Fmenu[2]);
				TfrequencyHint.setText("   Kill apps every 1mins.");
				break;
			case 3:
				CV.put("VALUE", Fmenu[3]);
				TfrequencyHint.setText("   Kill apps in real time. (suggested)");
				break;
			}
			// update rewrites VALUE only in a row whose TYPE is already FREQUENCY; it adds no row
			// when none exists, and the returned row count is not checked.
			DB.update("AutoTaskKillerOptions", CV, "TYPE=?",new String [] { "FREQUENCY"});
			// Closing here means each new selection opens the database again through
			// getWritableDatabase.
			OptionDB.close();

		}

		public void onNothingSelected(AdapterView<?> adapterView)
		{
			Toast.makeText(TaskKillerOptions.this, "You don't select anything", Toast.LENGTH_LONG).show();
		}
	}; 

	/**
	 * Same pattern as FrequencySL for the SECURITY row: position 0 stores "High", position 1
	 * stores "Low".
	 */
	AdapterView.OnItemSelectedListener SecuritySL = new AdapterView.OnItemSelectedListener()//需設置 Spinner 才能存起來設置
	{
		public void onItemSelected(AdapterView<?> adapterView, View v, int position,
				long id) 
		{   
			DB = OptionDB.getWritableDatabase();
			ContentValues CV = new ContentValues();

			switch(position)
			{
			case 0:
				CV.put("VALUE",Smenu [0]);
				TsecurityHint.setText("   Kill background and idle apps.");
				break;
			case 1:
				CV.put("VALUE",Smenu [1]);
				TsecurityHint.setText("   Kill idle apps only.");
				break;
			}
			DB.update("AutoTaskKillerOptions", CV, "TYPE=?",new String [] { "SECURITY"});
			OptionDB.close();
		}

		public void onNothingSelected(AdapterView<?> adapterView)
		{
			Toast.makeText(TaskKillerOptions.this, "You don't select anything", Toast.LENGTH_LONG).show();
		}
	}; 

	/**
	 * Reads the FREQUENCY row and moves the spinner to the position whose label equals the stored
	 * VALUE, setting its hint. With no row it falls back to Real Time (position 3); a stored value
	 * equal to no label leaves the spinner and hint as they were.
	 */
	public void FrequencyInit()
	{//onCreat 詢問SQLITE 目前的設置
		OptionDB = new OptionDataBase(TaskKillerOptions.this);
		DB = OptionDB.getReadableDatabase();
		Cursor c = DB.query("AutoTaskKillerOptions",new String[] {"TYPE","VALUE"},"TYPE='FREQUENCY'", null, null, null, null);
		if(c.getCount()!=0)//有設定
		{
			// Only the first row is read if several FREQUENCY rows exist.
			c.moveToFirst();
			if(c.getString(1).equals(Fmenu[0]))
			{
				FSpinner.setSelection(0);
				TfrequencyHint.setText("   Kill apps every 30mins.");
			}
			else if(c.getString(1).equals(Fmenu[1]))
			{
				FSpinner.setSelection(1);
				TfrequencyHint.setText("   Kill apps every 5mins.");
			}
			else if(c.getString(1).equals(Fmenu[2]))
			{
				FSpinner.setSelection(2);
				TfrequencyHint.setText("   Kill apps every 1mins.");
			}
			else if(c.getString(1).equals(Fmenu[3]))
			{
				FSpinner.setSelection(3);
				TfrequencyHint.setText("   Kill apps in real time. (suggested)");
			}

		}
		else //沒設定 內定
			FSpinner.setSelection(3);
		c.close();
		OptionDB.close();
	}

	/**
	 * Mirror of FrequencyInit for the SECURITY row; with no row the default is High, position 0.
	 */
	public void SecurityInit()
	{//onCreat 詢問SQLITE 目前的設置
		OptionDB = new OptionDataBase(TaskKillerOptions.this);
		DB = OptionDB.getReadableDatabase();
		Cursor c = DB.query("AutoTaskKillerOptions",new String[] {"TYPE","VALUE"},"TYPE='SECURITY'", null, null, null, null);
		if(c.getCount()!=0)//有設定
		{
			c.moveToFirst();
			if(c.getString(1).equals(Smenu[0]))
			{
				SSpinner.setSelection(0);
				TsecurityHint.setText("   Kill background and idle apps.");
			}
			else if(c.getString(1).equals(Smenu[1]))
			{
				SSpinner.setSelection(1);
				TsecurityHint.setText("   Kill idle apps only.");
			}
		}
		else //沒設定 內定
			SSpinner.setSelection(0);
		c.close();
		OptionDB.close();
	}

	/**
	 * Stops the middle-level service and posts a Service Stop notification whose tap opens
	 * EpicTaskKiller, reusing that activity if it is already on top (FLAG_ACTIVITY_SINGLE_TOP).
	 */
	public void StopKillerMiddleService()
	{
		Intent ServiceStopIntent = new Intent(TaskKillerOptions.this, TaskKillerMiddleService.class);
		stopService(ServiceStopIntent);

		Intent notifyStopIntent = new Intent(TaskKillerOptions.this,EpicTaskKiller.class);
		notifyStopIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appStopIntent = PendingIntent.getActivity(TaskKillerOptions.this, 0, notifyStopIntent, 0);
		Notification StopNoti = new Notification();
		StopNoti.icon = R.drawable.killer;
		StopNoti.tickerText = "Stop Service";
		StopNoti.setLatestEventInfo(TaskKillerOptions.this, "Auto Task Killer", "Service Stop", appStopIntent);
		NotificationManager nm = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		// Notification id 0 is shared by all four start and stop methods, so each call replaces
		// the previous status notification; a stop followed at once by a start leaves only
		// "Service is running".
		nm.notify(0, StopNoti);
	}
	
	public void StartKillerMiddleService()
	{
		Intent ServiceStartIntent = new Intent(TaskKillerOptions.this, TaskKillerMiddleService.class);
		// LEVEL is the same extra key TaskKillerService reads in onStart to pick its kill
		// threshold.
		ServiceStartIntent.putExtra("LEVEL", "MIDDLE");
		startService(ServiceStartIntent);
		Toast.makeText(this, "Restart Middle Level Service", Toast.LENGTH_SHORT).show();
		Intent notifyStartIntent = new Intent(TaskKillerOptions.this,EpicTaskKiller.class);
		notifyStartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appStartIntent = PendingIntent.getActivity(TaskKillerOptions.this, 0, notifyStartIntent, 0);
		Notification StartNoti = new Notification();
		StartNoti.icon = R.drawable.killer;
		StartNoti.tickerText = "Start Service";
		StartNoti.setLatestEventInfo(TaskKillerOptions.this, "Auto Task Killer", "Service is running", appStartIntent);
		NotificationManager nm = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		nm.notify(0, StartNoti);
	}
	/**
	 * Same as StopKillerMiddleService, for TaskKillerHighService.
	 */
	public void StopKillerHighService()
	{
		Intent ServiceStopIntent = new Intent(TaskKillerOptions.this, TaskKillerHighService.class);
		stopService(ServiceStopIntent);

		Intent notifyStopIntent = new Intent(TaskKillerOptions.this,EpicTaskKiller.class);
		notifyStopIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appStopIntent = PendingIntent.getActivity(TaskKillerOptions.this, 0, notifyStopIntent, 0);
		Notification StopNoti = new Notification();
		StopNoti.icon = R.drawable.killer;
		StopNoti.tickerText = "Stop Service";
		StopNoti.setLatestEventInfo(TaskKillerOptions.this, "Auto Task Killer", "Service Stop", appStopIntent);
		NotificationManager nm = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		nm.notify(0, StopNoti);
	}
	
	/**
	 * Counterpart of StartKillerMiddleService that starts TaskKillerHighService with LEVEL HIGH.
	 */
	public void StartKillerHighService()
	{
		Intent ServiceStartIntent = new Intent(TaskKillerOptions.this, TaskKillerHighService.class);
		ServiceStartIntent.putExtra("LEVEL", "HIGH");
		startService(ServiceStartIntent);
		Toast.makeText(this, "Restart High Level Service", Toast.LENGTH_SHORT).show();
		Intent notifyStartIntent = new Intent(TaskKillerOptions.this,EpicTaskKiller.class);
		notifyStartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appStartIntent = PendingIntent.getActivity(TaskKillerOptions.this, 0, notifyStartIntent, 0);
		Notification StartNoti = new Notification();
		StartNoti.icon = R.drawable.killer;
		StartNoti.tickerText = "Start Service";
		StartNoti.setLatestEventInfo(TaskKillerOptions.this, "Auto Task Killer", "Service is running", appStartIntent);
		NotificationManager nm = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		nm.notify(0, StartNoti);
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		String pkgName=getPackageName();
		ActivityManager am = (ActivityManager) getSystemService(TaskKillerOptions.ACTIVITY_SERVICE);
		// Only up to 30 running services are returned and examined.
		List<ActivityManager.RunningServiceInfo> ListServiceInfo = am.getRunningServices(30);
		// restart the running killer service so it picks up the new options
		if(EpicTaskKiller.isServiceStarted== true)
		{
			for (int i = 0; i < ListServiceInfo.size(); i++)
			{
				// The loop stops at the first running service from this package, whichever class
				// it is; if that one is neither killer service, nothing is restarted.
				if (pkgName.equals(ListServiceInfo.get(i).service.getPackageName()))
				{
					if(ListServiceInfo.get(i).service.getClassName().equals("unknown.EpicTaskKiller.com.TaskKillerMiddleService"))
					{
						// Stop then start, so the service is launched again after the options just
						// saved.
						StopKillerMiddleService();
						StartKillerMiddleService();
					}
					else if(ListServiceInfo.get(i).service.getClassName().equals("unknown.EpicTaskKiller.com.TaskKillerHighService"))
					{
						StopKillerHighService();
						StartKillerHighService();
					}
					break;
				}
			}
		}
		
		// Any pause, not only leaving with Back, finishes this activity.
		this.finish();
		
	}

}
