/*
 * Exposes the platform SDK to the host app through one class: most static methods forward their
 * arguments straight to the ImageLoader singleton, and the instance methods check preconditions
 * first. Many instance methods return -11 when ImageLoader reports no login and -5 for bad
 * arguments. Before starting an asynchronous call, flows wrap the caller's listener in a callback
 * object built with this facade, such as BuyCallback, LoginCallback or RechargeCheckListener, so
 * the callback can reach the facade later. State is shared through static singletons (ImageLoader,
 * BalanceManager, StatisticsReporter, static listener slots) plus two instance fields. The
 * application context stored by initialize is needed before the message service can start or stop,
 * and shutdown clears it. Portrait helpers build cache paths under external storage and write
 * bundled default images there when no cached file exists.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSAppPromotionActivity;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.service.NdNewMessageNotification;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Singleton facade: the constructor is private and getInstance creates the single instance on
 * first use, so the instance fields below are shared by every caller.
 */
public class SdkFacade {
    /**
     * Application context saved by initialize; it stays null before initialize succeeds and again
     * after shutdown, and while null both message-service methods return without doing anything.
     */
    private Context          context;
    /**
     * Holds at most one timer task; startTimer cancels and drops the previous one before it
     * creates a new one.
     */
    private PendingTask      pendingTask;
    private static SdkFacade instance = null;

    private SdkFacade()
    {
    }
    
    /**
     * Forwards the action code, parameters and listener unchanged and returns whatever int
     * ImageLoader returns.
     */
    public static int execute(int action, HashMap hashMap, Context context, final NdCallbackListener callbackListener)
    {
        return ImageLoader.getInstance().execute(action, hashMap, context, callbackListener);
    }

    /**
     * Opens the promotion activity; the listener's messenger is attached as the
     * "nd_promotion_notify" extra only when a listener is given. The method returns 0 whether or
     * not the start succeeds.
     */
    public static int showExitPromotion(Context context, NdMiscCallbackListener.ExitPromotionNotify listener)
    {
        Intent intent = new Intent();
        intent.setClass(context, SNSAppPromotionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(listener != null)
        {
            intent.putExtra("nd_promotion_notify", listener.messenger);
        }
        context.startActivity(intent);
        return 0;
    }
    
    public static int loginWithListener(Context context,
            NdMiscCallbackListener.OnLoginProcessListener loginProcessListener)
    {
        // A null listener leaves any listener registered earlier in place instead of clearing it.
        if(loginProcessListener != null)
        {
            NdMiscCallbackListener
                    .setOnLoginProcessListener(loginProcessListener);
        }
        // Records the statistic pair (1, -12) before the login page opens; startRelogin,
        // loginAsGuest and loginWithAccount record the same pair before they start a login.
        StatisticsReporter.report(1, -12);
        ActivityLauncher.launch(context, -1, 1015, null);
        return 0;
    }
    
    /**
     * Pays without a progress listener and with clearListener true. In launchPayFlow that flag
     * decides whether the pay-after-recharge extra is set when the balance is too low.
     */
    private int pay(NdBuyInfo buyInfo, Context context)
    {
        return payWithOptions(buyInfo, context, null, true);
    }
    
    /**
     * Same as pay but passes the caller's listener and clearListener false, so a low balance
     * removes the pay-after-recharge extra and records -18003.
     */
    private int payWithListener(NdBuyInfo buyInfo, Context context,
            NdMiscCallbackListener.OnPayProcessListener listener)
    {
        return payWithOptions(buyInfo, context, listener, false);
    }
    
    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static SdkFacade getInstance()
    {
        if (instance == null)
            instance = new SdkFacade();
        return instance;
    }
    
    /**
     * Builds the cache path from the three parts and returns it only if external storage is
     * mounted and a non-empty regular file exists there; otherwise returns null. For example
     * ("abc", 2, "xyz") checks <storage root>/ndcommplatform/icon/portrait/abc_2_xyz.
     */
    public static String findPortraitFile(String originalPath, int loadType, String iconLocalPath)
    {
        String fullPath = resolvePortraitPath(originalPath, loadType, iconLocalPath);
        return isFileReady(fullPath) ? fullPath : null;
    }
    
    public static void setAppId(int appId)
    {
        ImageLoader.getInstance().setAppId(appId);
    }

    public static void requestInfo(int param, Context context, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().queryInfo(param, context, callbackListener);
    }
    
    /**
     * Wraps the refresh in a RefreshCallback that holds this facade, the context and the
     * storePassword flag; access$4200 has the same body for callers outside this class.
     */
    private void refreshSession(int accountType, Context context, boolean storePassword)
    {
        RefreshCallback callback = new RefreshCallback(this, context,  storePassword);
        ImageLoader.getInstance().refreshSession(accountType, context, callback);
    }
    
    public static void queryPagedList(int cmd, NdPagination pagination,
            Context context, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().queryPagedList(cmd, pagination, context, callbackListener);
    }
    
    /**
     * Only reorders the arguments, putting context first as DownloadHelper.show expects.
     */
    public static void showMessage(int bubbleId, String message, int duration, int flag, Context context)
    {
       DownloadHelper.show(context, bubbleId, message, duration, flag);
    }

    public static void queryPagedResult(int cmd, String appVersion, int flag, int loadType, NdPagination pagination,
            Context context, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().queryPagedResult(cmd, appVersion, flag, loadType, pagination, context, callbackListener);
    }
    
    public static void submitRequest(int cmd, String serial, int bubbleId, String itemId,
            Context context, final NdCallbackListener l)
    {
        ImageLoader.getInstance().submitRequest(cmd, serial, bubbleId, itemId, context, l);
    }
    
    public static void requestWithString(int cmd, String value, Context context, NdCallbackListener l)
    {
        ImageLoader.getInstance().requestWithString(cmd, value, context, l);
    }
    
    public static void requestItem(Context ctx, int flag, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().requestItem(ctx, flag, callbackListener);
    }
    
    /**
     * A null bitmap sends a null byte array. Otherwise the bitmap is encoded to PNG in memory; PNG
     * is lossless, so the quality value 100 has no effect on the bytes.
     */
    public static void shareToThirdPlatform(Context ctx, String path, Bitmap bitmap)
    {
        byte[] arrybyte = null;
        if (bitmap != null)
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            arrybyte = outputStream.toByteArray();
        }
        ThirdAccountBindContent.openWithPhoto(path, arrybyte, ctx);
    }
    
    void startRelogin(Context context, boolean autoLoginByAccountStorage)
    {
        // Fixed order: flush statistics, clear ImageLoader state, record (1, -12), then log in
        // with a ProcessContext that carries this facade and the auto-login flag. The
        // empty-account fallback in loginWithAccount uses the same flush, clear, report order.
        StatisticsReporter.flush();
        ImageLoader.getInstance().clearState();
        StatisticsReporter.report(1, -12);
        ProcessContext processContext = new ProcessContext(this,
                context, autoLoginByAccountStorage);
        ImageLoader.getInstance().login(context, processContext);
    }
    
