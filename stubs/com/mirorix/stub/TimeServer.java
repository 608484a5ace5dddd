// Stand-in for the time server http://www.bjtime.cn: answers any request with 200 and a Date header of the current time.
package com.mirorix.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Listens on 127.0.0.1 at a free port. The app reaches it through the JVM's proxy settings
 * ({@code http.proxyHost=127.0.0.1}, {@code http.proxyPort=start()}), so the app's URL stays
 * as written. A plain socket server: the proxy-style request "GET http://www.bjtime.cn HTTP/1.1"
 * has an empty path, which com.sun.net.httpserver answers with 404.
 */
public class TimeServer {
	private ServerSocket serverSocket;
	private int port;

	public synchronized int start() throws IOException {
		if (serverSocket != null) {
			return port;
		}
		final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		serverSocket = socket;
		port = socket.getLocalPort();
		Thread thread = new Thread(() -> serve(socket), "time-server");
		thread.setDaemon(true);
		thread.start();
		return port;
	}

	public synchronized void stop() {
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				// already closed
			}
			serverSocket = null;
		}
	}

	private static void serve(ServerSocket socket) {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				client.setSoTimeout(2000);
				answer(client);
			} catch (IOException e) {
				// closed by stop(), or a client gone: go on with the next one
			}
		}
	}

	private static void answer(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(
				new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
		String line = in.readLine();
		while (line != null && !line.isEmpty()) {
			line = in.readLine();
		}
		String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
		String response = "HTTP/1.1 200 OK\r\n"
				+ "Date: " + date + "\r\n"
				+ "Content-Length: 0\r\n"
				+ "Connection: close\r\n"
				+ "\r\n";
		OutputStream out = client.getOutputStream();
		out.write(response.getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}
}
