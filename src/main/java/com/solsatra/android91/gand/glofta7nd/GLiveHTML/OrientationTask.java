/*
 * Background job that loads the server's settings for this device and game and applies them. It
 * fills the settings URL placeholders with device id, language, maker and model, OS release and
 * game code, splits the reply into lines, and reads Portrait and Landscape flags plus Icon and
 * Header image addresses. Images are downloaded into static fields of GLLiveActivity and cached
 * once as PNG files, and the two flags then choose the requested orientation and layoutMode. When
 * landscape layout is chosen, the web view is reset to full size on the UI thread.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;

import com.solsatra.android91.gand.glofta7nd.GLUtils.Device;
import com.solsatra.android91.gand.glofta7nd.GLUtils.NetConstants;
import com.solsatra.glf.GL2JNIActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

final class OrientationTask implements Runnable
{
GLLiveActivity _this;

   OrientationTask(GLLiveActivity _this)
   {
       this._this = _this;
   }
    public void run()
    {
        Locale loc = Locale.getDefault();
        String lang = loc.getLanguage().toUpperCase();
        String udid = Device.getDeviceId();
        // All spaces are removed from the finished URL, including any inside the maker or model
        // name, so "Maker_Model 2" becomes "Maker_Model2".
        String response = GLLiveActivity.getHttpResponse(GLLiveActivity.settingsUrl.replace("UDID", udid )
                .replace("LANG",lang)
                .replace("DEVICE_ANDROID",Build.MANUFACTURER+"_"+ Build.MODEL)
                .replace("FIRMWARE_ANDROID", Build.VERSION.RELEASE)
                .replace("GGI_GAME", GLLiveActivity.ggiGame).replaceAll(" ", ""));
        if (response == null)
        {
            // With no reply, this text matches none of the prefixes, so both flags stay false and
            // no images load.
            response = "null | no response | no connection";
        }
        // Dropping the "Orientation:" header line and all spaces turns a line like "Portrait: YES"
        // into "Portrait:YES" for the prefix tests below.
        response = response.replace("Orientation:\n", "");
        response = response.replaceAll(" ", "");
        String[] params = response.split("\n");
        // Both start false: a missing line counts as NO, a value other than YES or NO keeps the
        // current setting, and the last YES or NO line for a key wins.
        boolean falsePortrait = false; // portrait/landscape allowed by the response
        boolean falseLandscape = false;

        for (int p = 0; p < params.length; p++)
        {
            if(params[p].startsWith("Portrait:"))
            {
                if(params[p].replace("Portrait:", "").equals("NO"))
                {
                    falsePortrait = false;
                }
                else
                    if (params[p].replace("Portrait:", "").equals("YES"))
                    {
                        falsePortrait = true;
                    }
            }
            else
                if(params[p].startsWith("Landscape:"))
                {
                    if(params[p].replace("Landscape:", "").equals("NO"))
                    {
                        falseLandscape = false;
                    }
                    else
                            if(params[p].replace("Landscape:", "").equals("YES"))
                    {
                        falseLandscape = true;
                    }
                }
                else
                    if(params[p].startsWith("Icon:"))
                    {
                        // The image is fetched on this thread and kept in the static field even
                        // when caching it fails.
                        GLLiveActivity.iconBitmap = GLLiveActivity.fetchImage(params[p].replace("Icon:",""));
                        try // Save icon in the cache directory
                        {
                            if (GLLiveActivity.iconBitmap != null)
                            {
                                File iconFile = null;
                                File directory = _this.getCacheDir();
                                iconFile = new File(directory, "GLIcon.png");
                                // An existing GLIcon.png is left as it is, so the cached file
                                // holds the first icon saved, not necessarily the latest download.
                                if ( !iconFile.exists() )
                                {
                                    FileOutputStream f = new FileOutputStream(iconFile);
                                    boolean saved = false;
                                    try
                                    {
                                        saved = GLLiveActivity.iconBitmap.compress( Bitmap.CompressFormat.PNG, NetConstants.COMPRESS_QUALITY, f );
                                    }
                                    finally
                                    {
                                        // The stream is closed even if compress throws; a failed
                                        // compress or close deletes the partial file so a later
                                        // run can try again.
                                        try { f.close(); } catch (IOException e) { saved = false; }
                                        if (!saved)
                                        {
                                            iconFile.delete();
                                        }
                                    }
                                }
                            }
                        }
                        catch(Exception ex) { }
                    }
                    else
                        if(params[p].startsWith("Header:"))
                        {
                            // Handled like the icon, with GLHeader.png as the cache file.
                            GLLiveActivity.headerBitmap = GLLiveActivity.fetchImage(params[p].replace("Header:", ""));
                            try // Save header in the cache directory
                            {
                                if (GLLiveActivity.headerBitmap != null)
                                {
                                    File iconFile = null;
                                    File directory = _this.getCacheDir();
                                    iconFile = new File(directory, "GLHeader.png");
                                    if ( !iconFile.exists() )
                                    {
                                        FileOutputStream f = new FileOutputStream(iconFile);
                                        boolean saved = false;
                                        try
                                        {
                                            // Quality 100 equals NetConstants.COMPRESS_QUALITY
                                            // used for the icon; the PNG format ignores the
                                            // quality setting.
                                            saved = GLLiveActivity.headerBitmap.compress( Bitmap.CompressFormat.PNG, 100, f );
                                        }
                                        finally
                                        {
                                            try { f.close(); } catch (IOException e) { saved = false; }
                                            if (!saved)
                                            {
                                                iconFile.delete();
                                            }
                                        }
                                    }
                                }
                            } catch(Exception ex) { }
                        }
        }
        // Both allowed: the sensor picks the rotation and layoutMode records landscape.
        if (falseLandscape && falsePortrait)
        {
            _this.layoutMode = NetConstants.ORIENTATION_LANDSCAPE;
            _this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        else if (!falseLandscape && falsePortrait)
        {
            // Portrait only: the screen is locked to portrait and layoutMode records portrait.
            _this.layoutMode = NetConstants.ORIENTATION_PORTRAIT;
            _this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (falseLandscape && !falsePortrait)
        {
            // Landscape only gives the same result as neither allowed: layoutMode 0 and the
            // orientation in GL2JNIActivity.requestCode on SDK 9 and up, or fixed landscape on
            // older versions.
            _this.layoutMode = 0;
            if (Build.VERSION.SDK_INT >= 9)
            {
                _this.setRequestedOrientation(GL2JNIActivity.requestCode);
            }
            else
            {
                _this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        else
        {
            // Reached when neither flag is true, including when there was no reply.
            _this.layoutMode = 0;
            if (Build.VERSION.SDK_INT >= 9)
            {
                _this.setRequestedOrientation(GL2JNIActivity.requestCode);
            }
            else
            {
                _this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Only the both-allowed case resets the web view layout; the change is posted so that it
        // runs on the UI thread.
        if (_this.layoutMode == NetConstants.ORIENTATION_LANDSCAPE)
        {
            GLLiveActivity.instance.runOnUiThread(new LayoutResetTask(this));
        }
    }
}
