/*
 * Background job that asks the check-login URL, filled with the device id and upper-case language
 * code, for a popup message and icon. A reply of the form message__url has its icon fetched on
 * this thread, and PopupShowTask then shows the message and bitmap on the UI thread.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.solsatra.android91.gand.glofta7nd.GLUtils.Device;

import java.util.Locale;

final class IconLoadTask implements Runnable
{
    Activity act;
    RelativeLayout source;

    IconLoadTask( Activity act, RelativeLayout source)
    {
        this.act = act;
        this.source = source;
    }

    public void run()
    {
        String lang = Locale.getDefault().getLanguage().toUpperCase();
        String iconInfo = GLLiveActivity.getHttpResponse(GLLiveActivity.checkLoginUrl.replace("UDID", Device.getDeviceId())
                .replace("LANG",lang));

        if (iconInfo == null)
        {
            // A failed request is treated like the server's "0" reply, which means no popup.
            iconInfo = "0";
        }
        // We remove the end of line from the response
        iconInfo = iconInfo.replaceAll("\n", "");

        if(!iconInfo.equals("0"))
        {
            String[] info = iconInfo.split("__");

            // If we have splitted the string in 2 parts we have the icon
            if (info.length == 2)
            {
                String message = info[0];
                String url = info[1];
                // Spaces and any "Icon:" label are stripped so only the address is fetched.
                url = url.replaceAll(" ", "");
                url = url.replaceAll("Icon:", "");

                Bitmap ico = GLLiveActivity.fetchImage(url);
                act.runOnUiThread(new PopupShowTask(this , message, ico));
            }
        }
    }

}
