/*
 * Collects a text and an optional photo, and lets the user tick which bound third-party accounts
 * to use or start binding others. The static open methods put their arguments in packet 113 and
 * launch screen 118. initFrame reads and removes that packet and sets up the title bar, and
 * initViews finds the photo and list views. The first onShow fills in the text and requests the
 * bound accounts; the listeners then feed refreshAccountViews, which rebuilds three sections from
 * boundAccounts and thirdPartyPlatforms. selectedAccountIds is shared by the checkbox listeners,
 * the send button state and submitBinding, while picked photos arrive through onActivityResult and
 * are kept as PNG bytes in photoData.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.internal.request.SdkRes.DrawableRes;
import com.nd.commplatform.internal.request.SdkRes.IdRes;
import com.nd.commplatform.internal.request.SdkRes.LayoutRes;
import com.nd.commplatform.internal.request.SdkRes.StringRes;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdAccountBindContent extends NdFrameInnerContent
{
  /**
   * Parsed from the "infoType" string parameter and passed with infoId to the share-info request
   * when no text was supplied.
   */
  private int infoType;
  private String infoId;
  private String title;
  private String extras;
  private String contentText;
  /**
   * Holds the photo as bytes, either taken from the launch packet or re-encoded as PNG after a
   * photo is picked or taken.
   */
  byte[] photoData;
  View photoArea;
  TextView photoHintText;
  protected ImageView photoView;
  TextView photoChangeText;
  EditText titleEdit;
  protected PhotoClickListener photoClickListener;
  /**
   * The request codes 1 and 3 are written as literals in takePhoto, pickPhotoFromGallery and
   * onActivityResult, and must stay equal to these constants.
   */
  private static final int REQUEST_TAKE_PHOTO = 1;
  private static final int REQUEST_PICK_PHOTO = 3;
  /**
   * List of NdThirdAccountTypeInfo; onShow treats null as not yet loaded and skips the recount.
   */
  List boundAccounts;
  /**
   * Integer platform types whose checkbox is ticked; a non-empty list is what makes
   * updateSubmitState show the send button.
   */
  List selectedAccountIds = new ArrayList();
  int boundCount = 0;
  /**
   * Enabled types already seen, so a later onShow ticks only types that are newly enabled and
   * leaves the user's unticked choices alone.
   */
  List initialSelectedIds = new ArrayList();
  int maxPhotoBytes = 1024000;
  /**
   * List of NdThirdPartyPlatform, matched to accounts by comparing getPlatformId() with
   * String.valueOf(getType()) as strings, so an id such as "01" would not match type 1.
   */
  List thirdPartyPlatforms;
  /**
   * Set only when the packet carries flag "1", as openWithPhoto does; it makes onShow use the
   * passed text and photo instead of fetching.
   */
  private boolean hasStoredContent;
  Bitmap photoBitmap;
  String pendingLabel;
  private LinearLayout boundContainer;
  private ViewGroup platformWrapper;
  private LinearLayout platformContainer;
  private LinearLayout unboundContainer;
  private ViewGroup unboundWrapper;
  /** The photo menu the toolbar listener hides; the photo is picked through a dialog, so none is shown. */
  View photoMenu;

  public ThirdAccountBindContent(Context context)
  {
    super(context);
  }

  /**
   * Builds a rebind row for a disabled account. It returns null when no platform id matches the
   * account type, and refreshAccountViews then skips the row and its divider.
   */
  private View buildUnboundAccountView(NdThirdAccountTypeInfo info)
  {
    // Scans until the first platform whose id equals the type; if the iterator runs out, platform
    // is left null instead of holding the last element.
    Iterator iterator = this.thirdPartyPlatforms.iterator();
    NdThirdPartyPlatform platform;
    do
    {
      if (!iterator.hasNext())
      {
        platform = null;
        break;
      }
      platform = (NdThirdPartyPlatform) iterator.next();
    }
    while (!platform.getPlatformId().equals(String.valueOf(info.getType())));
    View view;
    if (platform != null)
    {
      view = inflate(super.getContext(), LayoutRes.platformItem, null);
      ((TextView)view.findViewById(IdRes.itemStatusText)).setText(StringRes.rebindLabel);
      view.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(45)));
      ((TextView)view.findViewById(IdRes.itemNameText)).setText(super.getContext().getString(StringRes.platformNameFormat, new Object[] { platform.getName() }));
      view.setOnClickListener(new PlatformItemClickListener(this, platform));
    }
    else
    {
      view = null;
    }
    return view;
  }

  /**
   * Same row as buildUnboundAccountView but for a known platform: it uses the rebind label, loads
   * no icon, and a click starts the binding flow.
   */
  private View buildPlatformView(NdThirdPartyPlatform platform)
  {
    View view = inflate(super.getContext(), LayoutRes.platformItem, null);
    TextView textView = (TextView)view.findViewById(IdRes.itemStatusText);
    textView.setText(StringRes.rebindLabel);
    view.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(45)));
    textView = (TextView)view.findViewById(IdRes.itemNameText);
    textView.setText(super.getContext().getString(StringRes.platformNameFormat, new Object[] { platform.getName() }));
    view.setOnClickListener(new PlatformItemClickListener(this, platform));
    return view;
  }

  /**
   * Linear search where the first matching platform wins; with no match or an empty list, the
   * account's own name is returned.
   */
  private String findPlatformName(int type, String defaultName)
  {
    String name = defaultName;
    for (NdThirdPartyPlatform platform : (List<NdThirdPartyPlatform>) this.thirdPartyPlatforms)
    {
      if (platform.getPlatformId().equals(String.valueOf(type)))
      {
        name = platform.getName();
        break;
      }
    }
    return name;
  }

  /**
   * Parameters travel in packet 113 and are read once by initFrame, which then removes the
   * packet.
   */
  public static void open(String title, int infoType, String infoId)
  {
    // The type travels as a decimal string, which initFrame turns back with Integer.parseInt.
    ProtocolPacket packet = new ProtocolPacket(113);
    packet.putParam("title", title);
    packet.putParam("infoType", String.valueOf(infoType));
    packet.putParam("infoId", infoId);
    ActivityLauncher.launch(118, packet);
  }

  public static void open(String title, int infoType, String infoId, String extras)
  {
    ProtocolPacket packet = new ProtocolPacket(113);
    packet.putParam("title", title);
    packet.putParam("infoType", String.valueOf(infoType));
    packet.putParam("infoId", infoId);
    // A null extras is left out, so initFrame reads null and onShow falls back to requesting the
    // share info.
    if (extras != null)
      packet.putParam("extras", extras);
    ActivityLauncher.launch(118, packet);
  }

  /**
   * The title comes from a string resource instead of a parameter, and flag "1" makes onShow show
   * content and photo as passed.
   */
  public static void openWithPhoto(String content, byte[] photo, Context context)
  {
    String str = context.getString(StringRes.photoShareTitle);
    ProtocolPacket packet = new ProtocolPacket(113);
    packet.putParam("title", str);
    packet.putParam("strContent", content);
    packet.putParam("flag", "1");
    packet.putParam("photoData", photo);
    ActivityLauncher.launch(context, -1, 118, packet);
  }

  // The size is always 45dp, whatever is passed.
  private int dpToPx(int dp)
  {
    Context context = getContext();
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so on a screen with density 2.0 this returns 90. With
    // no context, the system display metrics are used.
    return (int)TypedValue.applyDimension(1, 45.0F,
        (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics());
  }

  // Links count as 10, ASCII characters as half, others as one; returns the amount over 140.
  static int countTextLength(String text)
  {
    Matcher matcher = Pattern.compile("http://([0-9a-zA-Z-]+\\.)+[!-~]*").matcher(text);
    int length = text.length();
    int fullCount = 0;
    int asciiCount = 0;
    int matchLength;
    int matchStart;
    // Each pass counts the plain characters before the next link, then jumps pos past the link so
    // its characters are not counted again. When no link is left, matchStart is set to the text
    // length and the tail is counted.
    for (int pos = 0; pos < length; pos = matchStart + matchLength)
    {
      if (matcher.find())
      {
        fullCount += 10;
        matchLength = matcher.group().length();
        matchStart = matcher.start();
      }
      else
      {
        matchLength = 0;
        matchStart = length;
      }
      for (; pos < matchStart; pos++)
      {
        char ch = text.charAt(pos);
        if (ch >= '\0' && ch <= '\u007f')
          asciiCount++;
        else
          fullCount++;
      }
    }
    return Math.round(fullCount + asciiCount / 2.0F) - 140;
  }

  /**
   * Row for an enabled account: the name comes from the platform list if one matches, the icon is
   * loaded by type with no URL, and the checkbox mirrors selectedAccountIds.
   */
  private View buildBoundAccountView(NdThirdAccountTypeInfo info)
  {
    View view = inflate(super.getContext(), LayoutRes.boundAccountItem, null);
    view.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(45)));
    String name = findPlatformName(info.getType(), info.getName());
    ((TextView)view.findViewById(IdRes.itemNameText)).setText(super.getContext().getString(StringRes.platformNameFormat, new Object[] { name }));
    ImageView imageView = (ImageView)view.findViewById(IdRes.itemIcon);
    AccountManager.getInstance().loadPlatformIcon(String.valueOf(info.getType()), (String) null, super.getContext(), (NdCallbackListener) new PlatformIconListener(this, imageView));
    CheckBox checkBox = (CheckBox)view.findViewById(IdRes.itemCheckBox);
    // The listener is detached before setChecked so the programmatic tick does not reach
    // BindCheckListener, and reattached after. getType() is boxed to Integer, which matches the
    // Integer entries in the list.
    checkBox.setOnCheckedChangeListener(null);
    if (selectedAccountIds.contains(info.getType()))
      checkBox.setChecked(true);
    else
      checkBox.setChecked(false);
    checkBox.setOnCheckedChangeListener(new BindCheckListener(this, info));
    return view;
  }

  void showTipDialog()
  {
    TipDialog tipDialog = new TipDialog(getContext());
    tipDialog.setOnItemClickListener(this.photoClickListener);
    tipDialog.show();
  }

  /**
   * Passes the chosen platform and the current bound list in packet 4004; platforms of type 1 open
   * screen 1116, and all others open 1118.
   */
  void openBindingFlow(NdThirdPartyPlatform platform)
  {
    ProtocolPacket packet = new ProtocolPacket(4004);
    packet.putParam("platform", platform);
    packet.putParam("binded", this.boundAccounts);
    if (platform.getType() == 1)
    {
      ActivityLauncher.launch(1116, packet);
      return;
    }
    ActivityLauncher.launch(1118, packet);
  }

  /**
   * Row for a platform with no bound account: the icon is loaded from the platform id and icon
   * URL, and a click starts the binding flow through PlatformItemClickListener.
   */
  private View buildPlatformItem(NdThirdPartyPlatform platform)
  {
    View view = inflate(super.getContext(), LayoutRes.platformItem, null);
    view.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(45)));
    TextView textView = (TextView)view.findViewById(IdRes.itemNameText);
    String str = super.getContext().getString(StringRes.platformNameFormat, new Object[] { platform.getName() });
    textView.setText(str);
    ImageView imageView = (ImageView)view.findViewById(IdRes.itemIcon);
    PlatformIconListener iconListener = new PlatformIconListener(this, imageView);
    AccountManager.getInstance().loadPlatformIcon(platform.getPlatformId(), platform.getIconUrl(), super.getContext(), iconListener);
    PlatformItemClickListener clickListener = new PlatformItemClickListener(this, platform);
    view.setOnClickListener(clickListener);
    return view;
  }

  /**
   * Must be called while the context is an Activity, because of the cast below.
   */
  void pickPhotoFromGallery()
  {
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    // The extras ask the picker for a square 120x120 crop returned inline ("return-data"), which
    // onActivityResult reads from the "data" extra.
    intent.setType("image/*").putExtra("crop", "true").putExtra("noFaceDetection", true).putExtra("scale", true).putExtra("scaleUpIfNeeded", true).putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 120).putExtra("outputY", 120).putExtra("return-data", true);
    Activity activity = (Activity)getContext();
    // Code 3 must match REQUEST_PICK_PHOTO and the case in onActivityResult.
    activity.startActivityForResult(intent, 3);
  }

  /**
   * Shares the 120x120 square, return-data extras with the gallery path; the result comes back
   * with request code 1.
   */
  void takePhoto()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // The crop extra is added only on API level 5 and below; the other extras are sent on every
    // version.
    if (android.os.Build.VERSION.SDK_INT <= 5)
      intent.putExtra("crop", "true");
    intent.putExtra("noFaceDetection", true).putExtra("scale", true).putExtra("scaleUpIfNeeded", true).putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 120).putExtra("outputY", 120).putExtra("return-data", true);
    Activity activity = (Activity)getContext();
    activity.startActivityForResult(intent, 1);
  }

  /**
   * Prefers the extras text; otherwise it shows the loading state and requests share info for
   * infoType and infoId, with TitleFetchListener receiving the reply.
   */
  private void loadPrefilledTitle()
  {
    if (this.extras != null)
    {
      this.titleEdit.setText(this.extras);
    }
    else
    {
      TitleFetchListener titleListener = new TitleFetchListener(this);
      addCallback(titleListener);
      showLoading(true);
      AccountManager.getInstance().requestShareInfo(this.infoType, this.infoId, getContext(), titleListener);
    }
  }

  /**
   * Reads the same parameters as initFrame. The packet is removed even when it was absent, and a
   * non-numeric infoType makes parseInt throw NumberFormatException.
   */
  private void readArguments()
  {
    ProtocolPacket packet = ActivityLauncher.getPacket(113);
    if (packet != null)
    {
      this.title = (String)packet.getParam("title");
      String type = (String)packet.getParam("infoType");
      if (type != null)
        this.infoType = Integer.parseInt(type);
      this.infoId = (String)packet.getParam("infoId");
      this.extras = (String)packet.getParam("extras");
      this.contentText = (String)packet.getParam("strContent");
      this.photoData = (byte[])packet.getParam("photoData");
      String flag = (String)packet.getParam("flag");
      if ((flag != null) && (flag.equals("1")))
        this.hasStoredContent = true;
    }
    ActivityLauncher.removePacket(113);
  }

  /**
   * The reply goes to BoundListener; showLoading is turned on here and is left for the listener's
   * side to clear.
   */
  void fetchBoundAccounts()
  {
    BoundListener boundListener = new BoundListener(this);
    showLoading(true);
    addCallback(boundListener);
    AccountManager.getInstance().requestBoundAccounts(getContext(), boundListener);
  }

  /**
   * Counts only valid entries. onShow compares the result with boundCount to decide
   * whether to redraw.
   */
  final int countBoundAccounts()
  {
    int count = 0;
    for (NdThirdAccountTypeInfo info : (List<NdThirdAccountTypeInfo>) this.boundAccounts)
    {
      count = info.isEnabled() ? count + 1 : count;
    }
    return count;
  }

  /**
   * Appends each enabled type with no contains check, so a type already present is appended again.
   */
  void collectBoundIds()
  {
    for (NdThirdAccountTypeInfo info : (List<NdThirdAccountTypeInfo>) this.boundAccounts)
    {
      if (info.isEnabled())
        this.initialSelectedIds.add(Integer.valueOf(info.getType()));
    }
  }

  /**
   * Requests the account state through AccountStateListener, showing the loading state the same
   * way fetchBoundAccounts does.
   */
  void loadAccountState()
  {
    AccountStateListener stateListener = new AccountStateListener(this);
    showLoading(true);
    addCallback(stateListener);
    AccountManager.getInstance().requestAccountState(getContext(), stateListener);
  }

  /** Hides the photo menu (ToolbarClickListener). */
  static void hidePhotoMenu(ThirdAccountBindContent content)
  {
    content.photoMenu.setVisibility(View.GONE);
  }

  /** The bound accounts came (LoadListCallback): the valid ones are kept and start ticked. */
  static void refreshBoundList(ThirdAccountBindContent content)
  {
    content.collectBoundIds();
    content.collectSelectedIds();
  }

  /** The count of valid accounts is kept (LoadListCallback): the other platforms are asked for next. */
  static void updateBoundCount(ThirdAccountBindContent content)
  {
    content.loadAccountState();
  }

  /** The other platforms came (LoadItemsCallback): their rows are drawn with the account sections. */
  static void refreshThirdPartyList(ThirdAccountBindContent content)
  {
    content.refreshAccountViews();
  }

  /**
   * Same selection as collectBoundIds; run together, as in refreshBoundList, every enabled account
   * starts both known and ticked.
   */
  void collectSelectedIds()
  {
    for (NdThirdAccountTypeInfo info : (List<NdThirdAccountTypeInfo>) this.boundAccounts)
    {
      if (info.isEnabled())
        this.selectedAccountIds.add(Integer.valueOf(info.getType()));
    }
  }

  private void findContainerViews()
  {
    this.boundContainer = ((LinearLayout)findViewById(IdRes.boundContainer));
    // Sections stay hidden until refreshAccountViews decides what to show.
    this.boundContainer.setVisibility(View.GONE);
    this.platformWrapper = ((ViewGroup)findViewById(IdRes.platformWrapper));
    this.platformWrapper.setVisibility(View.GONE);
    this.platformContainer = ((LinearLayout)findViewById(IdRes.platformContainer));
    this.unboundWrapper = ((ViewGroup)findViewById(IdRes.unboundWrapper));
    this.unboundWrapper.setVisibility(View.GONE);
    this.unboundContainer = ((LinearLayout)findViewById(IdRes.unboundContainer));
  }

  /**
   * Worked case: platforms "1", "2", "3" and accounts of type 1 (enabled) and type 2 (disabled).
   * This gives one ticked row for 1, one rebind row for 2, and one platform row for 3, since only
   * "3" has no matching account.
   */
  final void refreshAccountViews()
  {
    int boundSize = this.boundAccounts.size();
    // The platform section is gated by the number of platforms that no account entry matches by
    // type id. Items are chosen per platform by the same matching.
    int unboundPlatformCount = 0;
    for (NdThirdPartyPlatform platform : (List<NdThirdPartyPlatform>) this.thirdPartyPlatforms)
    {
      boolean matched = false;
      for (NdThirdAccountTypeInfo info : (List<NdThirdAccountTypeInfo>) this.boundAccounts)
      {
        if (platform.getPlatformId().equals(String.valueOf(info.getType())))
          matched = true;
      }
      if (!matched)
        unboundPlatformCount++;
    }
    // With an empty account list, both account sections are hidden and only the platform section
    // can show.
    if (boundSize > 0)
    {
      int invalidCount = 0;
      for (NdThirdAccountTypeInfo info : (List<NdThirdAccountTypeInfo>) this.boundAccounts)
      {
        invalidCount = !info.isEnabled() ? invalidCount + 1 : invalidCount;
      }

      // Equal to the number of enabled entries; the bound section is shown only when there is at
      // least one.
      if (boundSize - invalidCount > 0)
      {
        this.boundContainer.setVisibility(View.VISIBLE);
        this.boundContainer.removeAllViews();
        int added = 0;
        for (int index = 0; index < this.boundAccounts.size(); index++)
        {
          NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo)this.boundAccounts.get(index);
          if (info.isEnabled())
          {
            // A divider goes before every row except the first, so n rows get n-1 dividers.
            if (added > 0)
              this.boundContainer.addView(createDivider());
            LinearLayout container = this.boundContainer;
            View view = inflate(super.getContext(), LayoutRes.boundAccountItem, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(45)));
            String name = findPlatformName(info.getType(), info.getName());
            ((TextView)view.findViewById(IdRes.itemNameText)).setText(super.getContext().getString(StringRes.platformNameFormat, new Object[] { name }));
            ImageView imageView = (ImageView)view.findViewById(IdRes.itemIcon);
            AccountManager.getInstance().loadPlatformIcon(String.valueOf(info.getType()), (String) null, super.getContext(),
                (NdCallbackListener) new PlatformIconListener(this, imageView));
            CheckBox checkBox = (CheckBox)view.findViewById(IdRes.itemCheckBox);
            checkBox.setOnCheckedChangeListener(null);
            if (this.selectedAccountIds.contains(info.getType()))
              checkBox.setChecked(true);
            else
              checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(new BindCheckListener(this, info));
            container.addView(view);
            added++;
          }
        }
      }
      else
      {
        this.boundContainer.setVisibility(View.GONE);
      }
      // Disabled accounts are listed for rebinding. Rows are added only where
      // buildUnboundAccountView finds a matching platform.
      if (invalidCount > 0)
      {
        this.unboundWrapper.setVisibility(View.VISIBLE);
        this.unboundContainer.removeAllViews();
        int added = 0;
        for (int index = 0; index < this.boundAccounts.size(); index++)
        {
          NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo)this.boundAccounts.get(index);
          if (!info.isEnabled())
          {
            View view = buildUnboundAccountView(info);
            if (view != null)
            {
              if (added > 0)
                this.unboundContainer.addView(createDivider());
              this.unboundContainer.addView(view);
              added++;
            }
          }
        }
      }
      else
      {
        this.unboundWrapper.setVisibility(View.GONE);
      }
    }
    else
    {
      this.boundContainer.setVisibility(View.GONE);
      this.unboundWrapper.setVisibility(View.GONE);
    }

    // A platform is listed only when no account entry of any state has its type, so disabled
    // accounts show under rebind and not here.
    if (unboundPlatformCount > 0)
    {
      this.platformWrapper.setVisibility(View.VISIBLE);
      this.platformContainer.removeAllViews();
      int added = 0;
      for (int index = 0; index < this.thirdPartyPlatforms.size(); index++)
      {
        NdThirdPartyPlatform platform = (NdThirdPartyPlatform)this.thirdPartyPlatforms.get(index);
        boolean bound = false;
        for (int accountIndex = 0; accountIndex < this.boundAccounts.size(); accountIndex++)
        {
          NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo)this.boundAccounts.get(accountIndex);
          if (platform.getPlatformId().equals(String.valueOf(info.getType())))
          {
            bound = true;
            break;
          }
        }
        if (!bound)
        {
          if (added > 0)
            this.platformContainer.addView(createDivider());
          LinearLayout container = this.platformContainer;
          View view = inflate(super.getContext(), LayoutRes.platformItem, null);
          view.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(45)));
          ((TextView)view.findViewById(IdRes.itemNameText)).setText(super.getContext().getString(StringRes.platformNameFormat, new Object[] { platform.getName() }));
          ImageView imageView = (ImageView)view.findViewById(IdRes.itemIcon);
          AccountManager.getInstance().loadPlatformIcon(platform.getPlatformId(), platform.getIconUrl(), super.getContext(), new PlatformIconListener(this, imageView));
          view.setOnClickListener(new PlatformItemClickListener(this, platform));
          container.addView(view);
          added++;
        }
      }
    }
    else
    {
      this.platformWrapper.setVisibility(View.GONE);
    }
    // Run after every rebuild so the send button follows the current selection.
    updateSubmitState();
  }

  /**
   * refreshTitle runs only when the enabled state actually changes. Submit is enabled exactly
   * when at least one id is selected.
   */
  final void updateSubmitState()
  {
    if (this.selectedAccountIds.size() > 0)
    {
      if (!this.showRightButton)
      {
        this.showRightButton = true;
        refreshTitle();
      }
    }
    else if (this.showRightButton)
    {
      this.showRightButton = false;
      refreshTitle();
    }
  }

  private View createDivider()
  {
    ImageView imageView = new ImageView(super.getContext());
    imageView.setBackgroundResource(DrawableRes.divider);
    return imageView;
  }

  /**
   * A selection made of type 4 alone goes straight to the result message, skipping the prompt.
   */
  private void submitBinding()
  {
    if ((this.selectedAccountIds != null) && (this.selectedAccountIds.size() == 1) && (((Integer)this.selectedAccountIds.get(0)).intValue() == 4))
    {
      ErrorHandler.showMessage(getContext(), StringRes.resultMessage);
    }
    else
    {
      if (AccountManager.getInstance().isPromptEnabled())
      {
        if (!PrefUtil.hasPrompted(getContext(), AccountManager.getInstance().getAccountKey()))
        {
          // The flag is stored before the dialog shows, so the prompt appears at most once per
          // account key even if it is dismissed.
          PrefUtil.setPrompted(getContext(), AccountManager.getInstance().getAccountKey(), true);
          AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
          builder.setTitle(StringRes.resultMessage);
          Object[] args = new Object[1];
          args[0] = AccountManager.getInstance().getDisplayName();
          builder.setMessage(getContext().getString(StringRes.promptMessageFormat, args));
          builder.setPositiveButton(StringRes.promptConfirm, new DialogPositiveListener(this));
          builder.setNegativeButton(StringRes.promptCancel, new DialogNegativeListener(this));
          // The dialog cannot be closed by an outside touch, so the user has to pick one of its
          // two buttons.
          builder.show().setCanceledOnTouchOutside(false);
          return;
        }
      }
      ErrorHandler.showMessage(getContext(), StringRes.resultMessage);
    }
  }

  @Override
  protected final View createContentView(LayoutInflater inflater)
  {
    return inflater.inflate(LayoutRes.contentLayout, null);
  }

  /**
   * Reads the launch packet exactly as readArguments does and then configures the frame. The send
   * button starts hidden until updateSubmitState finds a selection.
   */
  @Override
  protected final void initFrame()
  {
    ProtocolPacket packet = ActivityLauncher.getPacket(113);
    if (packet != null)
    {
      this.title = (String)packet.getParam("title");
      String str = (String)packet.getParam("infoType");
      if (str != null)
        this.infoType = Integer.parseInt(str);
      this.infoId = (String)packet.getParam("infoId");
      this.extras = (String)packet.getParam("extras");
      this.contentText = (String)packet.getParam("strContent");
      this.photoData = (byte[])packet.getParam("photoData");
      str = (String)packet.getParam("flag");
      if ((str != null) && (str.equals("1")))
        this.hasStoredContent = true;
    }
    ActivityLauncher.removePacket(113);
    this.showTitleBar = true;
    this.showBottomBar = true;
    this.titleText = this.title;
    this.showRightButton = false;
    this.rightButtonText = getContext().getString(StringRes.sendButtonText);
    this.rightButtonListener = new BindSubmitClickListener(this);
    this.showBackButton = true;
    this.showHomeButton = true;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // -1 is Activity.RESULT_OK; cancelled results and results without an intent are ignored.
    if (resultCode == -1 && data != null)
    {
      switch (requestCode)
      {
      // Camera (1) and gallery (3) results are handled the same way.
      case 1:
      case 3:
        Bundle bundle = data.getExtras();
        Bitmap bitmap = null;
        if (bundle != null)
        {
          // With return-data, the picker puts the cropped bitmap under "data". Otherwise the
          // returned URI is read through the content resolver, or its path decoded as a file.
          bitmap = (Bitmap)bundle.getParcelable("data");
        }
        if (bitmap == null)
        {
          Uri uri = data.getData();
          if (uri != null)
            bitmap = decodeUri(uri);
        }
        if (bitmap != null)
        {
          this.photoView.setImageBitmap(bitmap);
          this.photoArea.setBackgroundDrawable(null);
          this.photoHintText.setVisibility(View.GONE);
          this.photoView.setVisibility(View.VISIBLE);
          this.photoChangeText.setVisibility(View.VISIBLE);
          this.photoBitmap = bitmap;
        }
        // If this result gave no bitmap, the earlier photoBitmap, if any, is encoded again, so
        // photoData keeps the last good photo.
        if (this.photoBitmap != null)
        {
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          // PNG is lossless, so the quality value 100 has no effect on the output.
          this.photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
          this.photoData = stream.toByteArray();
        }
        break;
      default:
        break;
      }
    }
  }

  /**
   * Opens the URI through the content resolver first. If that throws or gives no bitmap, it
   * decodes the URI path as a file, which can also return null.
   */
  private Bitmap decodeUri(Uri uri)
  {
    InputStream in = null;
    try
    {
      in = getContext().getContentResolver().openInputStream(uri);
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      if (bitmap != null)
        return bitmap;
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    // Reached after the finally block has closed any stream, when the resolver path failed or
    // returned nothing.
    return BitmapFactory.decodeFile(uri.getPath());
  }

  /**
   * Finds the editor, photo views and list sections; all three sections start hidden until
   * refreshAccountViews decides what to show.
   */
  @Override
  protected final void initViews(View view)
  {
    this.titleEdit = ((EditText)findViewById(IdRes.contentEdit));
    this.titleEdit.setHint(StringRes.contentHint);
    this.photoClickListener = new PhotoClickListener(this, (byte)0);
    this.photoArea = view.findViewById(IdRes.photoArea);
    this.photoArea.setOnClickListener(this.photoClickListener);
    this.photoHintText = (TextView)view.findViewById(IdRes.photoHint);
    this.photoView = (ImageView)view.findViewById(IdRes.photoImage);
    this.photoChangeText = (TextView)view.findViewById(IdRes.photoChange);
    // The change hint shows only once a photo is displayed, by onActivityResult or by onShow with
    // stored content.
    this.photoChangeText.setVisibility(View.GONE);
    this.boundContainer = (LinearLayout)findViewById(IdRes.boundContainer);
    this.boundContainer.setVisibility(View.GONE);
    this.platformWrapper = (ViewGroup)findViewById(IdRes.platformWrapper);
    this.platformWrapper.setVisibility(View.GONE);
    this.platformContainer = (LinearLayout)findViewById(IdRes.platformContainer);
    this.unboundWrapper = (ViewGroup)findViewById(IdRes.unboundWrapper);
    this.unboundWrapper.setVisibility(View.GONE);
    this.unboundContainer = (LinearLayout)findViewById(IdRes.unboundContainer);
  }

  /**
   * The first show fills the text in this order: passed content, then extras, then a share-info
   * request. It always requests the bound accounts. Later shows only recount the enabled accounts.
   */
  @Override
  protected final void onShow(boolean firstShow, int flag)
  {
    if (firstShow)
    {
      // A null contentText shows as empty text. If the photo bytes do not decode, photoBitmap
      // becomes null and the view shows no image.
      if (this.hasStoredContent)
      {
        this.titleEdit.setText(this.contentText == null ? "" : this.contentText);
        if (this.photoData != null)
        {
          this.photoBitmap = BitmapFactory.decodeByteArray(this.photoData, 0, this.photoData.length);
          this.photoView.setImageBitmap(this.photoBitmap);
          this.photoArea.setBackgroundDrawable(null);
          this.photoHintText.setVisibility(View.GONE);
          this.photoView.setVisibility(View.VISIBLE);
          this.photoChangeText.setVisibility(View.VISIBLE);
        }
      }
      else if (this.extras != null)
      {
        this.titleEdit.setText(this.extras);
      }
      else
      {
        TitleFetchListener titleListener = new TitleFetchListener(this);
        addCallback(titleListener);
        showLoading(true);
        AccountManager.getInstance().requestShareInfo(this.infoType, this.infoId, getContext(), titleListener);
      }
      // Unlike the text, the bound accounts are fetched on every first show, whichever prefill
      // branch ran.
      BoundListener boundListener = new BoundListener(this);
      showLoading(true);
      addCallback(boundListener);
      AccountManager.getInstance().requestBoundAccounts(getContext(), boundListener);
    }
    else if (this.boundAccounts != null)
    {
      // Redraws only when the enabled count changed. For example, boundCount 1 and enabled types
      // {1, 5} give 2, so type 5 is added and ticked.
      int count = countBoundAccounts();
      if (this.boundCount != count)
      {
        this.boundCount = count;
        for (NdThirdAccountTypeInfo info : (List<NdThirdAccountTypeInfo>) this.boundAccounts)
        {
          if (info.isEnabled())
          {
            Integer type = Integer.valueOf(info.getType());
            // Types already known are skipped, so a type the user unticked is not ticked again.
            // Types that became disabled stay in both lists.
            if (!this.initialSelectedIds.contains(type))
            {
              this.initialSelectedIds.add(type);
              this.selectedAccountIds.add(type);
            }
          }
        }
        refreshAccountViews();
      }
    }
  }

}
