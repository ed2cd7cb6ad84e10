/*
 * Checks that MsgContentRequest reports -3 with no data when the reply is empty or cannot be
 * parsed. answer starts a plain JDK HttpServer on PlatformStandIn's port that sends the given body
 * for every path. It then starts the game so the SDK talks to that server, sends one request, and
 * waits for the listener's result.
 */
package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.commplatform.core.request.MsgContentRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformStandIn;

/** An empty reply, or one that is not a result code and a JSON object, reaches the listener as -3. */
@RunWith(RobolectricTestRunner.class)
public class BadReplyTest {

	private HttpServer server;

	private int answer(byte[] body) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PlatformStandIn.PORT), 0);
		server.createContext("/", exchange -> {
			// Per HttpServer, a length of -1 means no body, while 0 would mean a chunked reply of
			// any length.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// the game starts the SDK, which talks to this server
		FrameNavigationTest.startTheGame();
		RequestRoundTripTest.Result result = new RequestRoundTripTest.Result();
		new MsgContentRequest().request("1", RuntimeEnvironment.getApplication(), result);
		RequestRoundTripTest.await(result);
		assertNull(result.data);
		return result.code;
	}

	@After
	public void stopServer() {
		// stop(0) closes at once without waiting for exchanges, freeing the port for the next
		// test.
		server.stop(0);
	}

	@Test
	public void emptyReplyGivesMinusThree() throws Exception {
		assertEquals(-3, answer(new byte[0]));
	}

	@Test
	public void malformedReplyGivesMinusThree() throws Exception {
		assertEquals(-3, answer("\0\0\0\0not json".getBytes(StandardCharsets.UTF_8)));
	}
}
