package taltenor.danhbai.quavara.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

import ixreto.taltenor.danhbai.choibaionline.R;

/**
 * One request line to the game server and the one line it answers. The host is the server_host
 * string resource.
 */
public class Connect {
	private Context context;
	private int port;
	private int timeout;

	public Connect(Context context, int port, int timeout) {
		this.context = context;
		this.port = port;
		this.timeout = timeout;
	}

	/**
	 * Returns the server's answer, or null when connecting, writing or reading fails.
	 */
	public String sendData(String request) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(context.getString(R.string.server_host), port), timeout);
			socket.setSoTimeout(timeout);
			Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			out.write(request + "\n");
			out.flush();
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
