/*
 * Turns an integer frame code into a new content view bound to the given Activity. createContent
 * knows the full range of codes. createLoginContent knows a smaller login-related set, in which
 * four codes choose their view from the current login status, and isLoginFrameType reports whether
 * a code belongs to that login set. Both building methods attach the new content to whichever
 * frame ActivityLauncher reports as current at that moment. createWrappedContent builds nothing
 * itself; it gives a wrapper one creator for each of the two paths, both holding the same activity
 * and code.
 */
package com.nd.commplatform.request;

import android.app.Activity;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper;
import com.nd.commplatform.widget.NdLoginDirectorView;

public class FrameContentFactory
{
  /**
   * Any code without a case returns null, and no parent frame is set; 1001 and 1002 are
   * examples. Callers must allow for null.
   */
  public static NdFrameInnerContent createContent(Activity activity, int frameType)
  {
    NdFrameInnerContent result = null;
    // Some codes share a class: 2 and 114 both give FriendSectionView, 4 and 105 give GameWebPage,
    // and 3, 1107 and 1112 give BalancePage. Each call constructs a new object, so nothing is
    // reused between calls.
    switch(frameType){
    case 1:
        result = new AccountDetailPage(activity);
        break;
    case 2:
        result = new FriendSectionView(activity);
        break;
    case 3:
        result = new BalancePage(activity);
        break;
    case 4:
        result = new GameWebPage(activity);
        break;
    case 5:
        result = new AccountCenterPage(activity);
        break;
    // Hex 0x65 to 0x68 are 101 to 104, so together with the decimal cases that follow, every code
    // from 101 to 126 has a case.
    case 0x65:
        result = new BaseUserContent(activity);
        break;
    case 0x66:
        result = new com.nd.commplatform.internal.request.UserInfoDetailContent(activity);
        break;
    case 0x67:
        result = new ProfilePanel(activity);
        break;
    case 0x68:
        result = new ProfileListPanel(activity);
        break;
    case 105:
        result = new GameWebPage(activity);
        break;
    case 106:
        result = new AchieveHolder(activity);
        break;
    case 107:
        result = new IconViewHolder(activity);
        break;
    case 108:
        result = new FrameContent108(activity);
        break;
    case 109:
        result = new FrameContent109(activity);
        break;
    case 110:
        result = new MessageMainView(activity);
        break;
    case 111:
        result = new FriendAppListContent(activity);
        break;
    case 112:
        result = new MessageInputPanel(activity);
        break;
    case 113:
        result = new ChatView(activity);
        break;
    case 114:
        result = new FriendSectionView(activity);
        break;
    case 115:
        result = new FriendAddHelper(activity);
        break;
    case 116:
        result = new FrameContent116(activity);
        break;
    case 117:
        result = new FrameContent117(activity);
        break;
    case 118:
        result = new ThirdAccountBindContent(activity);
        break;
    case 119:
        result = new FeedbackHelper(activity);
        break;
    case 120:
        result = new DynamicListContent(activity);
        break;
    case 121:
        result = new FriendSearchContent(activity);
        break;
    case 122:
        result = new ActivityUserListView(activity);
        break;
    case 123:
        result = new ActivityAddresserView(activity);
        break;
    case 124:
        result = new ActivityDetailView(activity);
        break;
    case 125:
        result = new FrameContent125(activity);
        break;
    case 126:
        result = new FrameContent126(activity);
        break;
    // The 200s cover 201 to 204 and the 300s only 302. The 600s cover 601, 602, 604 and 605, with
    // no case for 603.
    case 201:
        result = new FrameContent201(activity);
        break;
    case 202:
        result = new FrameContent202(activity);
        break;
    case 203:
        result = new FrameContent203(activity);
        break;
    case 204:
        result = new FrameContent204(activity);
        break;
    case 302:
        result = new FrameContent302(activity);
        break;
    case 601:
        result = new FrameContent601(activity);
        break;
    case 602:
        result = new RegisterPage(activity);
        break;
    case 604:
        result = new FrameContent604(activity);
        break;
    case 605:
        result = new FrameContent605(activity);
        break;
    // The 1000s start at 1003; 1001, 1002 and 1013 have no case here and return null.
    case 1003:
        result = new ErrorNotifier(activity);
        break;
    case 1004:
        result = new AccountView(activity);
        break;
    case 1005:
        result = new ThirdPartyPlatformContent(activity);
        break;
    case 1006:
        result = new AccountRegisterContent(activity);
        break;
    case 1007:
        result = new RegistAgreementContent(activity);
        break;
    case 1008:
        result = new LoginPage(activity);
        break;
    case 1009:
        result = new ThirdPartyBindPage(activity);
        break;
    case 1010:
        result = new FrameContent1010(activity);
        break;
    case 1011:
        result = new WebContainer(activity);
        break;
    case 1012:
        result = new ThirdPartyLoginContent(activity);
        break;
    case 1014:
        result = new FrameContent1014(activity);
        break;
    case 1015:
        result = new HistoryPage(activity);
        break;
    // Next come 1102 and then 1106 to 1122, with 1103 to 1105 left out.
    case 1102:
        result = new SettingsPage(activity);
        break;
    case 1106:
        result = new FrameContent1106(activity);
        break;
    case 1107:
        result = new BalancePage(activity);
        break;
    case 1108:
        result = new AccountController(activity);
        break;
    case 1109:
        result = new RegisterView(activity);
        break;
    case 1110:
        result = new SwitchView(activity);
        break;
    case 1111:
        result = new FrameContent1111(activity);
        break;
    case 1112:
        result = new BalancePage(activity);
        break;
    case 1113:
        result = new FrameContent1113(activity);
        break;
    case 1114:
        result = new BalanceNoEnoughView(activity);
        break;
    case 1115:
        result = new FrameContent1115(activity);
        break;
    case 1116:
        result = new FrameContent1116(activity);
        break;
    case 1117:
        result = new PasswordChangeView(activity);
        break;
    case 1118:
        result = new ThirdPartyLoginPanel(activity);
        break;
    case 1119:
        result = new AboutPage(activity);
        break;
    case 1120:
        result = new FrameContent1120(activity);
        break;
    case 1121:
        result = new FrameContent1121(activity);
        break;
    case 1122:
        result = new FrameContent1122(activity);
        break;
    case 1202:
        result = new BuyInfoView(activity);
        break;
    case 1203:
        result = new NoticeView(activity);
        break;
    case 1206:
        result = new FriendSelectView(activity);
        break;
    case 1207:
        result = new PayForAnotherView(activity);
        break;
    case 1302:
        result = new BuyInfoContent(activity);
        break;
    case 1303:
        result = new PaySuccessView(activity);
        break;
    case 3001:
        result = new SearchCategoryView(activity);
        break;
    case 3002:
        result = new StrangerList(activity);
        break;
    case 3003:
        result = new NormalSearchFriendContent(activity);
        break;
    case 3005:
        result = new SearchFormView(activity);
        break;
    case 3006:
        result = new StrangerSearchList(activity);
        break;
    case 3008:
        result = new FrameContent3008(activity);
        break;
    case 3009:
        result = new UserInfoContent(activity);
        break;
    case 3010:
        result = new ThirdPartyBinder(activity);
        break;
    // Hex 0xfa0 is 4000. These cases cover 4000 to 4008, with no case for 4004 (0xfa4).
    case 0xfa0:
        result = new PhoneNumberContent(activity);
        break;
    case 0xfa1:
        result = new PhoneVerifyContent(activity);
        break;
    case 0xfa2:
        result = new PhoneBindContent(activity);
        break;
    case 0xfa3:
        result = new PhoneBindContent2(activity);
        break;
    case 0xfa5:
        result = new AccountLoginContent(activity);
        break;
    case 0xfa6:
        result = new PasswordResetContent(activity);
        break;
    case 0xfa7:
        result = new TipsView(activity);
        break;
    case 0xfa8:
        result = new PhoneBoundContent(activity);
        break;
    default:
        break;
    }
    // Only a built view gets a parent, so an unknown code returns null with nothing attached. The
    // parent is read at the moment of creation.
    if (result != null) {
      result.setParentFrame(ActivityLauncher.getCurrentFrame());
    }
    return result;
  }

