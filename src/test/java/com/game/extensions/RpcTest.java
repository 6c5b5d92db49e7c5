/*
 * Robolectric tests of Rpc.post against a local GameServer. Before each test, AppActivity is set
 * up, the active network is marked as connected Wi-Fi, and the server starts on a free port. Each
 * test then waits for the Lua bridge's log lines to see which id received which string. One test
 * covers the fallback to the second address and the round trip of the session cookie. The other
 * covers the error strings sent when no address answers or no network is active.
 */
package com.game.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlelia.rush.AppActivity;

import gameserver.GameServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RpcTest {
	private static final String LUA = "Cocos2dxLuaJavaBridge";
	private ConnectivityManager connectivity;
	private GameServer server;

	@Before
	public void start() throws Exception {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		server = new GameServer(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Binds a free port and closes it again on return, which gives an address where nothing
	 * listens, so connecting to it fails.
	 */
	private static String closedAddress() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "127.0.0.1:" + socket.getLocalPort();
		}
	}

	@Test
	public void postFallsBackToBkIpAndKeepsTheSession() throws Exception {
		Rpc.post(closedAddress(), "127.0.0.1:" + server.getPort(), "c7", "d9", "", "1.2",
				"login", "{name:\"tom\"}", 1, 2);

		assertEquals("{head:{deviceId:\"d9\",clientId:\"c7\",version:\"1.2\"},body:{name:\"tom\"}}",
				Logs.await(LUA, "callLuaFunctionWithString 2 "));
		// Id 1 receives the cookie the server set, a new random JSESSIONID, because this request
		// sent no session.
		String session = Logs.await(LUA, "callLuaFunctionWithString 1 ");
		assertTrue(session, session.matches("JSESSIONID=[-0-9a-f]+"));

		Rpc.post("127.0.0.1:" + server.getPort(), null, null, "d9", session, "1.2",
				"save", "[]", 3, 4);
		assertEquals("{head:{deviceId:\"d9\",version:\"1.2\"},body:[]}",
				Logs.await(LUA, "callLuaFunctionWithString 4 "));
		// Sending the session back as a Cookie stops the server from issuing a new one, so the
		// same value comes back to id 3.
		assertEquals(session, Logs.await(LUA, "callLuaFunctionWithString 3 "));
	}

	@Test
	public void postReportsErrorsToTheCallback() throws Exception {
		Rpc.post(closedAddress(), closedAddress(), "c7", "d9", "", "1.2", "login", "{}", 5, 6);
		assertEquals("{\"error\":\"网络连接异常\"}", Logs.await(LUA, "callLuaFunctionWithString 6 "));
		Logs.await(LUA, "releaseLuaFunction 5");

		shadowOf(connectivity).setActiveNetworkInfo(null);
		Rpc.post("127.0.0.1:" + server.getPort(), null, "c7", "d9", "", "1.2", "login", "{}", 7, 8);
		assertEquals("{\"error\":\"没有网络连接\"}", Logs.await(LUA, "callLuaFunctionWithString 8 "));
	}
}
