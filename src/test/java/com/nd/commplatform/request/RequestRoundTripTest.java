package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.core.request.FriendMsgListRequest;
import com.nd.commplatform.core.request.MsgContentRequest;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PlatformStandIn;

/** Requests of each kind go to the platform stand-in and come back parsed to their listeners. */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {

	/** Records what a request hands its listener. */
	static final class Result extends NdCallbackListener {
		boolean done;
		int code;
		Object data;

		@Override
		public void onResult(int code, Object data) {
			this.code = code;
			this.data = data;
			done = true;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;
	private String alice;
	private String bob;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
		// the game starts the SDK and opens the sign-in screens
		FrameNavigationTest.startTheGame();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the main looper run until the reply has reached the listener. */
	static Result await(Result result) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!result.done && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("no reply", result.done);
		return result;
	}

	/** Lets the main looper run until a page has what its requests bring. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("no reply", done.getAsBoolean());
	}

	/**
	 * Signs in the way the game does: an earlier sign-in is left as the SDK's logout leaves it,
	 * ndLogin opens the sign-in screens, and once they hand over to the account page the name and
	 * password go in and its sign-in button is clicked; returns once the screens have closed.
	 */
	public static void signIn(Context context, String name, String password) throws Exception {
		SdkFacade.getInstance().onLogout(1, context);
		NdCommplatform.ndLogin(context, code -> { });
		signInOnScreens(name, password);
	}

	/**
	 * On the sign-in screens the program started: the account page takes the name and password
	 * and its sign-in button is clicked; returns once the screens have closed.
	 */
	public static void signInOnScreens(String name, String password) throws Exception {
		signInOnScreens(name, password, false);
	}

	/** The same; with remember, the page's box that keeps the sign-in for the next start is ticked. */
	static void signInOnScreens(String name, String password, boolean remember) throws Exception {
		ActivityController<SNSLoginActivity> screens = Robolectric.buildActivity(SNSLoginActivity.class,
				startedActivity(SNSLoginActivity.class)).setup();
		long end = System.currentTimeMillis() + 10000;
		while (!(ActivityLauncher.getCurrentFrame() instanceof AccountView) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
		AccountView page = (AccountView) ActivityLauncher.getCurrentFrame();
		page.accountEdit.setText(name);
		page.passwordEdit.setText(password);
		if (remember) {
			page.rememberCheck.setChecked(true);
		}
		page.loginButton.performClick();
		await(() -> screens.get().isFinishing());
		screens.pause().stop().destroy();
		assertTrue(ClientState.loggedIn);
	}

	/** The newest start of an activity of this class, as the program asked for it. */
	public static Intent startedActivity(Class<?> type) {
		Intent found = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				found = next;
			}
		}
		assertNotNull("not started: " + type.getName(), found);
		return found;
	}

	@Test
	public void signedInUserReadsAPageOfMessagesAndOneMessage() throws Exception {
		server.addFriends(alice, bob);
		server.addMessage(bob, alice, "hello", 1, false);
		String last = server.addMessage(alice, bob, "hi bob", 1, false);

		signInOnScreens("alice", "secret");
		assertTrue(ClientState.loggedIn);
		assertEquals(alice, ClientState.userKey);
		assertNotNull(ClientState.sessionToken);

		NdPagination pagination = new NdPagination();
		Result page = new Result();
		new FriendMsgListRequest().request(bob, pagination, context, page);
		assertEquals(0, await(page).code);
		NdPageList list = (NdPageList) page.data;
		assertEquals(2, list.getTotalCount());
		assertEquals(pagination, list.getPagination());
		DynamicInfo newest = (DynamicInfo) list.getList().get(0);
		assertEquals("hi bob", newest.getContent().getText());
		assertEquals(bob, newest.getFriendUin());

		Result content = new Result();
		new MsgContentRequest().request(last, context, content);
		assertEquals(0, await(content).code);
		assertEquals("hi bob", ((NdMsgContent) content.data).getText());
	}

	@Test
	public void friendsAskedWithAFlagOneRequestKeepTheNote() throws Exception {
		signInOnScreens("alice", "secret");
		Result asked = new Result();
		new UinNoteRequest().requestUinNote(Arrays.asList(bob), "from work", context, asked);
		assertEquals(0, await(asked).code);

		Result remark = new Result();
		new RemarkRequest().requestRemark(bob, context, remark);
		assertEquals(0, await(remark).code);
		assertEquals("from work", remark.data);
	}

	@Test
	public void phoneCodeAndPasswordGoAsFlagTwoRequests() throws Exception {
		Result sent = new Result();
		new PhoneCodeRequest().requestPhoneCode("13800000000", context, sent);
		assertEquals(0, await(sent).code);

		Result wrong = new Result();
		new VerifyCodeRequest().requestVerifyCode("1", "13800000000", context, wrong);
		assertEquals(-5001, await(wrong).code);
		Result right = new Result();
		new VerifyCodeRequest().requestVerifyCode(server.phoneCode("13800000000"), "13800000000", context, right);
		assertEquals(0, await(right).code);

		signInOnScreens("alice", "secret");
		Result changed = new Result();
		new ChangePasswordRequest().requestData("alice", "newer", context, changed);
		assertEquals(0, await(changed).code);
		assertEquals("alice", changed.data);

		// the account login of flag 2 checks the name against the accounts
		Result login = new Result();
		new AccountLoginRequest().requestLogin("1", "nobody", context, login);
		assertEquals(-1001, await(login).code);
	}

	@Test
	public void iconComesBackAsAPictureWithItsCheckSum() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.putIcon(bob, png.toByteArray());

		Result result = new Result();
		new IconRequest().requestIcon(NdIcon.TYPE_SMALL, bob, null, 1, context, result);
		assertEquals(0, await(result).code);
		NdIcon icon = (NdIcon) result.data;
		assertNotNull(icon.getBitmap());
		assertEquals(32, icon.getLocalPath().length());

		Result none = new Result();
		new IconRequest().requestIcon(NdIcon.TYPE_SMALL, alice, null, 1, context, none);
		assertEquals(0, await(none).code);
		assertNull(((NdIcon) none.data).getBitmap());
	}

	@Test
	public void sessionInvalidReplyClearsTheLoginState() throws Exception {
		final boolean[] told = new boolean[1];
		NdMiscCallbackListener.setOnSessionInvalidListener(() -> told[0] = true);
		signInOnScreens("alice", "secret");
		server.endSessions();

		Result page = new Result();
		new FriendMsgListRequest().request(bob, new NdPagination(), context, page);
		assertEquals(-2, await(page).code);
		assertFalse(ClientState.loggedIn);
		assertNull(ClientState.sessionToken);
		assertTrue(told[0]);
		// failures still carry the caller's page
		assertEquals(0, ((NdPageList) page.data).getTotalCount());
		NdMiscCallbackListener.setOnSessionInvalidListener(null);
	}
}
