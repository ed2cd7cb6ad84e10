package com.solsatra.android91.gand.glofta7nd;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

/**
 * Background check whether this app is in the foreground. doInBackground yields Boolean true only
 * when a running process named like this package has importance 100.
 */
final class ForegroundCheck extends AsyncTask
{
  private Boolean checkForeground(Context... paramArrayOfContext)
  {
    // Only the first Context is read, and its application context is used. An empty array throws.
    Context localContext = paramArrayOfContext[0].getApplicationContext();
    // A null process list is treated as not in the foreground, not as an error.
    List localList = ((ActivityManager)localContext.getSystemService("activity")).getRunningAppProcesses();
    if (localList != null)
    {
      String str = localContext.getPackageName();
      Iterator localIterator = localList.iterator();
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo;
      do
      {
        if (!localIterator.hasNext())
          return Boolean.valueOf(false);
        localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
      }
      // importance 100 is the foreground importance level
      while ((localRunningAppProcessInfo.importance != 100) || (!localRunningAppProcessInfo.processName.equals(str)));
      return Boolean.valueOf(true);
    }
    return Boolean.valueOf(false);
  }

  /**
   * Same test as doInBackground, but run synchronously on the caller's thread with the given
   * context.
   */
  private static boolean isAppInForeground(Context paramContext)
  {
    List localList = ((ActivityManager)paramContext.getSystemService("activity")).getRunningAppProcesses();
    if (localList != null)
    {
      String str = paramContext.getPackageName();
      Iterator localIterator = localList.iterator();
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo;
      do
      {
        if (!localIterator.hasNext())
          return false;
        localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
      }
      while ((localRunningAppProcessInfo.importance != 100) || (!localRunningAppProcessInfo.processName.equals(str)));
      return true;
    }
    return false;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // The params array must really be a Context[] for this cast to hold.
    Context localContext = ((Context[])paramArrayOfObject)[0].getApplicationContext();
    List localList = ((ActivityManager)localContext.getSystemService("activity")).getRunningAppProcesses();
    if (localList != null)
    {
      String str = localContext.getPackageName();
      Iterator localIterator = localList.iterator();
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo;
      do
      {
        if (!localIterator.hasNext())
          return Boolean.valueOf(false);
        localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
      }
      while ((localRunningAppProcessInfo.importance != 100) || (!localRunningAppProcessInfo.processName.equals(str)));
      return Boolean.valueOf(true);
    }
    return Boolean.valueOf(false);
  }
}
