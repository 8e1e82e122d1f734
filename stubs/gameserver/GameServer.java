/*
 * Stand-in for the game server, which is not part of this project. It listens on this machine's
 * loopback address and answers each request line that Connect sends with one line:
 * - getSmsODP: a new positive order code when the sign is the MD5 of phone, account name, time
 *   and "123123" (as NapVcoinSms makes it), else 0;
 * - checkUUID: {"id":..,"seen":..}, whether the id was checked before.
 */
package gameserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class GameServer implements Closeable {
	private final ServerSocket serverSocket = new ServerSocket();
	private final Set<String> seenIds = new HashSet<String>();
	private int lastOrder = 0;

	public GameServer(int port) throws IOException {
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try (Socket socket = serverSocket.accept()) {
						String request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
						Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
						out.write(answer(request) + "\n");
						out.flush();
					} catch (IOException e) {
						// the socket closed or the client went away
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	synchronized String answer(String request) {
		try {
			JSONObject json = new JSONObject(request);
			String command = json.getString("cmd");
			if (command.equals("getSmsODP")) {
				String sign = md5(json.getString("phone") + json.getString("accountName") + json.getString("time") + "123123");
				return sign.equals(json.getString("sign")) ? String.valueOf(++lastOrder) : "0";
			}
			if (command.equals("checkUUID")) {
				String id = json.optString("id");
				return new JSONObject().put("id", id).put("seen", !seenIds.add(id)).toString();
			}
			return "-1";
		} catch (JSONException e) {
			return "-1";
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void close() throws IOException {
		serverSocket.close();
	}
}