  /**
   * Covers codes 1 to 5, 601, 1003 to 1007, 1010, 1012 and 1015, and has no default, so any other
   * code returns null. Code 4 builds FrameContent4 here, a different class from the GameWebPage
   * that createContent gives for 4.
   */
  public static NdFrameInnerContent createLoginContent(Activity activity, int frameType) {
    NdFrameInnerContent result = null;
    switch (frameType){
    case 1:
    case 2:
    case 3:
    case 5:
      // Guests get the guest variant, everyone else the login director.
      if (SdkFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin) {
        result = new FrameContent1014(activity, true);
        break;
      }
      // The login status is read on every call, so the same code can yield a different view once
      // the status changes.
      result = new NdLoginDirectorView(activity);
      break;
    case 4:
        result = new FrameContent4(activity);
        break;
    case 601:
        result = new FrameContent601(activity);
        break;
    case 1003:
        result = new ErrorNotifier(activity);
        break;
    case 1004:
        result = new AccountView(activity);
        break;
    case 1005:
        result = new ThirdPartyPlatformContent(activity);
        break;
    case 1006:
        result = new AccountRegisterContent(activity);
        break;
    case 1007:
        result = new RegistAgreementContent(activity);
        break;
    case 1010:
        result = new FrameContent1010(activity);
        break;
    case 1012:
        result = new ThirdPartyLoginContent(activity);
        break;
    case 1015:
        result = new HistoryPage(activity);
        break;
    }

    if (result != null) {
      result.setParentFrame(ActivityLauncher.getCurrentFrame());
    }
    return result;
  }

  /**
   * Returns true for exactly fifteen codes: 1 to 5, 601, 1001 to 1007, 1010 and 1012. For example,
   * 1010 gives true and 1015 gives false, although createLoginContent has a case for 1015; 1001
   * and 1002 give true, although createLoginContent returns null for them.
   */
  static final boolean isLoginFrameType(int frameType)
  {
    boolean result = false;
    switch (frameType) {
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 601:
    case 1001:
    case 1002:
    case 1003:
    case 1004:
    case 1005:
    case 1006:
    case 1007:
    case 1010:
    case 1012:
        result = true;
        break;
    }
    return result;
  }

  /**
   * Each creator is constructed with the same activity and code, so either one can later produce
   * that code's view. No parent frame is set here, unlike in the two builders; callers receive the
   * wrapper itself.
   */
  public static NdFrameInnerContent createWrappedContent(Activity activity, int frameType) {
    NdFrameInnerContentWrapper wrapper = new NdFrameInnerContentWrapper(activity);
    wrapper.setContentCreator(new ContentCreator(activity,frameType));
    wrapper.setLoginContentCreator(new LoginContentCreator(activity,frameType));
    return wrapper;
  }
}
