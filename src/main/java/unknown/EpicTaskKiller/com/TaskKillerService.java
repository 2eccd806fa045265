/*
 * Runs a repeating sweep that kills non-system app processes whose importance value reaches a
 * threshold. onStart picks the threshold from the LEVEL extra (MIDDLE or absent gives background,
 * HIGH gives service) and then reads AutoTaskKillerOptions. There FREQUENCY sets the sweep
 * interval and SECURITY Low narrows the threshold to empty processes. AutoKiller, posted on the
 * handler, lists running processes, resolves each to an installed application through
 * getApplicationInfo, restarts matching packages and reposts itself until onDestroy removes it.
 */
package unknown.EpicTaskKiller.com;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class TaskKillerService extends Service
{
     private Handler handler =new Handler();
     private ActivityManager am;
     /**
      * Minimum importance a process needs to be killed; larger importance values mean less
      * important processes, so a lower threshold kills more.
      */
     int threshold;
     // Time between sweeps, set from the stored FREQUENCY in onStart
     int frequency;
     // Milliseconds between sweeps for each TaskKillerOptions.Fmenu entry
     static final int[] FREQUENCY_MS = { 30 * 60 * 1000, 5 * 60 * 1000, 60 * 1000, 3000 };
     
     static String Level;
     List<ActivityManager.RunningAppProcessInfo> ListAppProcessInfo ;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
    @Override
    public void onStart(Intent intent, int startId)
    {
         // The first sweep runs 3 s after onStart whatever the frequency; the handler posts to
         // this same thread, so the options below are loaded before it fires.
         handler.postDelayed(AutoKiller,3000);
         super.onStart(intent, startId);
         
        if(intent.getExtras()!= null)
        {
		     Bundle b = intent.getExtras();
		     if(b.getString("LEVEL").equals("MIDDLE"))
		     {
		    	 // IMPORTANCE_BACKGROUND (400) selects background and empty processes.
		    	 threshold =ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		    	 Level ="MIDDLE";
		    	 Log.e("MIDDLE",""+b.getString("LEVEL"));
		     }
		     else if(b.getString("LEVEL").equals("HIGH"))
		     {
		    	 // IMPORTANCE_SERVICE (300) also selects processes hosting services.
		    	 threshold =ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
		    	 Level ="HIGH";
		    	 Log.e(" HIGH",""+b.getString("LEVEL"));
		     }
		     else//default
		     {
		    	 Level ="MIDDLE";
		    	 threshold =ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		     }
        }
        else
        {
        	threshold =ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
	    	Level ="MIDDLE";
	    	Log.e(" intent.getExtras()== null","5555");
        }

        // The stored options: FREQUENCY sets the time between sweeps ("Real Time" or no row,
        // 3 s), SECURITY "Low" kills idle processes (importance 500 and above) only.
        frequency = 3000;
        OptionDataBase OptionDB = new OptionDataBase(this);
        Cursor c = OptionDB.getReadableDatabase().query("AutoTaskKillerOptions", new String[] { "TYPE", "VALUE" }, null, null, null, null, null);
        while (c.moveToNext())
        {
        	// A label not in Fmenu gives -1 and keeps the 3 s default; e.g. "5 mins" is index 1,
        	// so frequency becomes 300000 ms.
        	int f = Arrays.asList(TaskKillerOptions.Fmenu).indexOf(c.getString(1));
        	if (c.getString(0).equals("FREQUENCY") && f >= 0)
        		frequency = FREQUENCY_MS[f];
        	else if (c.getString(0).equals("SECURITY") && c.getString(1).equals(TaskKillerOptions.Smenu[1]))
        		threshold = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
        }
        c.close();
        OptionDB.close();
    }
       

    @Override
    public void onDestroy()
    {
         // Removes the pending sweep so no more kills run after the service stops.
         handler.removeCallbacks(AutoKiller);
         super.onDestroy();
    }
    
    private Runnable AutoKiller  = new Runnable()
    {
         int i =0;
         public void run()
         {
           	  am =(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
           	  ListAppProcessInfo =  am.getRunningAppProcesses();
           	  for(i=0;i<ListAppProcessInfo.size();i++)
           	  {
           		  ActivityManager.RunningAppProcessInfo ProcessInfo =ListAppProcessInfo.get(i);
           		  // Each lookup scans all installed applications, so one sweep costs running
           		  // processes times installed apps.
           		  ApplicationInfo AppInfo = getApplicationInfo(ProcessInfo.processName);
           	      // only non-system apps at or below the importance threshold
           	      if(AppInfo!=null && ProcessInfo.uid >Process.FIRST_APPLICATION_UID && ProcessInfo.importance>= threshold )
           	      {
           	    	  am.restartPackage(AppInfo .packageName );
           	      }
           	  }
           	
           	  Log.e("threshold:",""+threshold);
              // Reschedules itself at the stored frequency until onDestroy removes it.
              handler.postDelayed(this, frequency);
         }
    };
   
    /**
     * Returns the first installed application whose processName or packageName equals AppName, or
     * null; GET_UNINSTALLED_PACKAGES also lists apps removed with their data kept.
     */
    public ApplicationInfo getApplicationInfo(String AppName)
    {
           PackageManager pm = getApplicationContext().getPackageManager();
           List<ApplicationInfo> allAppList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
           pm.getInstalledPackages(0);
           for (ApplicationInfo info : allAppList)
           {
	             if (AppName .equals(info.processName) || AppName .equals(info.packageName) )
	             {
	               return info;
	             }
           }
           return null;
    }
    

}