    public static void setBackgroundListener(NdMiscCallbackListener.OnPlatformBackground platformBackground)
    {
        // Stores the listener in a static field, so each call replaces the previous one and
        // passing null stores null.
        AuthConstants.backgroundListener = platformBackground;
    }
    
    public static void setSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener onsessioninvalidlistener)
    {
        // Assigns the static field directly rather than through a setter as the neighbouring
        // listener methods do; the last call wins.
        NdMiscCallbackListener.sessionInvalidListener = onsessioninvalidlistener;
    }
    
    public static void setSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener)
    {
        NdMiscCallbackListener.setOnSwitchAccountListener(listener);
    }
    
    public static void setUserInfoChangeListener(NdMiscCallbackListener.OnUserInfoChangeListener onuserinfochangelistener)
    {
        NdMiscCallbackListener.setOnUserInfoChangeListener(onuserinfochangelistener);
    }

    // Entry points used by the callback classes of this package.
    static void access$4200(SdkFacade facade, int accountType, Context context, boolean storePassword)
    {
        RefreshCallback callback = new RefreshCallback(facade, context, storePassword);
        ImageLoader.getInstance().refreshSession(accountType, context, callback);
    }

    /**
     * Same as purchaseProduct. product must be non-null because its id and name are read before
     * the call.
     */
    static void access$4300(SdkFacade facade, int purchaseType, NdBaseProductInfo product, int quantity, Context context,
            NdCallbackListener callbackListener)
    {
        BuyCallback callback = new BuyCallback(facade, context, callbackListener, purchaseType);
        ImageLoader.getInstance().buyProduct(product.getProductId(), quantity,
                product.getProductName(), context, callback);
    }

    /**
     * Lets package classes reach the private promptUpdate on a given facade.
     */
    static void access$4400(SdkFacade facade, NdNewAppVersionInfo versionInfo, Context context,
            NdCallbackListener callbackListener)
    {
        facade.promptUpdate(versionInfo, context, callbackListener);
    }
    
    /**
     * Chooses a dialog from the update type: 1 shows a forced-update dialog, 2 shows an optional
     * one, and any other value reports "no update" straight to the listener.
     */
    private void promptUpdate(NdNewAppVersionInfo versionInfo, Context context, NdCallbackListener callbackListener)
    {
        String unitedVersion = versionInfo.getVersionName();
        // getSupportLevel serves two purposes here: it is the size passed to formatSize, and a
        // negative value selects the message templates that have no size slot.
        String unitedSize = ContextUtil.formatSize((long) versionInfo.getSupportLevel());
        
        if (versionInfo.getUpdateType() == 1)  //必需更新 
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(ResourceIds.StringRes.updateTitle);
            String dmess = null;
            // The first template pair is used only on a non-tablet when isValidLevel accepts the
            // level; tablets and rejected levels use the Alt pair.
            if (!ContextUtil.isTablet(context)
                    && ContextUtil.isValidLevel(versionInfo.getSupportLevel()))
            {
                // 普通显示
                dmess = context
                        .getString((versionInfo.getSupportLevel() < 0) ? ResourceIds.StringRes.forceUpdateNoVersion
                                : ResourceIds.StringRes.forceUpdateWithSize);
            }
            else
            {
                // 宽屏显示
                dmess = context
                        .getString((versionInfo.getSupportLevel() < 0) ? ResourceIds.StringRes.forceUpdateNoVersionAlt
                                : ResourceIds.StringRes.forceUpdateWithSizeAlt);
            }
            // A negative level formats the template with the version only. Otherwise both version
            // and size are filled in; for example a level of 2048 passes the version and
            // formatSize(2048). The result is parsed as HTML, so the templates may carry markup.
            builder.setMessage(Html
                    .fromHtml((versionInfo.getSupportLevel() < 0) ? String.format(
                            dmess, unitedVersion) : String
                            .format(dmess, unitedVersion, unitedSize)));
            // The forced dialog gets only a positive button and no cancel listener. The key
            // listener from BackKeyListener2 is attached to it as well.
            builder.setPositiveButton(ResourceIds.StringRes.updateNow,
                    new ExitDownloadClickListener(this, versionInfo, context, callbackListener));
            builder.setOnKeyListener(new BackKeyListener2(this));
            AlertDialog dialog = builder.show();
            // Applied after show: touching outside no longer dismisses the dialog. The optional
            // dialog does the same.
            dialog.setCanceledOnTouchOutside(false);
        }
        else if (versionInfo.getUpdateType() == 2) // 可选更新
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(ResourceIds.StringRes.optionalTitle);
            String dmess = null;
            if (!ContextUtil.isTablet(context)
                    && ContextUtil.isValidLevel(versionInfo.getSupportLevel()))
            {
                // 普通显示
                dmess = context
                        .getString((versionInfo.getSupportLevel() < 0) ? ResourceIds.StringRes.optionalNoSize
                                : ResourceIds.StringRes.optionalWithSize);
            }
            else
            {
                // 宽屏显示
                dmess = context
                        .getString((versionInfo.getSupportLevel() < 0) ? ResourceIds.StringRes.optionalNoVersion
                                : ResourceIds.StringRes.optionalWithVersion);
            }
            builder.setMessage(Html.fromHtml((versionInfo.getSupportLevel() < 0) ? String
                    .format(dmess, unitedVersion) : String.format(dmess,
                    unitedVersion, unitedSize)));
            // The optional dialog has three exits: Update now, Later, and cancel. Each one gets a
            // listener that holds callbackListener.
            builder.setPositiveButton(ResourceIds.StringRes.updateNow,
                    new DownloadClickListener(this, versionInfo, context, callbackListener));
            builder.setNegativeButton(ResourceIds.StringRes.later,
                    new CancelClickListener2(this, callbackListener));
            builder.setOnCancelListener(new CancelDismissListener(this, callbackListener));
            AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
        }
        else                            // 已是最新版本，无需更新
        {
            // Reports status 0 with Integer 0 at once and on the calling thread; callbackListener
            // must be non-null on this path.
            callbackListener.onResult(0,
                    Integer.valueOf(0));
        }
    }
    
    public static void unlockAchievement(NdAchieveUnlockInfo unlockInfo, Context context, NdCallbackListener callbackListener)
    {
        // Wraps the single unlock record in a one-element list for the batch call.
        List<NdAchieveUnlockInfo> list = new ArrayList<NdAchieveUnlockInfo>();
        list.add(unlockInfo);
        ImageLoader.getInstance().unlockAchievements(list, context, callbackListener);
    }
    
    public static void queryPage(NdPagination pagination, Context context,
            NdCallbackListener callbackListener)
    {
        // Reads the app id at call time, so this call uses whatever setAppId or initialize stored
        // last.
        int appId = ImageLoader.getInstance().getAppId();
        ImageLoader.getInstance().queryPage(appId, pagination,
                context, callbackListener);
    }
    
    /**
     * Records the serial as the pay id, stores the balance and registers the pay listener (a null
     * listener replaces the previous one), then starts the control-center activity with the
     * product. The request code depends on whether the balance covers the order.
     */
    private static void launchPayFlow(NdVirtualCurrencyBalance balance, NdBuyInfo buyInfo, Context hostContext,
            NdMiscCallbackListener.OnPayProcessListener l, boolean clearListener)
    {
        BalanceManager.getInstance().setPayId(ImageLoader.getInstance().getSerial());
        BalanceManager.getInstance().setBalance(balance);
        NdMiscCallbackListener.setOnPayProcessListener(l);
        // Launches from the application context with FLAG_ACTIVITY_NEW_TASK, so the host's context
        // type does not matter for the intent itself.
        Context launchContext = hostContext.getApplicationContext();
        Intent i = new Intent(launchContext, SNSControlCenterActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("productInfo", buyInfo);
        i.putExtra("nd_cooOrderSerial", buyInfo.getProductId());
        
        ImageLoader.getInstance().setPendingProduct(buyInfo.getProductId());
        
        // Counts as insufficient only when a balance text exists, price and count are both
        // non-zero, and the parsed balance is below price × count. For example, balance "10",
        // price 4 and count 3 give 12 > 10, so this branch runs; with balance "20" the else branch
        // runs.
        if(ClientState.balanceText != null && buyInfo != null && buyInfo.getProductPrice() != 0 && buyInfo.getCount() != 0
                && Double.parseDouble(ClientState.balanceText) < buyInfo.getProductPrice() * buyInfo.getCount())
        {
            // When clearListener is true the extra asks the low-balance page to pay after
            // recharge. Otherwise the extra is removed and -18003 is recorded.
            if(clearListener)
            {
                i.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
            }
            else
            {
                StatisticsReporter.report(2, -18003);
                i.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            }
            // Only the low-balance path sets login state -3 and uses request code 1114.
            LoginState.setState(-3);
            ActivityLauncher.startActivity(hostContext, i, -1, 1114);
        }
        else
        {
            // Balance is enough or unknown: records -18004, makes sure the pay-after-recharge
            // extra is absent, and uses request code 1202.
            StatisticsReporter.report(2, -18004);
            i.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            ActivityLauncher.startActivity(hostContext, i, -1, 1202);
        }
    }
    
    public static void setToken(String val)
    {
        ImageLoader.getInstance().setToken(val);
    }
    
    public static void requestWithId(String userId, int cmd, Context context,
            NdCallbackListener l)
    {
        ImageLoader.getInstance().requestWithId(userId, cmd, context, l);
    }
    
    public static void sendMessage(String userId, String message, Context context, NdCallbackListener l)
    {
        // The plain string is wrapped as the text of a new NdMsgContent before sending.
        NdMsgContent msgContent = new NdMsgContent();
        msgContent.setText(message);
        ImageLoader.getInstance().sendMessage(userId, msgContent, context, l);
    }
    
    public static void setEnabled(boolean value)
    {
        ImageLoader.getInstance().setEnabled(value);
    }
    
    /**
     * Writes the bitmap as a PNG file. It returns false for a null or empty path, a null bitmap,
     * unmounted storage, or any exception while writing, and true only after the whole file is
     * written.
     */
    private static boolean saveBitmap(String filePath, Bitmap bitmap)
    {
        boolean result = false;
        if (filePath == null || filePath.length() == 0 || bitmap == null)
        {
            return result;
        }
        if (!isSdCardMounted())
        {
            return result;
        }
        try
        {
            // The image is encoded into memory first, so the file is created only when the encoded
            // bytes are ready.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            File file = new File(filePath);
            File parent = file.getParentFile();
            // Missing parent directories are created, so the first write into the portrait folder
            // works.
            if (parent != null && !parent.exists())
            {
                parent.mkdirs();
            }
            // Any existing file is deleted and a new empty one created before writing, so the old
            // content is replaced.
            if (file.exists())
            {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(baos.toByteArray());
            fileOutputStream.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /**
     * Returns true at once for the default-portrait key without contacting ImageLoader; any other
     * key is handed to ImageLoader.loadIcon, and its boolean is returned.
     */
    public static boolean loadIcon(String url, String key,
            int iconUsageType, Context context,
            NdCallbackListener callbackListener)
    {
        boolean result = false;
        if ("ffffffffffffffffffffffffffffffff".equals(key))
        {
            // 请求默认头像，直接返回。
            if (callbackListener != null)
            {
                // For the default key the icon is built locally: visible, with the key as its
                // local path, the usage type, the URL and a bundled bitmap, and it is delivered
                // with status 0.
                NdIcon icon = new NdIcon();
                icon.setVisible(true);
                icon.setLocalPath(key);
                icon.setType(iconUsageType);
                icon.setUrl(url);
                Drawable drawAble = null;
                // Usage types 1 and below, including 0 and negative values, get the small default
                // drawable; every larger type gets the second one.
                if (iconUsageType <= 1)
                {
                    drawAble = context.getResources().getDrawable(
                            ResourceIds.DrawableRes.portraitDefault1);
                }
                else
                {
                    drawAble = context.getResources().getDrawable(
                            ResourceIds.DrawableRes.portraitDefault2);
                }
                icon.setBitmap(((BitmapDrawable) drawAble).getBitmap());
                callbackListener.onResult(0, icon);
            }
            // Reports success even when callbackListener is null, in which case no icon is built.
            result = true;
        }
        else
        {
            result = ImageLoader.getInstance().loadIcon(url, key, iconUsageType, context, callbackListener);
        }
        return result;
    }
    
    /**
     * Passes param to DialogHelper.showPage and always returns 0.
     */
    public static int showPortraitDialog(Context context, int param)
    {
        DialogHelper.showPage(context, param);
        return 0;
    }

    public static int getAppId()
    {
        return ImageLoader.getInstance().getAppId();
    }

    /**
     * Returns -1 without opening anything when ChannelState reports a login, and 0 otherwise.
     */
    public static int openChannel(int flag, String userId, Context context)
    {
        if (ChannelState.isLoggedIn())
        {
            return -1;
        }
        else if (flag == 1)
        {
            ChannelPanel.open(context, userId);
        }
        else 
        {
            if (ChannelState.isInitialized())
            {
                PhoneNumberContent
                        .openPhoneNumber(context, userId);
            }
            else
            {
                PhoneBoundContent.openPhoneBound(
                        context, userId);
            }
        }
        return 0;
    }
    
    /**
     * Joins the parts with underscores; for example ("abc", 2, "xyz") gives "abc_2_xyz". A null
     * part appears as the text "null" because of Java string concatenation.
     */
    private static String buildIconKey(String codedString, int scopeType, String aReservedField)
    {
        return codedString + "_" + scopeType + "_" + aReservedField;
    }
    
    /**
     * Levels 0, 1 and 2 are stored as given and anything else becomes 2. For example, 1 stays 1,
     * while 5 and -1 both store 2.
     */
    public static void setLogLevel(int level)
    {
        switch (level)
        {
            case 0:
            case 1:
            case 2:
                AuthConstants.logLevel = level;
                break;
            default:
                AuthConstants.logLevel = 2;
                break;
        }
    }
    
    /**
     * Only reorders the arguments, putting pageIndex before context for ImageLoader.
     */
    public static void cancelRequest(Context context, int pageIndex, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().cancelRequest(pageIndex, context, callbackListener);
    }
    
    /**
     * Uses ImageLoader.buyProduct with a BuyCallback. buyProduct and subscribeProduct use
     * orderProduct with a BuyResultCallback instead.
     */
    void purchaseProduct(int purchaseType, NdBaseProductInfo product, int quantity, Context context, NdCallbackListener callbackListener)
    {
        BuyCallback callback = new BuyCallback(this, context, callbackListener, purchaseType);
        ImageLoader.getInstance().buyProduct(product.getProductId(), quantity,
                product.getProductName(), context, callback);
    }
    
    public static void startPromotion(Context context, int aflag, NdCallbackListener callbackListener)
    {
        // Forwards to ImageLoader.requestRecord with the flag and listener unchanged.
        ImageLoader.getInstance().requestRecord(context, aflag, callbackListener);
    }
    
    /**
     * Any positive errorCode first shows an error: the listener-aware variant when alt is true,
     * the plain one otherwise. The result is then delivered unless the listener is null or
     * cancelled. For example, errorCode 0 shows nothing but still delivers status and result.
     */
    static void notifyPayResult(Context context,
            NdCallbackListener callbackListener, int status, NdVirtualPayResult result,
            int errorCode, boolean alt)
    {
        if (errorCode > 0)
        {
            if (alt)
            {
                ErrorHandler.showErrorWithListener(callbackListener, context, errorCode);
            }
            else
            {
                ErrorHandler.showError(context, errorCode);
            }
        }
        if (callbackListener != null && !callbackListener.isCancelled())
        {
            callbackListener.onResult(status, result);
        }
    }

    /**
     * Same body as buyProduct, taking the facade as its first argument.
     */
    static void access$4500(SdkFacade buyFacade, int purchaseType, NdBaseProductInfo product, int quantity, Context context,
            NdCallbackListener orderListener)
    {
        BuyResultCallback c = new BuyResultCallback(buyFacade, orderListener, quantity, product,
                purchaseType, context);
        ImageLoader.getInstance().orderProduct(context, product.getProductId(), c);
    }

    
    public static void setDebugMode(boolean mode)
    {
        // Debug mode is stored only as ChannelState's enabled flag.
        ChannelState.setEnabled(mode);
    }
        
    /**
     * Returns ImageLoader.autoLogin's boolean, which loginWithPrompt and loginWithAccount use to
     * decide whether to stop or fall back to the login page.
     */
    private boolean tryLogin(Context context, boolean autoLoginByAccountStorage,
            NdMiscCallbackListener.OnLoginProcessListener listener)
    {
        LoginCallback callback = new LoginCallback(this, context,
                autoLoginByAccountStorage);
        return ImageLoader.getInstance().autoLogin(context,
                callback, listener);
    }
    
    /**
     * False when storage is unmounted, the file is missing or a directory, or its length is 0.
     */
    private static boolean isFileReady(String path)
    {
        if (isSdCardMounted())
        {
            File file = new File(path);
            return (file.exists() && file.isFile() && file.length() > 0);
        }
        return false;
    }
    
    public static boolean queryRemote(String url, String key,
            int iconUsageType, Context context,
            NdCallbackListener callbackListener)
    {
        // Forwards and returns ImageLoader.queryRemote's result unchanged.
        return ImageLoader.getInstance()
                .queryRemote(url, key, iconUsageType, context, callbackListener);
    }
    
    private static boolean verifyAccount(String url, String key,
            Context context, NdCallbackListener l)
    {
        // Forwards and returns ImageLoader.verifyAccount's result unchanged.
        return ImageLoader.getInstance().verifyAccount(url, key, context, l);
    }
    
    public static String getSessionKey()
    {
        return ImageLoader.getInstance().getSessionKey();
    }
    
    /**
     * Returns the cache path of the default portrait for the given type, writing the bundled image
     * there first if the file is missing or empty. It returns null when that write fails,
     * including when storage is unmounted, since saveBitmap checks that. An existing file is
     * returned without being rewritten.
     */
    public static String getPortraitPath(Context context, int type)
    {
        String url = null;
        // Same split as loadIcon: types 1 and below use the small default key and larger types use
        // the large one.
        if (type <= 1)
        {
            url = defaultPortraitSmallKey();
        }
        else
        // 头像大图
        {
            url = defaultPortraitLargeKey();
        }
        String path = buildPortraitPath(url);
        File file = new File(path);
        if (!file.exists() || !file.isFile() || file.length() <= 0)
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inScaled false decodes the resource at its stored pixel size instead of scaling it
            // to the screen density.
            opts.inScaled = false;
            Bitmap bm = null;
            if (type <= 1)
            {
                bm = BitmapFactory.decodeResource(context.getResources(),
                        ResourceIds.DrawableRes.portraitDefault1, opts);
            }
            else
            {
                bm = BitmapFactory.decodeResource(context.getResources(),
                        ResourceIds.DrawableRes.portraitDefault2, opts);
            }
            boolean result = saveBitmap(path, bm);
            if (!result)
            {
                path = null;
            }
        }
        return path;
    }
    
    /**
     * Builds <storage root>/ndcommplatform/icon/portrait/<key>; when the root path is null or
     * empty, "/sdcard" is used instead.
     */
    private static String buildPortraitPath(String key)
    {
        StringBuilder sb = new StringBuilder(100);
        String path = null;
        try
        {
            path = Environment.getExternalStorageDirectory().getPath();
            if (path == null || path.equals(""))
            {
                path = "/sdcard";
            }
        }
        catch (Exception e)
        {
            
        }
        sb.append(path).append(File.separator).append("ndcommplatform/icon/portrait");
        sb.append(File.separator).append(key);
        return sb.toString();
    }
    
    /**
     * Combines buildIconKey and buildPortraitPath, giving the same file name scheme that
     * findPortraitFile checks.
     */
    private static String resolvePortraitPath(String originalPath, int loadType, String iconLocalPath)
    {
        String fileName = buildIconKey(originalPath, loadType, iconLocalPath);
        return buildPortraitPath(fileName);
    }
    
    /**
     * Clears the session through ImageLoader.
     */
    public static void resetSession(int accountType)
    {
        ImageLoader.getInstance().clearSession();
    }
    
    /**
     * Orders the product through orderProduct with a BuyResultCallback holding this facade, the
     * listener, quantity, product, purchase type and context.
     */
    void buyProduct(int purchaseType, NdBaseProductInfo product, int quantity, Context context, NdCallbackListener callbackListener)
    {        
        BuyResultCallback c = new BuyResultCallback(this, callbackListener, quantity, product,
                purchaseType, context);
        ImageLoader.getInstance().orderProduct(context, product.getProductId(), c);
    }
    
    public static void checkVersionUpdate(Context context, NdCallbackListener callbackListener)
    {
        // Passes the caller's listener to the update check directly; syncProfile wraps it in an
        // UpdateDialogListener instead.
        ImageLoader.getInstance().checkUpdate(context, callbackListener);
    }
    
    public static void queryRecords(NdPagination pagination, Context context, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().queryRecords(pagination, context, callbackListener);
    }
    
    public static void queryByName(String name, Context context, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().queryByName(name, context, callbackListener);
    }

    public static boolean hasLoginConfig(Context context)
    {
        NdLoginConfig info = ImageLoader.getInstance().getLoginConfig(context);
        // Returns false when no login config is stored and otherwise the config's auto-login flag.
        return info != null ? info.isAutoLogin() : false;
    }
    
    public static boolean verifyRemote(String url, String key, int iconUsageType, Context context, NdCallbackListener callbackListener)
    {
        // Forwards to ImageLoader.checkRemote and returns its boolean.
        return ImageLoader.getInstance().checkRemote(url, key, iconUsageType, context, callbackListener);
    }
    
    public static void logout(Context context, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().logout(context, callbackListener);
    }

    public static String getUserId()
    {
        return ImageLoader.getInstance().getUserId();
    }

    /**
     * Same body as buyProduct.
     */
    private void subscribeProduct(int purchaseType, NdBaseProductInfo product, int quantity, Context context, NdCallbackListener callbackListener)
    {
        BuyResultCallback c = new BuyResultCallback(this, callbackListener, quantity, product,
                purchaseType, context);
        ImageLoader.getInstance().orderProduct(context, product.getProductId(), c);
    }

    /**
     * Loads URL settings and runs CacheLoadTask on the calling thread. Then, unless debug URLs are
     * disabled and only while storage is mounted, it reads optional URL overrides from
     * debugUrl.xml at the storage root.
     */
    private static void loadDebugUrls(Context context)
    {
        UrlProvider.getInstance();
        UrlProvider.loadFrom(context);
        new CacheLoadTask(context).run();
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so this is the same test as
        // isSdCardMounted.
        if (!ClientState.debugUrlDisabled && Environment.getExternalStorageState().equals("mounted"))
        {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (path == null || path.equals(""))
            {
                path = "/sdcard";
            }
            StringBuilder sb = new StringBuilder(path);
            sb.append(File.separator).append("debugUrl.xml");
            File file = new File(sb.toString());
            if (file.exists())
            {
                FileInputStream fileInputStream = null;
                try
                {
                    fileInputStream = new FileInputStream(file);
                    XmlPullParser pullParser = Xml.newPullParser();
                    pullParser.setInput(fileInputStream, "UTF-8");
                    int eventType = pullParser.getEventType();
                    // Walks every event. Each start tag named ActAppCenterUrl, ActBBSUrl,
                    // ActSecretSetUrl or ActSecretFindUrl, in any letter case, replaces the
                    // matching AuthConstants URL with the element's text. Other tags are skipped,
                    // and a repeated tag leaves its last value.
                    while (eventType != XmlPullParser.END_DOCUMENT)
                    {
                        switch (eventType)
                        {
                        case XmlPullParser.START_TAG:
                            if (pullParser.getName().equalsIgnoreCase("ActAppCenterUrl"))
                            {
                                AuthConstants.actAppCenterUrl = pullParser.nextText();
                            }
                            else if (pullParser.getName().equalsIgnoreCase("ActBBSUrl"))
                            {
                                AuthConstants.bbsUrl = pullParser.nextText();
                            }
                            else if (pullParser.getName().equalsIgnoreCase("ActSecretSetUrl"))
                            {
                                AuthConstants.secretSetUrl = pullParser.nextText();
                            }
                            else if (pullParser.getName().equalsIgnoreCase("ActSecretFindUrl"))
                            {
                                AuthConstants.secretFindUrl = pullParser.nextText();
                            }
                            break;
                        default:
                            break;
                        }
                        // nextText leaves the parser on the element's end tag, so next() moves on
                        // from there without skipping a sibling.
                        eventType = pullParser.next();
                    }
                    // Marked loaded only after the whole document parses. A parse or read error is
                    // printed and skips this, but URLs assigned before the error remain set.
                    UrlProvider.getInstance();
                    UrlProvider.setLoaded(true);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (XmlPullParserException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // The stream is closed in every case, and a failure while closing is ignored.
                    if (fileInputStream != null)
                    {
                        try
                        {
                            fileInputStream.close();
                        }
                        catch (IOException e)
                        {
                        }
                    }
                }
            }
        }
    }

    public static boolean verifyIcon(String url, String key, int iconUsageType, Context context, NdCallbackListener callbackListener)
    {
        // Forwards and returns ImageLoader.verifyIcon's result unchanged.
        return ImageLoader.getInstance().verifyIcon(url, key, iconUsageType, context, callbackListener);
    }
    
    public static void unbindAccount(Context context, NdCallbackListener callbackListener)
    {
        ImageLoader.getInstance().unbindAccount(context, callbackListener);
    }

    /**
     * Same dialog that openUserCenter shows when the user is not logged in; always returns 0.
     */
    public static int showAccountPanel(Context context)
    {
        DialogHelper.show(context);
        return 0;
    }
    
    public static String getUserName()
    {
        return ImageLoader.getInstance().getUserName();
    }
    
    public static boolean checkVersion(String url, String key, int iconUsageType, Context context, NdCallbackListener callbackListener)
    {
        // Forwards and returns ImageLoader.checkVersion's result unchanged.
        return ImageLoader.getInstance().checkVersion(url, key, iconUsageType, context, callbackListener);
    }
    
    public static String getSessionId()
    {
        // Returns null instead of asking ImageLoader for a session id while it reports no login.
        if (ImageLoader.getInstance().isLoggedIn())
        {
            return ImageLoader.getInstance().getSessionId();
        }
        return null;
    }
    
    /**
     * Type 1 decodes logo1 and type 2 decodes logo2; any other type returns null. This differs
     * from the portrait helpers, which treat 0 and below as small.
     */
    public static Bitmap loadDefaultIcon(int type, Context context)
    {
        Bitmap bitmap = null;
        if (1 == type)
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    ResourceIds.DrawableRes.logo1);
        }
        else if (2 == type)
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    ResourceIds.DrawableRes.logo2);
        }
        return bitmap;
    }
    
    public static boolean isLoggedIn()
    {
        return ImageLoader.getInstance().isLoggedIn();
    }
    
    public static void syncData(Context param1, NdCallbackListener param2)
    {
        ImageLoader.getInstance().sync(param1, param2);
    }

    private void requestProfileSync(Context context, NdCallbackListener callbackListener)
    {
        // Delegates to syncProfile, so a null listener is accepted here as well.
        syncProfile(context, callbackListener);
    }
    
    public static boolean isSdCardMounted()
    {
        // Only MEDIA_MOUNTED counts; a read-only mount gives a different state string and returns
        // false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        return false;
    }
    
    public static NdLoginStatus getLoginStatus()
    {
        return ImageLoader.getInstance().getLoginStatus();
    }

    public static boolean isVerified()
    {
        return ImageLoader.getInstance().isVerified();
    }
    
    /**
     * Same prefix_type_suffix shape that buildIconKey produces, with type 1 here and type 2 in the
     * large key, matching the type split in getPortraitPath.
     */
    private static String defaultPortraitSmallKey()
    {
        return "eeeeeeee_1_ffffffffffffffffffffffffffffffff";
    }
    
    private static String defaultPortraitLargeKey()
    {
        return "eeeeeeee_2_ffffffffffffffffffffffffffffffff";
    }
    
    /**
     * Returns 0 on both paths: the account panel when not logged in, otherwise the launcher with
     * codes 0 and 1.
     */
    public final int openUserCenter(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            DialogHelper.show(context);
            return 0;
        }
        ActivityLauncher.launch(context, 0, 1, null);
        return 0;
    }
    
    

    /**
     * Returns -11 when not logged in and -5 for a null id. The caller's own id, compared without
     * regard to case, opens the user center. Another id opens the profile panel if ImageLoader has
     * it cached and the info page otherwise.
     */
    public final int openPlatformPage(Context context, String userId)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        if (userId == null)
        {
            return -5;
        }
        if (ImageLoader.getInstance().getUserId().equalsIgnoreCase(userId))
        {
            openUserCenter(context);
        }
        else 
        {
            if (!ImageLoader.getInstance().isCached(userId))
            {
                UserInfoContent
                        .openInfoPageFrom(userId, context);
            }
            else
            {
                ProfilePanel.open(userId, context);
            }
        }
        return 0;
    }

    /**
     * Returns -1 unless the current status is GuestLogin. On success it registers a non-null
     * listener, records (1, -12) and opens the login page with the name and false.
     */
    public final int loginAsGuest(Context context, String userName,
            NdMiscCallbackListener.OnLoginProcessListener loginProcessListener)
    {
        if (ImageLoader.getInstance().getLoginStatus() != NdLoginStatus.GuestLogin)
        {
           return -1;
        }
        if (loginProcessListener != null)
        {
            NdMiscCallbackListener
                    .setOnLoginProcessListener(loginProcessListener);
        }
        StatisticsReporter.report(1, -12);
        LoginPage.open(context, userName, false);
        return 0;
    }

    /**
     * Returns -11 when not logged in. Otherwise it queries with the current app id placed between
     * pagination and userId, and returns 0 without waiting for the result.
     */
    public final int queryPageOf(Context context, String userId,
            NdPagination pagination, NdCallbackListener callbackListener)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        ImageLoader.getInstance().queryPageOf(pagination,
                ImageLoader.getInstance().getAppId(),
                userId, context, callbackListener);
        return 0;
    }

    /**
     * Returns -11 when not logged in. Note that limit is passed before state, the reverse of this
     * method's parameter order.
     */
    public final int queryPageByName(Context context, String userId,
            String userName, int state, int limit, NdPagination pagination, NdCallbackListener callbackListener)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        ImageLoader.getInstance().queryPageByName(pagination,
                userName, userId, limit, state,
                context, callbackListener);
        return 0;
    }

    /**
     * Returns -5 for a null info, a null context, a zero appId or a null packageName. Debug URLs
     * and resources are loaded whenever a context exists, even if the check then fails.
     */
    public final int initialize(NdAppInfo ndAppInfo)
    {
        if (ndAppInfo != null && ndAppInfo.context != null)
        {
            loadDebugUrls(ndAppInfo.context);
            ResourceIds.load(ndAppInfo.context);
        }
        if (ndAppInfo == null || ndAppInfo.context == null
                || ndAppInfo.appId == 0 || ndAppInfo.packageName == null)
        {
            return -5;
        }
        ImageLoader.getInstance().setAppId(ndAppInfo.appId);
        // The package name is what ImageLoader receives as its token.
        ImageLoader.getInstance().setToken(ndAppInfo.packageName);
        ImageLoader.getInstance().resetContext();
        // Keeps the application context rather than the caller's component context, so the message
        // service methods can use it for as long as the app runs.
        context = ndAppInfo.context.getApplicationContext();
        // The pages name the app by its label (the manifest's android:label).
        ClientState.appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return 0;
    }

    /**
     * Returns -5 for a null order or an out-of-range price or quantity. Otherwise it starts a
     * balance check whose RechargeCheckListener carries the order, and returns 0 before any
     * payment page opens.
     */
    public final int payWithOptions(NdBuyInfo buyInfo, Context hostContext,
            NdMiscCallbackListener.OnPayProcessListener l, boolean clearListener)
    {
        if (buyInfo != null)
        {
            double price = buyInfo.getProductPrice();
            // A zero original price is set equal to the price, which changes the caller's
            // NdBuyInfo object.
            if (buyInfo.getProductOriginalPrice() == 0)
            {
                buyInfo.setProductOriginalPrice(price);
            }
            double origalPrice = buyInfo.getProductOriginalPrice();
            int quantity = buyInfo.getCount();
            // Rejects prices or original prices under 0.01, non-positive counts, and totals over
            // 1,000,000. For example, price 5 and count 3 give 15 and pass; price 2000 and count
            // 600 give 1,200,000 and return -5.
            if (price < 0.01f || origalPrice < 0.01f || quantity <= 0
                    || price * quantity > 1000000)
            {
                return -5;
            }
            RechargeCheckListener listener = new RechargeCheckListener(this, l, hostContext, buyInfo, clearListener);
            ImageLoader.getInstance().checkBalance(hostContext, listener);
            return 0;
        }
        return -5;
    }

    /**
     * Returns -11 when not logged in. null and MORE both open the account center, each listed
     * setting opens its page, and an unlisted value opens nothing but still returns 0.
     */
    public final int openSettings(NdSetEnum settingEnmu, Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        if (settingEnmu == null
                || settingEnmu == NdSetEnum.MORE)
        {
            AccountCenterPage.openAccountCenter(context);
        }
        else if (settingEnmu == NdSetEnum.PASS_MANAGE)
        {
            SettingsPage.openSettingsPage(context);
        }
        else if (settingEnmu == NdSetEnum.RECHARGE)
        {
            RechargePage.open(context);
        }
        else if (settingEnmu == NdSetEnum.RECORDS)
        {
            RecordsPage.open(context);
        }
        else if (settingEnmu == NdSetEnum.SET_PERMISSIONS)
        {
            PermissionPage.open(context);
        }
        else if (settingEnmu == NdSetEnum.SET_PERSON_INFO)
        {
            AccountController.open(context);
        }
        else if (settingEnmu == NdSetEnum.RECHARGE_RECORDS)
        {
            RechargeRecordsPage.open(context);
        }
        else if (settingEnmu == NdSetEnum.CONSUME_RECORDS)
        {
            ConsumeRecordsPage.open(context);
        }
        return 0;
    }

    public final int openUrl(String url, int pid, String tag, Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }

        // Returns -5 for a null or empty URL or a null context; this is checked only after the
        // login check.
        if (TextUtils.isEmpty(url) || context == null)
        {
            return -5;
        }
        // A negative pid is sent as 0; for example -3 opens the page with pid 0.
        ForumPage.open(url, pid < 0 ? 0 : pid, tag, context);
        return 0;
    }

    public final int openInfoPage(String url, Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        InfoHolder.open(context, url, ImageLoader
                .getInstance().getAppId());
        return 0;
    }

    /**
     * Result 1 also clears the stored login state. The balance is reset on every call. A
     * still-logged-in user is signed out remotely with an empty listener, otherwise the account is
     * cleared locally, and the message service is stopped in both cases.
     */
    public final void onLogout(int result, Context context)
    {
        StatisticsReporter.flush();
        if(1 == result)
        {
            ImageLoader.getInstance().clearLoginState(context, false);
        }
        BalanceManager.getInstance().reset();
        if (ImageLoader.getInstance().isLoggedIn())
        {
            // 调用远程通知用户自动离开
            ImageLoader.getInstance().signOut(context, new EmptyCallbackListener(this));
        }
        else
        {
            // 无远程同步，直接释放本地资源
            ImageLoader.getInstance().clearAccount();
        }
      
        stopMessageService();

    }

    /**
     * Checks the account first; the ProductPurchaseListener holds the purchase arguments so the
     * purchase can continue once the check returns.
     */
    public final void buyItem(int purchaseType, NdBaseProductInfo product,
            int quantity, Context context, NdCallbackListener callbackListener)
    {
        ProductPurchaseListener listener = new ProductPurchaseListener(this, callbackListener, purchaseType, product, quantity, context);
        ImageLoader.getInstance().checkAccount(context, listener);
    }

    public final void syncProfile(Context context, NdCallbackListener callbackListener)
    {
        // A null listener is replaced by one that ignores results, so the code below can call it
        // unconditionally.
        if (callbackListener == null)
        {
            callbackListener = new NdCallbackListener(){
                @Override
                public void onResult(int statusCode, Object retData)
                {
                    
                }
            };
        }
        // SD卡未挂载
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            callbackListener.onResult(0,
                    Integer.valueOf(1));
            return;
        }
        UpdateDialogListener listener = new UpdateDialogListener(this, context, callbackListener);
        ImageLoader.getInstance().checkUpdate(context, listener);
    }

    /**
     * A non-null listener is registered first and the balance is reset. An active session logs in
     * with a LoginCheckCallback. Otherwise auto-login is tried when the stored config allows it,
     * and if it is not attempted or returns false, startRelogin runs.
     */
    public final void loginWithPrompt(Context context,
            boolean autoLoginByAccountStorage,
            NdMiscCallbackListener.OnLoginProcessListener loginProcessListener)
    {
        if (loginProcessListener != null)
        {
            NdMiscCallbackListener
                    .setOnLoginProcessListener(loginProcessListener);
        }
        BalanceManager.getInstance().reset();
        if (SessionHelper.isActive(context))
        {
            // 尝试与远程通道同步
            LoginCheckCallback checkCallback = new LoginCheckCallback(this, context, false);
            ImageLoader.getInstance().login(context, checkCallback);
        }
        else
        {
            
                NdLoginConfig info = ImageLoader.getInstance().getLoginConfig(context);
                if (info != null && info.isAutoLogin())
                {
                    LoginCallback callback = new LoginCallback(this, context, false);
                    if(ImageLoader.getInstance().autoLogin(context, callback, loginProcessListener))
                        return;
                }
            startRelogin(context, false);
        }

    }

    public final void loginWithAccount(Context context, boolean registerMode,
            String account, NdMiscCallbackListener.OnLoginProcessListener loginProcessListener)
    {
        if (loginProcessListener != null)
        {
            NdMiscCallbackListener
                    .setOnLoginProcessListener(loginProcessListener);
        }
        // A non-empty account resets the balance, flushes statistics, records (1, -12) and opens
        // the login page for that account directly, without clearing ImageLoader state.
        if (!TextUtils.isEmpty(account))
        {
            BalanceManager.getInstance().reset();
            StatisticsReporter.flush();
            StatisticsReporter.report(1, -12);
            ActivityLauncher.launchLogin(context, registerMode, account);
        }
        else
        {
                // With no account, auto-login is tried through a PromptLoginCallback when the
                // stored config allows it. If it is not attempted or returns false, state is
                // flushed and cleared and the login page opens.
                PromptLoginCallback promptCallback = new PromptLoginCallback(this, context, registerMode, account);
                BalanceManager.getInstance().reset();
                NdLoginConfig info = ImageLoader.getInstance().getLoginConfig(context);
                if (info != null && info.isAutoLogin())
                {
                    if(ImageLoader.getInstance().autoLogin(context, promptCallback, loginProcessListener))
                        return;
                }
            // 无帐号存储信息
            StatisticsReporter.flush();
            ImageLoader.getInstance().clearState();
            StatisticsReporter.report(1, -12);
            ActivityLauncher.launchLogin(context, registerMode, account);
        }
    }

    public final void checkPaySuccess(String name, Context context,
            NdCallbackListener callBackListener)
    {
        // The BooleanResultListener receives fetchDetail's result before the caller's listener
        // does.
        BooleanResultListener callback = new BooleanResultListener(this, callBackListener);
        ImageLoader.getInstance().fetchDetail(name, context, callback);
    }

    /**
     * Returns true on each shortcut path. It reports -2004 when storage is unmounted or the
     * default portrait cannot be written. A blank URL or the default-portrait key yields the local
     * default path, and otherwise loadIcon's result is returned. callbackListener must be
     * non-null.
     */
    public final boolean loadPortraitImage(String url, int iconUsageType,
            String key, Context context, NdCallbackListener callbackListener)
    {
        if (!isSdCardMounted())
        {
            callbackListener.onResult(-2004, null);
            return true;
        }
        // trim makes a whitespace-only URL count as blank; for example "  " takes the default-path
        // branch.
        if (url == null
                || url.trim().equals(""))
        {
            String path = getPortraitPath(context, iconUsageType);
            if (path == null)
            {
                callbackListener.onResult(-2004, null);
                return true;
            }
            callbackListener.onResult(0, path);
            return true;
        }
        else
        {
            if (key != null
                    && key.equals("ffffffffffffffffffffffffffffffff"))
            {
                String path = getPortraitPath(context, iconUsageType);
                if (path == null)
                {
                    callbackListener.onResult(-2004, null);
                    return true;
                }
                callbackListener.onResult(0, path);
                return true;
            }
            // The IconLoadListener wraps the caller's listener together with the context and usage
            // type before loadIcon runs.
            IconLoadListener loadListener = new IconLoadListener(
                    this, callbackListener, context, iconUsageType);
            getInstance();
            return loadIcon(
                    url, key, iconUsageType, context, loadListener);
        }
    }

    public final int openRecharge(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Returns -11 when not logged in; otherwise it opens the launcher with codes 2 and 3 and
        // returns 0.
        ActivityLauncher.launch(context, 2, 3, null);
        return 0;
    }

    public final int startTimer(Context context,
            NdCallbackListener callbackListener)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Any running task is cancelled and dropped first, so a null listener just stops the
        // timer, and a second call never leaves two tasks running.
        if (pendingTask != null)
        {
            pendingTask.cancel();
            pendingTask = null;
        }
        if (callbackListener != null)
        {
            pendingTask = new PendingTask(context, callbackListener);
            // The new task is started with the value 60000.
            pendingTask.start(60000);
        }
        return 0;
    }

    public final int openLeaderBoard(Context context, String key)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Binds with the current user id; returns -11 when not logged in.
        DeviceBinder.bind(context, key,
                ImageLoader.getInstance().getUserId());
        return 0;
    }

    public final void switchAccount(Context context,
            NdMiscCallbackListener.OnLoginProcessListener loginProcessListener)
    {
        // Logs out with result 1 first, so stored login state is cleared. ImageLoader is then
        // reset and loginWithAccount runs with an empty account, which takes its auto-login or
        // prompt path.
        onLogout(1, context);

        ImageLoader.getInstance().reset(context);
        loginWithAccount(context, false, "", loginProcessListener);
    }

    public final void queryHistory(NdPagination pagination, Context context,
            NdCallbackListener callbackListener)
    {
        // Queries history for the current app id; no login check is made here.
        ImageLoader.getInstance().queryHistory(ImageLoader
                .getInstance().getAppId(), pagination, context, callbackListener);
    }

    public final void queryList(String key, int iconUsageType, String icon,
            Context context, NdCallbackListener callbackListener)
    {
        // The handler builds the list before submission, and the same handler goes to the
        // ResultDispatchListener that receives the outcome.
        ResultHandler handler = new ResultHandler(context, iconUsageType, key,
                icon);
        List pages = handler.buildList();
        ResultDispatchListener listener = new ResultDispatchListener(this, handler, context, callbackListener);
        ImageLoader.getInstance().submitList(pages, context, listener);
    }

    public final void searchPayResult(String orderId, Context context,
            NdCallbackListener callbackListener)
    {
        // The order id is handed both to payQuery and to the listener that handles its result.
        PayResultListener detailListener = new PayResultListener(this, orderId,
                callbackListener);
        ImageLoader.getInstance().payQuery(orderId, context, detailListener);
    }

    public final void queryGroup(String accountId, String callbackUrl,
            Context context, NdCallbackListener callbackListener)
    {
        // Wraps the caller's listener in a BindVerifyCallback before verifyGroup runs.
        BindVerifyCallback verifyCallback = new BindVerifyCallback(this,
                callbackListener);
        ImageLoader.getInstance().verifyGroup(accountId, callbackUrl, context, verifyCallback);
    }

    public final int requestVerify(Context context, NdCallbackListener callbackListener)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        UserInfoListener listener = new UserInfoListener(this, callbackListener);
        // Requests the current user's own record with command 7; returns -11 when not logged in.
        ImageLoader.getInstance().requestWithId(ImageLoader.getInstance().getUserId(), 7,
                context, listener);
        return 0;
    }

    public final int openFriends(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Returns -11 when not logged in; otherwise it opens the profile list and returns 0.
        ProfileListPanel.open(context);
        return 0;
    }

    public final int queryAchievements(Context context, NdCallbackListener callbackListener)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Queries achievements for the current app id; returns -11 when not logged in.
        ImageLoader.getInstance().queryAchievements(ImageLoader.getInstance().getAppId(),
                context, callbackListener);
        return 0;
    }

    public final int openAchievement(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Returns -11 when not logged in; otherwise it opens the achievement page and returns 0.
        AchieveHolder.open(context);
        return 0;
    }

    public final void getVirtualBalance(Context context, NdCallbackListener callbackListener)
    {
        // Same checkAccount step as buyItem, with a VirtualCurrencyBalanceListener receiving the
        // result.
        VirtualCurrencyBalanceListener listener = new VirtualCurrencyBalanceListener(this, callbackListener);
        ImageLoader.getInstance().checkAccount(context, listener);
    }

    public final int openUserSetting(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Opens the same page as openSettings with null or MORE; returns -11 when not logged in.
        AccountCenterPage.openAccountCenter(context);
        return 0;
    }

    public final void queryMessages(Context context,
            NdCallbackListener callbackListener)
    {
        // Wraps the caller's listener in a MessagesResultListener before querying.
        MessagesResultListener listener = new MessagesResultListener(this, callbackListener);
        ImageLoader.getInstance().queryMessages(context, listener);
    }

    public final int openRechargePage(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Opens the same page as openSettings with RECHARGE; returns -11 when not logged in.
        RechargePage.open(context);
        return 0;
    }

    /**
     * Resets the balance, flushes statistics, clears ImageLoader state and stops the service, but
     * sends no remote sign-out and keeps the stored context.
     */
    public final void releaseResources()
    {
        BalanceManager.getInstance().reset();
        StatisticsReporter.flush();
        ImageLoader.getInstance().clearState();
        stopMessageService();
    }

    public final int openProfile(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        String userId = ImageLoader.getInstance().getUserId();
        // Opens the profile for the current user id and app id; returns -11 when not logged in.
        ProfileHolder.open(context, userId, ImageLoader.getInstance().getAppId());
        return 0;
    }

    public final void shutdown()
    {
        AccountStore.reset();
        // The service is stopped before context is nulled; the other order would make
        // stopMessageService return early.
        stopMessageService();
        context = null;
    }

    public final int openShop(Context context)
    {
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // The app id is passed as a decimal string; returns -11 when not logged in.
        MessageHelper.open(context, String.valueOf(ImageLoader.getInstance().getAppId()));
        return 0;
    }

    public final void startMessageService()
    {
        // Does nothing until initialize has stored a context, and again after shutdown.
        if (context == null)
        {
            return;
        }
        Intent service = new Intent();
        service.setClass(context, NdNewMessageNotification.class);
        context.startService(service);
    }
    
    public final int openAppUserCenter(Context context)
    {
        if(!ImageLoader.getInstance().isLoggedIn())
        {
            return -11;
        }
        // Packet 118 carries the current app id under "appId" to the launcher with code 105;
        // returns -11 when not logged in.
        ProtocolPacket packet = new ProtocolPacket(118);
        packet.putParam("appId",
                Integer.valueOf(ImageLoader.getInstance().getAppId()));
        ActivityLauncher.launch(context, -1, 105, packet);
        return 0;
    }

    public final void stopMessageService()
    {
        // Does nothing while context is null, so calls from onLogout or releaseResources before
        // initialize are harmless.
        if (context == null)
        {
            return;
        }
        Intent service = new Intent();
        service.setClass(context, NdNewMessageNotification.class);
        context.stopService(service);
    }

    public final NdMyUserInfo getUserInfo()
    {
        // Returns null while ImageLoader reports no login.
        if (!ImageLoader.getInstance().isLoggedIn())
        {
            return null;
        }
        return ImageLoader.getInstance().getUserInfo();
    }

    public final byte[] serializeStatus()
    {
        // Copies app id, account key, user name and session token into a StatusInfo and returns
        // StatusEncoder's bytes. No login check is made before reading them.
        StatusEncoder.StatusInfo status = new StatusEncoder.StatusInfo();
        status.appId = ImageLoader.getInstance().getAppId();
        status.sessionKey = ImageLoader.getInstance().getAccountKey();
        status.userName = ImageLoader.getInstance().getUserName();
        status.sessionToken = ImageLoader.getInstance().getSessionToken();
        return StatusEncoder.encode(status);
    }
}
