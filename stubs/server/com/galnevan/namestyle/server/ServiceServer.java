package com.galnevan.namestyle.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A local stand-in for the four web services the app calls by host name: signature images
 * (www.yishuzi.com), the certificate maker (www.jiqie.com), the QQ fortune (qq.1518.com) and the
 * phone fortune (www.jihaoba.com). The test JVM maps those names to 127.0.0.1, so one server on
 * 127.0.0.1:80 tells them apart by the Host header. It works from each request: the images are
 * drawn with java.awt and the fortunes are computed from the number. Made files and uploaded
 * photos stay in memory for the life of the JVM.
 */
public class ServiceServer {

	// Fortunes from best to worst: grade, short comment, long comment.
	private static final String[][] FATES = {
		{ "大吉", "万事如意，贵人相助", "此数刚柔相济，智勇双全，事业顺遂，名利双收，家庭和睦，福寿绵长。" },
		{ "吉", "稳步上升，渐入佳境", "此数根基稳固，勤勉踏实，虽无一夜之富，却能步步高升，晚景尤佳。" },
		{ "中吉", "才华出众，宜守正道", "此数聪明多才，能得众人赏识，唯需戒骄戒躁，守正则吉，妄进则失。" },
		{ "小吉", "平顺安稳，知足常乐", "此数平和安定，少有大起大落，知足者常乐，细水长流亦是福分。" },
		{ "平", "吉凶参半，贵在自强", "此数吉凶相伴，时有波折，若能自强不息、广结善缘，终可化险为夷。" },
		{ "小凶", "波折较多，宜守不宜攻", "此数多有阻滞，行事易半途而废，宜沉稳守成，切忌冒进投机。" },
		{ "凶", "劳而少功，需防小人", "此数劳碌奔波，付出多而所得少，须提防小人是非，谨慎理财。" },
		{ "大凶", "诸事不顺，静待时机", "此数运势低迷，诸事多阻，宜韬光养晦，修身养性，静待转机。" } };

	private static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private static final Map<String, BufferedImage> photos = new ConcurrentHashMap<String, BufferedImage>();
	private static final AtomicInteger counter = new AtomicInteger();
	private static HttpServer server;

