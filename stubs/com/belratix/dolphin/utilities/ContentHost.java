/*
 * Stand-in for the content host that serves the game's pictures: that host is not here. A small
 * HTTP server on this machine's loopback address, on a free port, that serves the placeholder PNGs
 * of stubs/content/images at the paths ImageUtilExtensions builds,
 * /content/<CLIENT_CONTENT_CDN_VERSION>/images/{quests,items}/<file>; 404 for a missing file.
 */
package com.belratix.dolphin.utilities;

import com.belratix.app.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentHost {

	private static final String IMAGES_PATH = "/content/" + AppConfig.CLIENT_CONTENT_CDN_VERSION + "/images/";

	private final HttpServer server;

	public ContentHost() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(IMAGES_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File("stubs/content/images", exchange.getRequestURI().getPath().substring(IMAGES_PATH.length()));
				if (file.isFile()) {
					exchange.getResponseHeaders().set("Content-Type", "image/png");
					exchange.sendResponseHeaders(200, file.length());
					Files.copy(file.toPath(), exchange.getResponseBody());
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}

	/**
	 * What BASE_HOST is set to for the game to load its pictures here.
	 */
	public String host() {
		return "localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
