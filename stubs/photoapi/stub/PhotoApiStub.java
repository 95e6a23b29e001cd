/*
 * Stand-in for the photo API server (stubs/, see README), which can't be had here. A small HTTP
 * server on 127.0.0.1, in the caller's JVM; the app reaches it through Java's standard proxy
 * setting, so its URLs stay as they are. It answers the /PhotoApi/ methods from a JSON data file,
 * /Resource/ pictures with one placeholder PNG, and any other path with a file of a folder that
 * the caller names.
 */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class PhotoApiStub {
	public static final String DATA = "stubs/photoapi/data.json";
	static final String PICTURE = "stubs/photoapi/picture.png";
	static final Set<String> POSTED = new HashSet<>(Arrays.asList("voteStar", "favoriteStar"));

	/** An album, photo or star; each kind uses the fields that the app reads of it. */
	public static class Item {
		public int id;
		public String name;
		public String picture;
		public int albumId;
		public int categoryId;
		public int albumCount;
		public int votes;
		public Integer photoCount;

		public Item(int id, String name, int albumId, int categoryId) {
			this.id = id;
			this.name = name;
			this.albumId = albumId;
			this.categoryId = categoryId;
		}
	}

	/** One device's favourite ids. */
	public static class Favorites {
		public Set<Integer> albums = new HashSet<>();
		public Set<Integer> photos = new HashSet<>();
		public Set<Integer> stars = new HashSet<>();
	}

	public static class Data {
		public List<Item> albums = new ArrayList<>();
		public List<Item> photos = new ArrayList<>();
		public List<Item> stars = new ArrayList<>();
		public Map<String, Favorites> favorites = new HashMap<>();
	}

	public final Data data;
	final File fileFolder;
	final Set<String> voters = new HashSet<>();
	final Gson gson = new Gson();
	HttpServer server;

	PhotoApiStub(Data data, File fileFolder) {
		this.data = data;
		this.fileFolder = fileFolder;
	}

	/**
	 * Reads dataFile, serves it on a free port of 127.0.0.1 and points http.proxyHost and
	 * http.proxyPort at it.
	 */
	public static PhotoApiStub start(String dataFile, File fileFolder) throws IOException {
		Data data;
		try (Reader in = new InputStreamReader(Files.newInputStream(new File(dataFile).toPath()),
				StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(in, Data.class);
		}
		PhotoApiStub stub = new PhotoApiStub(data, fileFolder);
		stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		stub.server.createContext("/", stub::handle);
		stub.server.setExecutor(Executors.newCachedThreadPool());
		stub.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + stub.server.getAddress().getPort());
		return stub;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	public synchronized Favorites favoritesOf(String device) {
		return data.favorites.computeIfAbsent(device, d -> new Favorites());
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/PhotoApi/")) {
				String method = path.substring("/PhotoApi/".length());
				String query = ex.getRequestURI().getRawQuery();
				boolean post = "POST".equals(ex.getRequestMethod());
				if (post)
					query = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Map<String, List<Item>> answer = post == POSTED.contains(method)
						? api(method, parse(query)) : null;
				if (answer == null)
					send(ex, 404, null, null);
				else
					send(ex, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/Resource/")) {
				send(ex, 200, "image/png", Files.readAllBytes(new File(PICTURE).toPath()));
			} else {
				sendFile(ex, fileFolder == null ? null : new File(fileFolder, path));
			}
		} catch (RuntimeException e) {
			send(ex, 400, null, null);
		}
	}

	static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	/** The answer's lists by name, or null for an unknown method. */
	synchronized Map<String, List<Item>> api(String method, Map<String, String> p) {
		String device = p.get("deviseNumber");
		switch (method) {
		case "getListAlbumAll":
			return answer("AlbumList", countPhotos(data.albums), p);
		case "getListAlbumFavorites":
			return answer("AlbumList", countPhotos(byIds(data.albums, favoritesOf(device).albums)), p);
		case "getListPhotoAll":
			int albumId = Integer.parseInt(p.get("albumId"));
			int categoryId = Integer.parseInt(p.get("categoryId"));
			boolean inCategory = data.albums.stream()
					.anyMatch(a -> a.id == albumId && a.categoryId == categoryId);
			return answer("PhotoList", data.photos.stream()
					.filter(ph -> inCategory && ph.albumId == albumId).collect(Collectors.toList()), p);
		case "getListPhotosFavorites":
			return answer("PhotoList", byIds(data.photos, favoritesOf(device).photos), p);
		case "getListStarByAll":
			return answer("StarList", data.stars, p);
		case "getListStarFavorites":
			return answer("StarList", byIds(data.stars, favoritesOf(device).stars), p);
		case "getListStarsSearch":
			String text = p.get("text").toLowerCase();
			return answer("StarList", data.stars.stream()
					.filter(s -> s.name.toLowerCase().contains(text)).collect(Collectors.toList()), p);
		case "getStarById":
			return one(star(p));
		case "voteStar":
			Item voted = star(p);
			if (voted != null && voters.add(voted.id + "/" + device))
				voted.votes++;
			return one(voted);
		case "favoriteStar":
			Item favorite = star(p);
			if (favorite != null)
				favoritesOf(device).stars.add(favorite.id);
			return one(favorite);
		default:
			return null;
		}
	}

	List<Item> countPhotos(List<Item> albums) {
		for (Item album : albums)
			album.photoCount = (int) data.photos.stream().filter(ph -> ph.albumId == album.id).count();
		return albums;
	}

	static List<Item> byIds(List<Item> items, Collection<Integer> ids) {
		return items.stream().filter(i -> ids.contains(i.id)).collect(Collectors.toList());
	}

	Item star(Map<String, String> p) {
		int id = Integer.parseInt(p.get("starId"));
		return data.stars.stream().filter(s -> s.id == id).findFirst().orElse(null);
	}

	static Map<String, List<Item>> one(Item star) {
		List<Item> list = new ArrayList<>();
		if (star != null)
			list.add(star);
		Map<String, List<Item>> answer = new LinkedHashMap<>();
		answer.put("StarList", list);
		return answer;
	}

	/**
	 * Sorts by sortType (1 newest first by id, the default; 3 oldest first; 4 name A to Z; 5 most
	 * votes first) and cuts page pageIndex of pageSize.
	 */
	static Map<String, List<Item>> answer(String name, List<Item> items, Map<String, String> p) {
		Comparator<Item> order;
		switch (p.getOrDefault("sortType", "1")) {
		case "3":
			order = Comparator.comparingInt(i -> i.id);
			break;
		case "4":
			order = Comparator.comparing(i -> i.name == null ? "" : i.name, String.CASE_INSENSITIVE_ORDER);
			break;
		case "5":
			order = Comparator.comparingInt(i -> -i.votes);
			break;
		default:
			order = Comparator.comparingInt(i -> -i.id);
		}
		int pageIndex = Integer.parseInt(p.getOrDefault("pageIndex", "0"));
		int pageSize = Integer.parseInt(p.getOrDefault("pageSize", "" + Integer.MAX_VALUE));
		Map<String, List<Item>> answer = new LinkedHashMap<>();
		answer.put(name, items.stream().sorted(order).skip((long) pageIndex * pageSize)
				.limit(pageSize).collect(Collectors.toList()));
		return answer;
	}

	/**
	 * A file as application/octet-stream, 404 without one; "Range: bytes=N-" answers the rest with
	 * 206.
	 */
	static void sendFile(HttpExchange ex, File file) throws IOException {
		if (file == null || !file.isFile()) {
			send(ex, 404, null, null);
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			ex.getResponseHeaders().set("Content-Range",
					"bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
			send(ex, 206, "application/octet-stream", Arrays.copyOfRange(bytes, from, bytes.length));
		} else {
			send(ex, 200, "application/octet-stream", bytes);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}
}