	/** Starts the server once. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			s.createContext("/", ServiceServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "service-server");
				t.setDaemon(true);
				return t;
			}));
			// The dispatcher thread takes its daemon flag from the thread that starts the server.
			Thread starter = new Thread(s::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops the server, so that every service fails to connect. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		try {
			byte[] file = files.get(host + path);
			Matcher certificate = Pattern.compile("/zhengjian/(\\d+)\\.php").matcher(path);
			if (file != null) {
				send(ex, 200, path.endsWith(".gif") ? "image/gif" : "image/png", file);
			} else if (host.equals("www.yishuzi.com") && path.equals("/sign.php")) {
				String name = "i/sign" + counter.incrementAndGet() + ".png";
				files.put(host + "/" + name, signature(parse(new String(body, StandardCharsets.UTF_8))));
				// The app drops the two characters after "src=" and reads up to the next space.
				html(ex, page("艺术签名", "<img src=" + name + " alt=签名>"));
			} else if (host.equals("www.jiqie.com") && path.equals("/up/100.php")) {
				String id = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
				html(ex, "<script type=\"text/javascript\">parent.setPhoto('" + id + "');</script>");
			} else if (host.equals("www.jiqie.com") && certificate.matches()) {
				String name = "/temp/" + counter.incrementAndGet() + ".gif";
				files.put(host + name, certificate(Integer.parseInt(certificate.group(1)),
						parse(new String(body, StandardCharsets.UTF_8))));
				// The app drops the two characters after "src=" (here \") and prefixes the host.
				send(ex, 200, "application/json; charset=UTF-8",
						("{\"img\":\"<img src=\\\"" + name + "\\\" />\"}").getBytes(StandardCharsets.UTF_8));
			} else if (host.equals("qq.1518.com") && path.equals("/qq.php")) {
				html(ex, qqFate(query.get("word")));
			} else if (host.equals("www.jihaoba.com") && path.equals("/tools/") && "gujia".equals(query.get("com"))) {
				html(ex, phoneFate(query.get("mobile")));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 400, "text/plain; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Draws the name at the given size over the background, with a shadow. The font type picks
	 * the family among the fonts that can show the name, the style, the width and the slant; as
	 * 4, 11 and 7 are coprime, types differing modulo 308 never look the same.
	 */
	private static byte[] signature(Map<String, String> form) throws IOException {
		String name = form.get("name");
		int size = Integer.parseInt(form.get("size"));
		int type = Integer.parseInt(form.get("font"));
		List<String> families = families(name);
		Font font = new Font(families.get(type % families.size()), type % 4, size)
				.deriveFont(new AffineTransform(0.7 + type % 11 * 0.06, 0, (3 - type % 7) * 0.06, 1, 0, 0));
		Rectangle2D bounds = font.getStringBounds(name, new FontRenderContext(null, true, true));
		int pad = size / 4;
		int offset = Math.max(2, size / 20);
		BufferedImage image = new BufferedImage((int) bounds.getWidth() + 2 * pad + offset,
				(int) bounds.getHeight() + 2 * pad + offset, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = graphics(image, Color.decode(form.get("bgcolor")));
		g.setFont(font);
		float x = pad - (float) bounds.getX();
		float y = pad - (float) bounds.getY();
		g.setColor(Color.decode(form.get("shadowcolor")));
		g.drawString(name, x + offset, y + offset);
		g.setColor(Color.decode(form.get("fontcolor")));
		g.drawString(name, x, y);
		return encode(image, "png");
	}

	/**
	 * Keeps the photo of a multipart upload (the part with a file name) and gives its
	 * five-digit id.
	 */
	private static String upload(String contentType, byte[] body) throws IOException {
		String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
		// ISO-8859-1 keeps one char per byte, so the indexes hold for the bytes.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
		int end = text.indexOf("\r\n--" + boundary, start);
		BufferedImage photo = ImageIO.read(new ByteArrayInputStream(Arrays.copyOfRange(body, start, end)));
		if (photo == null) {
			throw new IOException("上传的文件不是图片");
		}
		String id = String.valueOf(10000 + counter.incrementAndGet() % 90000);
		photos.put(id, photo);
		return id;
	}

	/**
	 * Draws the certificate of one type page: the type as title, the photo on the chosen colour
	 * and the holder's fields. The page number sets the frame colour.
	 */
	private static byte[] certificate(int page, Map<String, String> form) throws IOException {
		String[] lines = { "姓名：" + form.get("name"), "性别：" + form.get("sex"), "年龄：" + form.get("age"),
				"编号：" + form.get("number") };
		String family = families(form.get("type") + String.join("", lines) + "发证专用").get(0);
		BufferedImage image = new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = graphics(image, new Color(0xfdf6e3));
		Color frame = Color.getHSBColor(page * 0.137f % 1, 0.6f, 0.6f);
		g.setColor(frame);
		g.setStroke(new BasicStroke(8));
		g.drawRoundRect(8, 8, 464, 284, 24, 24);
		g.setFont(new Font(family, Font.BOLD, 30));
		g.drawString(form.get("type"), (480 - g.getFontMetrics().stringWidth(form.get("type"))) / 2, 58);
		g.setColor(Color.decode(form.get("color")));
		g.fillRect(320, 86, 120, 160);
		BufferedImage photo = photos.get(form.get("id"));
		if (photo != null) {
			double scale = Math.min(120.0 / photo.getWidth(), 160.0 / photo.getHeight());
			int w = (int) (photo.getWidth() * scale);
			int h = (int) (photo.getHeight() * scale);
			g.drawImage(photo, 320 + (120 - w) / 2, 86 + (160 - h) / 2, w, h, null);
		}
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(family, Font.PLAIN, 22));
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 44, 116 + i * 40);
		}
		g.setColor(new Color(220, 30, 30, 170));
		g.setStroke(new BasicStroke(3));
		g.drawOval(280, 206, 80, 80);
		g.setFont(new Font(family, Font.BOLD, 16));
		g.drawString("发证专用", 288, 252);
		return encode(image, "gif");
	}

	private static String qqFate(String qq) {
		if (qq == null || !qq.matches("\\d{5,11}")) {
			return page("QQ号码测吉凶", "<div class=\"listpage_content\">请输入正确的QQ号码</div>");
		}
		int[] fate = fate(qq);
		String[] row = FATES[fate[1]];
		return page("QQ号码测吉凶", "<div class=\"listpage_title\">QQ号码：<span>" + qq + "</span> 的测试结果</div>"
				+ "<div class=\"listpage_content\"><dl><dt>综合评分：</dt><dd><b>" + fate[2] + "分</b></dd></dl>"
				+ "<dl><dt>简评：</dt><dd>" + row[0] + "，" + row[1] + "</dd></dl>"
				+ "<dl><dt>详评：</dt><dd>数理" + fate[0] + "，" + row[2] + "</dd></dl></div>");
	}

	private static String phoneFate(String phone) {
		if (phone == null || !phone.matches("\\d{11}")) {
			return page("手机号码测吉凶", "<div class=\"nr1\">手机号码测吉凶</div>"
					+ "<div class=\"nr1\">号码格式不正确，请输入11位手机号码</div>");
		}
		int[] fate = fate(phone);
		String prefix = phone.substring(0, 3);
		String operator = prefix.matches("13[4-9]|14[78]|15[0-27-9]|17[28]|18[2-478]|19[578]") ? "中国移动"
				: prefix.matches("13[0-2]|14[56]|15[56]|16[67]|17[156]|18[56]|196") ? "中国联通"
				: prefix.matches("133|149|153|162|17[347]|18[019]|19[0139]") ? "中国电信" : "未知";
		String[] row = FATES[fate[1]];
		return page("手机号码测吉凶", "<div class=\"left\"><p>手机号码：<span class=\"hong14\">" + phone + "</span></p>"
				+ "<p>吉凶数理：<span class=\"hong14\">" + fate[0] + "（" + row[0] + "）</span></p>"
				+ "<p>号码归属：<span class=\"hong14\">" + operator + "</span></p>"
				+ "<p>吉祥指数：<span class=\"hong14\">" + fate[2] + "%</span></p>"
				+ "<p>号码箴言：<span class=\"hong14\">" + row[1] + "</span></p></div>");
	}

	/**
	 * The number's fortune: the last four digits modulo 80 give the value (1 to 80); the value
	 * plus the digit sum picks the row of FATES, and the row and the digit sum give the score.
	 */
	private static int[] fate(String digits) {
		int sum = 0;
		for (char c : digits.toCharArray()) {
			sum += c - '0';
		}
		int value = (Integer.parseInt(digits.substring(digits.length() - 4)) + 79) % 80 + 1;
		int row = (value + sum) % FATES.length;
		return new int[] { value, row, 98 - row * 6 - sum % 5 };
	}

	/**
	 * The font families (not the logical ones) that can show the whole text. Curly quotes are
	 * asked for too, because symbol fonts claim the ASCII range but lack them.
	 */
	private static List<String> families(String text) {
		List<String> families = new ArrayList<String>();
		for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			if (!family.matches("Dialog|DialogInput|Monospaced|Serif|SansSerif")
					&& new Font(family, Font.PLAIN, 12).canDisplayUpTo(text + "“”") == -1) {
				families.add(family);
			}
		}
		return families;
	}

	private static Graphics2D graphics(BufferedImage image, Color background) {
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	private static byte[] encode(BufferedImage image, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	private static Map<String, String> parse(String encoded) {
		Map<String, String> map = new HashMap<String, String>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	private static void html(HttpExchange ex, String html) throws IOException {
		send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		ex.getResponseBody().write(data);
		ex.close();
	}
}
