package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * The game's push notifications: signs the player in to the push server (offline with a random
 * credential, online with the player's account), sends and deletes pushes, and hands each result
 * to the listener on the main thread. Callback types: 0 offline login, 1 online login, 2 send push,
 * 3 delete push, 4 a push that opened the game.
 */
public class C2DMAndroidUtils {
    /**
     * Receives every task's result on the main thread; the game sets it.
     */
    public interface ResultListener {
        void onResult(int type, int result, Bundle data);
    }

    public static ResultListener listener;
    static WeakReference<Context> contextRef;
    static C2DMAndroidUtils instance;
    // Set from res/values/settings_push.xml by init.
    static String serverUrl;
    // Slot 0 after a failed offline login, slot 1 after a failed online login: a token from an
    // earlier offline login is still stored.
    static boolean[] fallbackToStoredToken = new boolean[2];

    public static void init(Context context) {
        contextRef = new WeakReference<Context>(context);
        serverUrl = context.getString(R.string.push_server_url);
        instance = new C2DMAndroidUtils();
    }

    public static void OfflineLogin() {
        new OfflineLoginTask(instance).execute(new Bundle());
    }

    public static void OnlineLogin(String userId, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("j_user_id", userId);
        bundle.putString("j_user_pass", password);
        new OnlineLoginTask(instance).execute(bundle);
    }

    public static void SendPush(String userId, String label, String body, String delay, String token, String extra, String requestId) {
        Bundle bundle = new Bundle();
        bundle.putString("j_user_id", userId);
        bundle.putString("j_label", label);
        bundle.putString("j_body", body);
        bundle.putString("j_delay", delay);
        bundle.putString("j_token", token);
        bundle.putString("j_extra", extra);
        bundle.putString("j_request", requestId);
        new SendPushTask(instance).execute(bundle);
    }

    public static void DeletePush(String pushId) {
        Bundle bundle = new Bundle();
        bundle.putString("j_push_id", pushId);
        new DeletePushTask(instance).execute(bundle);
    }

    /**
     * A notification that opens the game brings the push's extras; they go to the listener as
     * callback 4.
     */
    public static void onNewIntent(Intent intent) {
        if (instance != null && intent != null && intent.getExtras() != null) {
            instance.postCallbackWithData(4, 0, intent.getExtras());
        }
    }

    static boolean isEmptyOrNull(String text) {
        return text == null || text.length() == 0;
    }

    static String getRandomCredential() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The access token for the user, or null when the server refuses the credentials.
     */
    static String GetJanusToken(String userId, String password, String credentialType) {
        return post("/token", param("user", userId) + "&" + param("pass", password) + "&" + param("type", credentialType));
    }

    static int SetOfflineUserCredential(String userId, String token) {
        return setCredential(userId, token, "RandomUserID", "RandomUserToken");
    }

    static int SetOnlineUserCredential(String userId, String token) {
        return setCredential(userId, token, "UserID", "UserToken");
    }

    // Registers the user with the push server and keeps the pair once the server accepts it.
    private static int setCredential(String userId, String token, String idKey, String tokenKey) {
        if (post("/credential", param("user", userId) + "&" + param("token", token)) == null) {
            return -1;
        }
        SharedPreferences.Editor editor = Prefs.get((Context) contextRef.get()).edit();
        editor.putString(idKey, userId);
        editor.putString(tokenKey, token);
        editor.commit();
        return 0;
    }

    /**
     * The id the server gave the push, or null when it was not accepted.
     */
    static String sendPushToServer(String userId, String label, String body, String delay, String token, String extra) {
        return post("/push", param("user", userId) + "&" + param("label", label) + "&" + param("body", body) + "&" + param("delay", delay) + "&" + param("token", token) + "&" + param("extra", extra));
    }

    static int deletePushFromServer(String pushId) {
        return post("/delete", param("id", pushId)) == null ? -1 : 0;
    }

    private static String param(String name, String value) {
        try {
            return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return name + "=";
        }
    }

    // The reply body, or null on any failure or a status other than 200.
    private static String post(String path, String params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] { new DefaultTrustManager() }, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int count; (count = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    final void postCallback(int type, int result) {
        this.postCallbackWithData(type, result, null);
    }

    final void postCallbackWithData(final int type, final int result, final Bundle data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(type, result, data);
                }
            }
        });
    }
}
