/*
 * Runnable that opens the activity's soft keyboard with three strings from a JavaScript call,
 * carrying them over to the thread it is posted on.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

final class JsCallTask implements Runnable
{
    String first;
    String second;
    String third;
    GLiveJavascriptInterface jsInterface;

    JsCallTask( GLiveJavascriptInterface jsInterface, String first, String second, String third )
    {
        this.jsInterface = jsInterface;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void run()
    {
        jsInterface.activity.softKeyboard.show( first, second, third );
    }
}
