/*
 * STAND-IN SERVER, not part of the app. It plays, on 127.0.0.1:80, the outside servers the input
 * method talks to, so that every network job runs and is tested without leaving the machine:
 *
 *  - the report CGI  POST /cgi-bin/input_new.cgi  (host report.example), body "+=GAMEDATA%0D%0ATYPE%3D..."
 *      TYPE=gallery       ID=<menu id>  -> gallery_reply=<GB2312 "id&n&type&id&title&info&..." letter-pair encoded>
 *                         ID=<set id>   -> gallery_reply=<url prefix>;<picture id>;...;
 *      TYPE=skintgreport  the ad download report of StarActivity, kept in data/uploads/skintgreport.txt
 *      TYPE=stat|newfeel|newdifffeel|diary|analyse|ta|zhu1   HttpEngine's uploads, kept under data/uploads/<type>/
 *                         (the stat reply carries the ad list of data/ads.txt, kept by the app as tuiguang.bin,
 *                         then, for an ID that TYPE=account gave, a notice of data/notices.txt: "update" while
 *                         the VER sent is below the apk's versionCode, else off_start when the CONTENT count of
 *                         characters is 0, else off_skin)
 *      TYPE=account       HttpEngine.CreateAccount: gives the next account id
 *      TYPE=search        HttpEngine.GetSearchResult: the word of the picture store found in the text sent
 *  - GET /download/skin/{thumbtail,detail,fullscreen,fullscreen1,wallpaper}/<name>.jpg  catalogue pictures and
 *      wallpapers (any host: files.example, wallpapers.example, downloads.example, ...)
 *  - GET /androidskin/<colour>/<file>.zip  colour skins: the PNGs the keyboard loads from files/<colour>/drawable[h],
 *      the bundled drawables of the names in data/skin-names.txt recoloured
 *  - GET /download/js_000.apk  the update apk
 *  - GET /ad/<name>.jpg  the pictures of the ads in data/ads.txt
 *  - GET wap.baidu.com/.../img?word=<word>[&pn=<offset>]  a picture search page in the markup GalleryActivity
 *      reads, answered from the picture store data/search.txt; /picstore/<name>.jpg the pictures and
 *      imgt4.baidu.com/thumb/<name>.jpg their previews
 *
 * Everything is read from or written to its data folder (stubs/data): the catalogue text files are kept
 * in the repository, the pictures, zips and apk are drawn into data/gen at start when missing, the uploads
 * go to data/uploads. Run:  java stubs/StandInServer.java stubs/data   (port 80 needs root; the app resolves
 * the host names through stubs/hosts).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class StandInServer {

	static final Charset GB2312 = Charset.forName("GB2312");
	static final String PIC_PREFIX = "http://files.example/download/skin/";
	static final String[] COLOURS = {"blue", "green", "pink", "black"};
	static final int[] COLOUR_RGB = {0x3366cc, 0x33aa55, 0xee88aa, 0x222222};
	static final int SEARCH_PAGE = 4;
	static final int APK_VERSION = 648;

	static File data, gen, uploads;
	static final Map<Integer, List<String[]>> menus = new LinkedHashMap<>();
	static final Map<Integer, List<Integer>> sets = new LinkedHashMap<>();
	static final List<String[]> store = new ArrayList<>();   // name, WxH, words

	public static void main(String[] args) throws Exception {
		data = new File(args.length > 0 ? args[0] : "stubs/data").getCanonicalFile();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		gen = new File(data, "gen");
		uploads = new File(data, "uploads");
		readCatalogue();
		generate();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/", StandInServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("stand-in server on 127.0.0.1:" + port + ", data " + data);
	}

	// ---------------------------------------------------------------- catalogue

	static void readCatalogue() throws IOException {
		List<String[]> cur = null;
		for (String line : Files.readAllLines(new File(data, "gallery.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.isBlank())
				continue;
			if (line.startsWith("menu ")) {
				cur = new ArrayList<>();
				menus.put(Integer.parseInt(line.substring(5).trim()), cur);
			} else if (line.startsWith("item|")) {
				cur.add(line.substring(5).split("\\|", -1));
			} else if (line.startsWith("set ")) {
				String[] f = line.trim().split("\\s+");
				List<Integer> ids = new ArrayList<>();
				for (int i = 2; i < f.length; i++)
					ids.add(Integer.parseInt(f[i]));
				sets.put(Integer.parseInt(f[1]), ids);
			}
		}
		for (String line : Files.readAllLines(new File(data, "search.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.isBlank())
				store.add(line.split("\\|"));
		}
	}

	// ---------------------------------------------------------------- files drawn at start

	static void generate() throws IOException {
		List<String> wall = new ArrayList<>();
		for (List<Integer> ids : sets.values()) {
			for (int id : ids) {
				String n = String.valueOf(id);
				picture("pic/thumbtail/" + n, n, 96, 96);
				picture("pic/detail/" + n, n, 480, 320);
				picture("pic/fullscreen/" + n, n, 480, 800);
				picture("pic/fullscreen1/" + n, n, 960, 800);
				wall.add(n);
			}
		}
		for (String line : Files.readAllLines(new File(data, "wallpapers.txt").toPath()))
			if (!line.startsWith("#"))
				for (String n : line.trim().split("\\s+"))
					if (!n.isEmpty())
						wall.add(n);
		for (String n : wall)
			picture("pic/wallpaper/" + n, n, 960, 800);
		for (String[] s : store) {
			String[] wh = s[1].split("x");
			picture("search/full/" + s[0], s[0], Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
			picture("search/thumb/" + s[0], s[0], 96, 96 * Integer.parseInt(wh[1]) / Integer.parseInt(wh[0]));
		}
		skins();
		for (String line : Files.readAllLines(new File(data, "ads.txt").toPath(), StandardCharsets.UTF_8))
			if (line.startsWith("http://") && line.contains("/ad/") && line.endsWith(".jpg")) {
				String n = line.substring(line.lastIndexOf('/') + 1, line.length() - 4);
				picture("ad/" + n, n, 240, 160);
			}
		File apk = new File(gen, "js_000.apk");
		if (!apk.exists()) {
			apk.getParentFile().mkdirs();
			try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(apk))) {
				z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
				z.write(("<manifest package=\"com.garronor.jsinputmethod\" android:versionCode=\"" + APK_VERSION + "\"/>\n").getBytes());
				z.closeEntry();
			}
		}
	}

	static void picture(String path, String label, int w, int h) throws IOException {
		File f = new File(gen, path + ".jpg");
		if (f.exists())
			return;
		f.getParentFile().mkdirs();
		int hash = label.hashCode();
		Color c1 = new Color(0x404040 | (hash & 0xbfbfbf));
		Color c2 = c1.brighter().brighter();
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setPaint(new GradientPaint(0, 0, c1, w, h, c2));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(w, h) / 6)));
		g.drawString(label, w / 10, h / 2);
		g.dispose();
		ImageIO.write(img, "jpg", f);
	}

	// files/<colour>/drawable holds the bundled PNGs (<data>/../../src/main/res/drawable) recoloured,
	// drawableh at 1.5 times. green, pink, black: <c>skin.zip (drawable) and <c>skinh.zip (drawableh);
	// blue: blue1..blue10.zip (drawable) and blue11..blue20.zip (drawableh), each a tenth of the PNGs.
	static void skins() throws IOException {
		List<String> names = new ArrayList<>();
		for (String line : Files.readAllLines(new File(data, "skin-names.txt").toPath()))
			if (!line.startsWith("#") && !line.isBlank())
				names.add(line.trim());
		for (int c = 0; c < COLOURS.length; c++) {
			String colour = COLOURS[c];
			if (colour.equals("blue")) {
				for (int n = 1; n <= 20; n++) {
					List<String> part = new ArrayList<>();
					for (int i = 0; i < names.size(); i++)
						if (i % 10 == (n - 1) % 10)
							part.add(names.get(i));
					skinZip(colour + "/blue" + n + ".zip", part, COLOUR_RGB[c], n > 10);
				}
			} else {
				skinZip(colour + "/" + colour + "skin.zip", names, COLOUR_RGB[c], false);
				skinZip(colour + "/" + colour + "skinh.zip", names, COLOUR_RGB[c], true);
			}
		}
	}

	// each pixel keeps its alpha; its luminance l goes from black (0) through the skin colour (0.5) to white (1)
	static void skinZip(String path, List<String> names, int rgb, boolean high) throws IOException {
		File f = new File(gen, "androidskin/" + path);
		if (f.exists())
			return;
		f.getParentFile().mkdirs();
		File res = new File(data, "../../src/main/res/drawable");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			for (String n : names) {
				BufferedImage bundled = ImageIO.read(new File(res, n + ".png"));
				int w = bundled.getWidth(), h = bundled.getHeight();
				if (high) {
					w = w * 3 / 2;
					h = h * 3 / 2;
				}
				BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = img.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(bundled, 0, 0, w, h, null);
				g.dispose();
				for (int y = 0; y < h; y++)
					for (int x = 0; x < w; x++) {
						int p = img.getRGB(x, y);
						double l = (0.299 * (p >> 16 & 0xff) + 0.587 * (p >> 8 & 0xff) + 0.114 * (p & 0xff)) / 255;
						int q = p & 0xff000000;
						for (int shift = 0; shift <= 16; shift += 8) {
							int c = rgb >> shift & 0xff;
							q |= (int) Math.round(l < 0.5 ? c * 2 * l : c + (255 - c) * (2 * l - 1)) << shift;
						}
						img.setRGB(x, y, q);
					}
				z.putNextEntry(new ZipEntry(n + ".png"));
				ImageIO.write(img, "png", z);
				z.closeEntry();
			}
		}
	}

	// ---------------------------------------------------------------- requests

	static void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			System.out.println(ex.getRequestMethod() + " " + host + ex.getRequestURI());
			if (path.equals("/cgi-bin/input_new.cgi") && ex.getRequestMethod().equals("POST")) {
				cgi(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			} else if (path.startsWith("/download/skin/")) {
				file(ex, new File(gen, "pic/" + path.substring("/download/skin/".length())), "image/jpeg");
			} else if (path.startsWith("/androidskin/")) {
				file(ex, new File(gen, path.substring(1)), "application/zip");
			} else if (path.startsWith("/ad/")) {
				file(ex, new File(gen, path.substring(1)), "image/jpeg");
			} else if (path.equals("/download/js_000.apk")) {
				file(ex, new File(gen, "js_000.apk"), "application/vnd.android.package-archive");
			} else if (host.equals("wap.baidu.com") && path.endsWith("/img")) {
				searchPage(ex, query);
			} else if (host.equals("wap.baidu.com") && path.startsWith("/picstore/")) {
				file(ex, new File(gen, "search/full/" + path.substring(10)), "image/jpeg");
			} else if (host.equals("imgt4.baidu.com") && path.startsWith("/thumb/")) {
				file(ex, new File(gen, "search/thumb/" + path.substring(7)), "image/jpeg");
			} else {
				send(ex, 404, "text/plain", "not found\n".getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", (e + "\n").getBytes());
		}
	}

	static void file(HttpExchange ex, File f, String type) throws IOException {
		if (f.getPath().contains("..") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found\n".getBytes());
			return;
		}
		send(ex, 200, type, Files.readAllBytes(f.toPath()));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	static void reply(HttpExchange ex, String type, String text) throws IOException {
		String line = type + "_reply=" + text + (text.endsWith("\n") ? "" : "\n");
		send(ex, 200, "text/plain; charset=utf-8", line.getBytes(StandardCharsets.UTF_8));
	}

	// The form body is one field named " " whose value is the CRLF-separated lines GAMEDATA,
	// TYPE=..., VER=..., KEY=value. Its %XX escapes are the only encoding (the callers put raw values in).
	static void cgi(HttpExchange ex, String body) throws IOException {
		int eq = body.indexOf('=');
		String value = percentDecode(body.substring(eq + 1));
		Map<String, String> f = new LinkedHashMap<>();
		for (String line : value.split("\r\n")) {
			int i = line.indexOf('=');
			if (i > 0)
				f.put(line.substring(0, i), line.substring(i + 1));
		}
		String type = f.getOrDefault("TYPE", "");
		switch (type) {
		case "gallery": {
			int id = Integer.parseInt(f.getOrDefault("ID", "-1").trim());
			if (menus.containsKey(id)) {
				StringBuilder s = new StringBuilder();
				List<String[]> items = menus.get(id);
				s.append(id).append('&').append(items.size()).append('&');
				for (String[] it : items)
					s.append(it[0]).append('&').append(it[1]).append('&').append(it[2]).append('&').append(it[3]).append('&');
				reply(ex, type, letters(s.toString().getBytes(GB2312)));
			} else if (sets.containsKey(id)) {
				StringBuilder s = new StringBuilder(PIC_PREFIX).append(';');
				for (int pic : sets.get(id))
					s.append(pic).append(';');
				reply(ex, type, s.toString());
			} else {
				send(ex, 404, "text/plain", "no such menu or set\n".getBytes());
			}
			break;
		}
		case "skintgreport": {
			// TITLE: GB2312 bytes, each as (byte/26 + 'a', byte%26 + 'a') of the signed byte
			byte[] b = unletters(f.getOrDefault("TITLE", ""));
			String line = f.get("REPORT") + "\t" + f.get("IMEI") + "\t" + f.get("PACKAGE") + "\t" + f.get("PHONE")
					+ "\t" + f.get("POS") + "\t" + new String(b, GB2312) + "\n";
			reply(ex, type, String.valueOf(keepLine("skintgreport.txt", line)));
			break;
		}
		case "account": {
			int n = keepLine("accounts.txt", f.get("IMEI") + "\t" + f.get("PHONE") + "\n");
			reply(ex, type, String.valueOf(10000 + n));
			break;
		}
		case "search": {
			// the longest word of the picture store that the text contains
			String text = f.getOrDefault("WORD", "");
			String best = "";
			for (String[] s : store)
				for (String w : s[2].split(","))
					if (text.contains(w) && w.length() > best.length())
						best = w;
			reply(ex, type, best);
			break;
		}
		case "stat": case "newfeel": case "newdifffeel": case "diary": case "analyse": case "ta": case "zhu1": {
			byte[] content = unletters(f.getOrDefault("CONTENT", ""));
			File dir = new File(uploads, type);
			String base;
			synchronized (StandInServer.class) {
				dir.mkdirs();
				base = f.getOrDefault("ID", "none") + "-" + (dir.list().length + 1);
				Files.write(new File(dir, base + ".bin").toPath(), content);
			}
			if (f.containsKey("TAG"))
				Files.write(new File(dir, base + ".tag").toPath(), unletters(f.get("TAG")));
			if (type.equals("stat"))
				reply(ex, type, adList() + notice(f, content));
			else
				reply(ex, type, String.valueOf(content.length));
			break;
		}
		default:
			send(ex, 400, "text/plain", ("unknown TYPE " + type + "\n").getBytes());
		}
	}

	// data/ads.txt as the app keeps it: the record count, then 14 lines a record
	static String adList() throws IOException {
		StringBuilder s = new StringBuilder();
		int n = 0;
		for (String line : Files.readAllLines(new File(data, "ads.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#"))
				continue;
			if (line.equals("---"))
				n++;
			else
				s.append(line).append('\n');
		}
		return n + "\n" + s;
	}

	// the notice of data/notices.txt (type, title, content) for an account's report: the update while its
	// VER is below the apk's, else off_start while it has committed no characters (CONTENT, 4 bytes LE), else off_skin
	static String notice(Map<String, String> f, byte[] content) throws IOException {
		File accounts = new File(uploads, "accounts.txt");
		int n = f.getOrDefault("ID", "").matches("\\d{5,9}") ? Integer.parseInt(f.get("ID")) - 10000 : 0;
		if (n < 1 || !accounts.exists() || n > Files.readAllLines(accounts.toPath(), StandardCharsets.UTF_8).size())
			return "";
		int count = 0;
		for (int i = 0; i < content.length && i < 4; i++)
			count |= (content[i] & 0xff) << (8 * i);
		String type = Integer.parseInt(f.getOrDefault("VER", "0").trim()) < APK_VERSION ? "update" : count == 0 ? "off_start" : "off_skin";
		StringBuilder s = new StringBuilder();
		for (String line : Files.readAllLines(new File(data, "notices.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#"))
				continue;
			if (line.equals("---")) {
				if (s.toString().startsWith(type + "\n"))
					return s.toString();
				s.setLength(0);
			} else
				s.append(line).append('\n');
		}
		return "";
	}

	static synchronized int keepLine(String name, String line) throws IOException {
		uploads.mkdirs();
		File f = new File(uploads, name);
		try (FileOutputStream os = new FileOutputStream(f, true)) {
			os.write(line.getBytes(StandardCharsets.UTF_8));
		}
		return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8).size();
	}

	static String letters(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			int n = x & 0xff;
			s.append((char) ('a' + n / 26)).append((char) ('a' + n % 26));
		}
		return s.toString();
	}

	static byte[] unletters(String t) {
		byte[] b = new byte[t.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) ((t.charAt(2 * i) - 'a') * 26 + (t.charAt(2 * i + 1) - 'a'));
		return b;
	}

	// %XX escapes to bytes, read as UTF-8; '+' is a space; a malformed escape stays as it is
	static String percentDecode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+') {
				out.write(' ');
			} else {
				out.write(c);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- picture search

	// A result page in the markup the app reads: per hit a link "./img?tn=bdwwd...&amp;src=<picture>",
	// a preview from http://imgt4.baidu.com and the size "WxH" in the next <span>; a link before
	// "下一页" to the next page while hits are left.
	static void searchPage(HttpExchange ex, String query) throws IOException {
		String word = "";
		int pn = 0;
		if (query != null) {
			for (String kv : query.split("&")) {
				int i = kv.indexOf('=');
				if (i < 0)
					continue;
				String k = kv.substring(0, i), v = URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
				if (k.equals("word"))
					word = v;
				else if (k.equals("pn"))
					pn = Integer.parseInt(v);
			}
		}
		List<String[]> hits = new ArrayList<>();
		if (!word.isEmpty())
			for (String[] s : store)
				for (String w : s[2].split(","))
					if (w.contains(word) || word.contains(w)) {
						hits.add(s);
						break;
					}
		String enc = URLEncoder.encode(word, StandardCharsets.UTF_8);
		StringBuilder h = new StringBuilder();
		h.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>图片搜索</title></head><body>\n");
		h.append("<p>找到相关图片").append(hits.size()).append("张</p>\n");
		for (int i = pn; i < hits.size() && i < pn + SEARCH_PAGE; i++) {
			String[] s = hits.get(i);
			h.append("<div><a href=\"./img?tn=bdwwd&amp;word=").append(enc).append("&amp;pn=").append(i)
					.append("&amp;src=http://wap.baidu.com/picstore/").append(s[0]).append(".jpg\">")
					.append("<img src=\"http://imgt4.baidu.com/thumb/").append(s[0]).append(".jpg\"/></a>")
					.append("<span class=\"size\">").append(s[1]).append("</span></div>\n");
		}
		if (pn + SEARCH_PAGE < hits.size())
			h.append("<p><a href=\"./img?word=").append(enc).append("&amp;pn=").append(pn + SEARCH_PAGE)
					.append("\">下一页</a></p>\n");
		h.append("</body></html>\n");
		send(ex, 200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
	}
}
