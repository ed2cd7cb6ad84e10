package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.request.RequestRoundTripTest.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformStandIn;

/** The SDK core's calls behind the public ones: version check, order state, balance, sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;
	private String alice;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		ImageLoader.clearAccount();
		LoginPrefs.loginState = null;
		UrlProvider.loadFrom(context);
		ImageLoader.setToken(context.getPackageName());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static Result await(Result result) throws InterruptedException {
		return RequestRoundTripTest.await(result);
	}

	/** Signs alice in with her password, as the login screen does; the login leaves a sign. */
	private void logInWithPassword() throws InterruptedException {
		Result login = new Result();
		new LoginRequest().login("alice", "secret", context, login);
		assertEquals(0, await(login).code);
	}

	/** A new start: this run's state goes, the kept sign-in stays. */
	private void restart() {
		ImageLoader.clearAccount();
		LoginPrefs.loginState = null;
	}

	@Test
	public void versionCheckOffersTheServersNewerVersion() throws Exception {
		server.publishVersion(context.getPackageName(), "Game", "99.0", "http://127.0.0.1:18730/game.apk", "2048", "log", false);
		Result result = new Result();
		ImageLoader.checkUpdate(context, result);
		assertEquals(0, await(result).code);
		NdNewAppVersionInfo info = (NdNewAppVersionInfo) result.data;
		assertEquals("99.0", info.getVersionName());
		assertEquals(2, info.getUpdateType());
		assertEquals(2048, info.getSupportLevel());
	}

	@Test
	public void noUpdateIsOfferedWhenTheServerHasNoNewerVersion() throws Exception {
		server.publishVersion(context.getPackageName(), "Game", "0.1", "http://127.0.0.1:18730/old.apk", "1", "", true);
		Result result = new Result();
		ImageLoader.checkUpdate(context, result);
		assertEquals(0, await(result).code);
		assertEquals(0, ((NdNewAppVersionInfo) result.data).getUpdateType());
	}

	@Test
	public void autoLoginWithTheKeptSignSignsInWithANewSession() throws Exception {
		assertFalse("nothing kept yet", ImageLoader.autoLogin(context, new Result(), null));
		logInWithPassword();
		restart();

		Result result = new Result();
		assertTrue(ImageLoader.autoLogin(context, result, null));
		assertEquals(0, await(result).code);
		assertTrue(ImageLoader.isReady());
		assertEquals(alice, ClientState.userKey);
	}

	@Test
	public void autoLoginWithAWrongSignFailsAndIsNotTriedAgain() throws Exception {
		logInWithPassword();
		restart();
		LoginPrefs.saveAutoLoginSign(context, "not-the-sign");
		LoginPrefs.loginState = null;

		Result result = new Result();
		assertTrue(ImageLoader.autoLogin(context, result, null));
		assertEquals(-PlatformStandIn.SIGN_INVALID, await(result).code);
		assertFalse(ImageLoader.isReady());
		assertFalse(ImageLoader.getLoginConfig(context).isAutoLogin());
	}

	@Test
	public void orderStateSaysNoOrderForAnUnknownSerialAndPaidOnlyOnceTestCodeSetsIt() throws Exception {
		logInWithPassword();
		restart();
		Result login = new Result();
		ImageLoader.autoLogin(context, login, null);
		await(login);

		Result unknown = new Result();
		ImageLoader.payQuery("no-such-order", context, unknown);
		assertEquals(-19032, await(unknown).code);
		assertNull(unknown.data);

		server.addOrder("order-1", alice, "sword", "Sword", 1, 600);
		Result unpaid = new Result();
		ImageLoader.fetchDetail("order-1", context, unpaid);
		assertEquals(0, await(unpaid).code);
		assertEquals(0, ((Integer) unpaid.data).intValue());

		server.setPaid("order-1");
		Result paid = new Result();
		ImageLoader.payQuery("order-1", context, paid);
		assertEquals(0, await(paid).code);
		PayResponse response = (PayResponse) paid.data;
		assertEquals(3, response.getOrderStatus());
		assertEquals("Sword", response.getGoodsInfo());
	}

	@Test
	public void balanceOfANewUserIsZero() throws Exception {
		logInWithPassword();
		restart();
		Result login = new Result();
		ImageLoader.autoLogin(context, login, null);
		await(login);

		Result balance = new Result();
		ImageLoader.checkBalance(context, balance);
		assertEquals(0, await(balance).code);
		assertEquals(0.0, (Double) balance.data, 0.0);
	}

	@Test
	public void contactsGoUpOnceAndAnUnchangedListIsNotSentAgain() throws Exception {
		logInWithPassword();
		restart();
		Result login = new Result();
		ImageLoader.autoLogin(context, login, null);
		await(login);

		Result first = new Result();
		assertTrue(new ContactUploadRequest().requestUpload(true, context, first) != 0);
		assertEquals(0, await(first).code);
		assertNotNull(ClientState.lastUploadContactTime);

		Result second = new Result();
		assertEquals(0, new ContactUploadRequest().requestUpload(true, context, second));
		assertEquals(0, await(second).code);
	}
}
