/*
 * Stand-in for the game's server, which can't be had here: on 127.0.0.1 it decrypts each
 * request in Rpc's format (AES/CBC/PKCS5Padding, key from KeyUtils.createKey()) and echoes
 * it back encrypted, with its Enc-Length, and a new JSESSIONID when the request had no Cookie.
 */
package gameserver;

import com.game.extensions.KeyUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GameServer {
	private static final byte[] IV = "1234567890123456".getBytes(StandardCharsets.US_ASCII);
	private static final SecretKeySpec KEY =
			new SecretKeySpec(KeyUtils.createKey().getBytes(StandardCharsets.US_ASCII), "AES");
	private final HttpServer server;

	/** Starts the server on the given port of 127.0.0.1, or on any free one for 0. */
	public GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			byte[] answer = crypt(Cipher.ENCRYPT_MODE, crypt(Cipher.DECRYPT_MODE, in.readAllBytes()));
			exchange.getResponseHeaders().set("Enc-Length", String.valueOf(answer.length));
			if (!exchange.getRequestHeaders().containsKey("Cookie")) {
				exchange.getResponseHeaders().set("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/");
			}
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		} catch (GeneralSecurityException e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	private static byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, KEY, new IvParameterSpec(IV));
		return cipher.doFinal(data);
	}
}
