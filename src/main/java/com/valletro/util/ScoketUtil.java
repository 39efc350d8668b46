/*
 * Keeps one chat connection for the whole process. init first closes any earlier socket through
 * desScoket, then a background thread connects, sends a one-line JSON join request for the group
 * and reads newline-delimited JSON messages until the stream ends. Each message goes to receive,
 * which moves to the main thread through the shared main-looper Handler before it touches the
 * application object or broadcasts. Calling desScoket from another thread closes the socket, and
 * that ends the blocking read loop.
 */
package com.valletro.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.valletro.app.MyApplication;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;

/**
 * 直播间的聊天连接：连上聊天服务，加入直播间的群组，
 * 把群组里的每条消息转成直播页面接收的应用内广播（gift 礼物、nums 在线人数、gold 余额、chat 聊天）。
 * 聊天服务的地址取自设置 live.chat.address（主机:端口）。
 */
public class ScoketUtil {
	/**
	 * Created lazily by getInstance, so every caller shares the same socket field.
	 */
	private static ScoketUtil instance;
	private Socket socket;
	private Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ScoketUtil getInstance() {
		if (instance == null) {
			instance = new ScoketUtil();
		}
		return instance;
	}

	public void init(Context context, final String groupid) {
		desScoket();
		final Context appContext = context.getApplicationContext();
		final Socket s = new Socket();
		// The field is set before the thread starts, so a later desScoket closes this connection
		// even while connect is still blocking. The thread keeps its own reference s, so it never
		// reads or writes a newer socket.
		socket = s;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Index 0 is the host and index 1 the port. A value with no colon or a
					// non-numeric port throws, and the catch below ends the thread.
					String[] address = System.getProperty("live.chat.address", "chat.live-server.example:7272").split(":");
					s.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])));
					OutputStream out = s.getOutputStream();
					// The request is one JSON object ending in a newline, for example
					// {"action":"join","groupid":"live_1"}.
					out.write((new JSONObject().put("action", "join").put("groupid", groupid) + "\n").getBytes("UTF-8"));
					out.flush();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					// readLine returns null when the server closes the stream, which ends the
					// loop. A line that is not JSON throws and ends the connection.
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						receive(appContext, new JSONObject(line));
					}
				} catch (Exception e) {
					// A closed socket means desScoket ended the connection on purpose, so that
					// exception is not printed.
					if (!s.isClosed()) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	// init 消息带来本连接的id，其它消息按 action 发出广播，其余字段作为 extra
	private void receive(final Context context, final JSONObject message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if ("init".equals(message.optString("action"))) {
					MyApplication.getInstance().scoket_id = message.optString("client_id");
					return;
				}
				// For {"action":"chat","content":"hi"} the intent action is chat, with the extras
				// action=chat and content=hi. optString turns numbers into strings too.
				Intent intent = new Intent(message.optString("action"));
				Iterator<String> keys = message.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					intent.putExtra(key, message.optString(key));
				}
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		});
	}

	public void desScoket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Cleared, so a second call does nothing.
			socket = null;
		}
	}
}
