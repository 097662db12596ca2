// Stub server: a stand-in for the app's servers, which can't be had (the app's API hosts, the WeChat
// sign-in service api.weixin.qq.com, the image hosts and the web-page hosts). It serves, on the JDK's
// com.sun.net.httpserver, every endpoint the app calls, with the parameters and JSON shapes its
// parsers read, working on the data of seed.json (stubs/server). HTTP on port 80, HTTPS on port 443
// for api.weixin.qq.com, app.backend.example and mobile.carhire.example (keystore.p12), at the
// address the hosts file gives (127.0.0.1); the app's JVM reaches it through the hosts file and
// trusts it through truststore.p12.
// Tests call start(), reset() and smsCode(mobile); main() runs it alone.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

	/** JVM-wide handle (System property object) of the running server: {reset: Runnable, sms: Function}. */
	private static final String CONTROL = "stubserver.control";
	private static final char[] PASSWORD = "changeit".toCharArray();
	private static final String WX_HOST = "api.weixin.qq.com";
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final Set<String> IMAGE_HOSTS = Set.of("img.example", "img.housecar.example", "img01.giftimages.example");
	private static final Set<String> PAGE_HOSTS = Set.of("m.housecar.example", "mobile.carservice.example", "mobile.carhire.example");

	private static final Object LOCK = new Object();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static File dir;
	private static Map<String, Object> seed; // the seed as read; its lists are the live data
	private static final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
	private static final Set<String> usedAuthCodes = new HashSet<>();
	private static final Map<String, String> accessTokens = new HashMap<>(); // WeChat token -> account
	private static int nextId;

	record Reply(int status, String type, byte[] body) {
	}

	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("stubs.dir", args[0]);
		}
		start();
		System.out.println("[stubserver] listening on ports 80 and 443, seed " + new File(dir, "seed.json"));
		try {
			Thread.currentThread().join(); // the server's threads are daemons
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts the server once per JVM (a second class loader finds it running) and loads the seed. */
	public static synchronized void start() {
		synchronized (System.getProperties()) {
			if (System.getProperties().get(CONTROL) != null) {
				return;
			}
			dir = new File(System.getProperty("stubs.dir", "stubs/server"));
			loadSeed();
			try {
				bind(80, null);
				bind(443, sslContext());
			} catch (Exception e) {
				throw new IllegalStateException("stub server did not start", e);
			}
			Map<String, Object> control = new HashMap<>();
			control.put("reset", (Runnable) StubServer::loadSeed);
			control.put("sms", (Function<String, String>) mobile -> {
				synchronized (LOCK) {
					return smsCodes.get(mobile);
				}
			});
			System.getProperties().put(CONTROL, control);
		}
	}

	/** Puts the data back to the seed state. */
	public static void reset() {
		start();
		((Runnable) control().get("reset")).run();
	}

	/** The last code sent to that phone (stands for the phone's SMS inbox), or null. */
	@SuppressWarnings("unchecked")
	public static String smsCode(String mobile) {
		Map<String, Object> control = control();
		return control == null ? null : ((Function<String, String>) control.get("sms")).apply(mobile);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> control() {
		return (Map<String, Object>) System.getProperties().get(CONTROL);
	}

	@SuppressWarnings("unchecked")
	private static void loadSeed() {
		synchronized (LOCK) {
			try {
				seed = (Map<String, Object>) Json.parse(Files.readString(new File(dir, "seed.json").toPath(), UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the seed in " + dir, e);
			}
			smsCodes.clear();
			usedAuthCodes.clear();
			accessTokens.clear();
			nextId = 1000;
		}
	}

	private static void bind(int port, SSLContext ssl) throws IOException, InterruptedException {
		// The address the hosts file gives the app's hosts (127.0.0.1 unless a run picks another).
		InetAddress host;
		try {
			host = InetAddress.getByName("api.example");
		} catch (UnknownHostException e) {
			host = InetAddress.getLoopbackAddress();
		}
		InetSocketAddress address = new InetSocketAddress(host, port);
		HttpServer server;
		if (ssl != null) {
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server = https;
		} else {
			server = HttpServer.create(address, 0);
		}
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, "stubserver-" + port);
			thread.setDaemon(true);
			return thread;
		}));
		Thread starter = new Thread(server::start); // its dispatcher thread inherits daemon from here
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "keystore.p12"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		factory.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(factory.getKeyManagers(), null, null);
		return ssl;
	}

	// ---------------------------------------------------------------- requests

	private static void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			readForm(exchange.getRequestURI().getRawQuery(), params);
			readForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8), params); // POST form body
			reply = route(host, path, exchange.getRequestURI().getRawQuery(), params);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = json(500, result(500, "服务器繁忙，请稍后再试"));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type());
		exchange.sendResponseHeaders(reply.status(), reply.body().length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body());
		}
	}

	private static void readForm(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
	}

	private static Reply route(String host, String path, String query, Map<String, String> p) {
		if (IMAGE_HOSTS.contains(host)) {
			return image(path, query);
		}
		synchronized (LOCK) {
			Object body = PAGE_HOSTS.contains(host) ? webPage(path, p)
					: WX_HOST.equals(host) ? wechat(path, p) : api(path.substring(1), p);
			return body == null ? json(404, result(404, "接口不存在")) : body instanceof Reply reply ? reply : json(200, body);
		}
	}

	/** The app's API, matched by path on any of its hosts. */
	private static Object api(String path, Map<String, String> p) {
		return switch (path) {
		case "specialCar!codeList.json" -> codeList(p);
		case "specialCar!list.json" -> estateList(p);
		case "specialCar!findSubwaySites.json" -> subwaySites(p);
		case "search!list.json", "search!findList.json" -> search(p);
		case "sms!smsCode.json" -> sendSms(p);
		case "specialCarApply!checkQualification.json" -> checkQualification(p);
		case "specialCarApply!saveApply.json" -> saveApply(p);
		case "specialCarApply!saveCouponApply.json" -> saveCouponApply(p);
		case "specialCarApply!addComment.json" -> addComment(p);
		case "specialCarApply!findComment.json" -> findComment(p);
		case "requestSubsidy!save.json" -> saveSubsidy(p);
		case "requestSubsidy!list.json" -> subsidyList(p);
		case "user!findMyCarApply.json" -> myBookings(p);
		case "coupon!findMyCoupon.json" -> myCoupons(p);
		case "redPacket!sendRedPacket.json" -> sendRedPacket(p);
		case "feedback!addFeedBack.json" -> addFeedback(p);
		case "user!saveToken.json" -> saveToken(p);
		case "user!findByUnionid.json" -> findByUnionid(p);
		default -> resource(path);
		};
	}

	/** house/<id>.json, gift/<id>.json, giftOrder/<id>.json */
	private static Object resource(String path) {
		Matcher m = Pattern.compile("(house|gift|giftOrder)/([^/]+)\\.json").matcher(path);
		if (!m.matches()) {
			return null;
		}
		String id = m.group(2);
		if (m.group(1).equals("gift")) {
			Map<String, Object> gift = find("gifts", "id", id);
			return gift != null ? gift : json(404, result(404, "礼品不存在"));
		}
		if (m.group(1).equals("giftOrder")) {
			Map<String, Object> booking = find("bookings", "id", id);
			if (booking == null || giftOrderId(booking).isEmpty()) {
				return json(404, result(404, "礼品订单不存在"));
			}
			Map<String, Object> user = find("users", "uid", s(booking, "uid")), estate = estateOfCar(s(booking, "carId"));
			return map("id", id,
					"specialCarApply", map("id", id, "predictArriveDate", s(booking, "arriveDate"),
							"specialCar", map("id", s(booking, "carId"),
									"house", map("id", s(estate, "id"), "marketingName", s(estate, "marketingName"))),
							"zUser", map("mobile", s(booking, "mobile"), "name", s(booking, "name"), "headImgUrl", s(user, "headImgUrl"))),
					"gift", find("gifts", "id", s(booking, "giftId")));
		}
		Map<String, Object> e = find("estates", "id", id);
		if (e == null) {
			return json(404, result(404, "楼盘不存在"));
		}
		Map<String, Object> business = find("businessTypes", "value", s(e, "businessType"));
		return map("code", 200, "data", map(
				"house", map("id", s(e, "id"), "marketingName", s(e, "marketingName"), "longitude", s(e, "longitude"),
						"latitude", s(e, "latitude"), "price", n(e, "price"), "businessType", s(business, "name"),
						"salesStatus", n(e, "salesStatus"), "lookImage", s(e, "lookImage"), "myfunPhone", s(e, "myfunPhone"),
						"address", s(e, "address")),
				"applyCount", bookingsOf(e).size(), "subsidyCount", subsidiesOf(e).size(),
				"firstGiftId", s(e, "firstGiftId"), "firstGiftName", s(find("gifts", "id", s(e, "firstGiftId")), "name"),
				"applyGiftId", s(e, "applyGiftId"), "applyGiftName", s(find("gifts", "id", s(e, "applyGiftId")), "name"),
				"carList", list(e, "cars")));
	}

	// ---------------------------------------------------------------- estates

	private static Object codeList(Map<String, String> p) {
		Map<String, Object> city = city(arg(p, "city"));
		List<Object> lines = new ArrayList<>();
		for (Map<String, Object> line : list(city, "subways")) {
			lines.add(map("id", s(line, "id"), "name", s(line, "name"), "remark", s(line, "remark")));
		}
		return map("code", 200, "data", map("listcity", list(city, "districts"), "listprice", seed.get("prices"),
				"listhousetype", seed.get("houseTypes"), "listsubway", lines, "listbusiness", seed.get("businessTypes")));
	}

	private static Object subwaySites(Map<String, String> p) {
		for (Map<String, Object> city : list(seed, "cities")) {
			for (Map<String, Object> line : list(city, "subways")) {
				if (s(line, "id").equals(arg(p, "Q_parentId"))) {
					return map("code", 200, "data", list(line, "stations"));
				}
			}
		}
		return map("code", 200, "data", List.of());
	}

	private static Object estateList(Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> e : list(seed, "estates")) {
			if (inCity(e, arg(p, "Q_city")) && filtersMatch(e, p)) {
				List<Map<String, Object>> cars = list(e, "cars");
				Map<String, Object> car = cars.stream().filter(c -> n(c, "surplus") != 0).findFirst()
						.orElse(cars.isEmpty() ? map() : cars.get(0));
				rows.add(map("id", s(e, "id"), "marketingName", s(e, "marketingName"), "address", s(e, "address"),
						"price", n(e, "price"), "lookImage", s(e, "lookImage"), "applyGiftId", s(e, "applyGiftId"),
						"firstGiftId", s(e, "firstGiftId"), "zong", cars.size(), "yuyue", bookingsOf(e).size(),
						"butie", subsidiesOf(e).size(), "specialCar", car));
			}
		}
		return page(rows, p);
	}

	/** Q_container, Q_price, Q_housetype, Q_subway, Q_businesstype, Q_status; an empty value is no filter. */
	private static boolean filtersMatch(Map<String, Object> e, Map<String, String> p) {
		String district = arg(p, "Q_container"), price = arg(p, "Q_price"), type = arg(p, "Q_housetype");
		String subway = arg(p, "Q_subway"), business = arg(p, "Q_businesstype"), status = arg(p, "Q_status");
		if (!district.isEmpty() && !district.equals(s(e, "district"))
				|| !business.isEmpty() && !business.equals(s(e, "businessType"))
				|| !status.isEmpty() && number(status, -1) != n(e, "salesStatus")) {
			return false;
		}
		if (!price.isEmpty()) {
			Map<String, Object> code = find("prices", "value", price); // the code's remark holds its range
			String[] range = (code != null ? s(code, "remark") : price).split("-", -1);
			int value = n(e, "price");
			if (value < 0 || value < number(range[0], 0) || range.length > 1 && !range[1].isEmpty() && value >= number(range[1], 0)) {
				return false;
			}
		}
		if (!type.isEmpty()) { // "1室".."5室", 5 = five rooms or more
			int rooms = number(type.replaceAll("\\D", ""), -1);
			if (((List<?>) e.get("rooms")).stream().map(r -> ((Number) r).intValue()).noneMatch(r -> r == rooms || rooms == 5 && r > 5)) {
				return false;
			}
		}
		if (!subway.isEmpty()) { // a line's or a station's remark
			boolean near = false;
			for (Map<String, Object> line : list(city(s(e, "city")), "subways")) {
				for (Map<String, Object> station : list(line, "stations")) {
					near |= ((List<?>) e.get("stations")).contains(s(station, "value"))
							&& (subway.equals(s(line, "remark")) || subway.equals(s(station, "remark")));
				}
			}
			return near;
		}
		return true;
	}

	private static Object search(Map<String, String> p) {
		String keyword = arg(p, "Q_address").trim();
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> e : list(seed, "estates")) {
			if (inCity(e, arg(p, "Q_city")) && (s(e, "marketingName").contains(keyword) || s(e, "address").contains(keyword))) {
				rows.add(map("id", s(e, "id"), "marketingName", s(e, "marketingName"), "address", s(e, "address")));
			}
		}
		return page(rows, p);
	}

	// ---------------------------------------------------------------- SMS and bookings

	private static Object sendSms(Map<String, String> p) {
		String mobile = arg(p, "mobile").trim();
		if (!mobile.matches("1\\d{10}")) {
			return result(400, "手机号格式错误！");
		}
		String code = String.format("%06d", RANDOM.nextInt(1_000_000));
		smsCodes.put(mobile, code);
		System.out.println("[stubserver] 短信验证码 " + mobile + ": " + code);
		return result(200, "验证码已发送");
	}

	/** Checks the SMS code when the request carries a mobile that is not already the user's own. */
	private static Map<String, Object> verify(Map<String, Object> user, String mobile, String code) {
		if (mobile.isEmpty() || user != null && mobile.equals(s(user, "mobile"))) {
			return null;
		}
		if (!mobile.matches("1\\d{10}")) {
			return result(400, "手机号格式错误！");
		}
		if (code.isEmpty()) {
			return result(400, "验证码不能为空！");
		}
		if (!code.equals(smsCodes.get(mobile))) {
			return result(402, "验证码错误，请重新获取");
		}
		Map<String, Object> owner = find("users", "mobile", mobile);
		if (user != null && owner != null && owner != user) {
			return result(403, "该手机号已绑定其他账号");
		}
		return null;
	}

	/** The user a save is for: by uid, else by mobile, else a new one; fills a missing mobile or name. */
	private static Map<String, Object> userFor(Map<String, Object> user, String name, String mobile) {
		if (user == null) {
			user = find("users", "mobile", mobile);
		}
		if (user == null) {
			user = map("uid", "u" + ++nextId, "name", name, "mobile", mobile, "unionid", "", "refreshToken", "", "headImgUrl", "");
			list(seed, "users").add(user);
		}
		if (s(user, "mobile").isEmpty()) {
			user.put("mobile", mobile);
		}
		if (s(user, "name").isEmpty()) {
			user.put("name", name);
		}
		smsCodes.remove(mobile); // a code serves once
		return user;
	}

	private static Map<String, Object> bookingRefusal(Map<String, Object> user, Map<String, Object> car) {
		if (car == null) {
			return result(404, "该专车不存在");
		}
		if (user != null && list(seed, "bookings").stream()
				.anyMatch(b -> s(b, "uid").equals(s(user, "uid")) && s(b, "carId").equals(s(car, "id")))) {
			return result(300, "您已预约过该专车，请勿重复预约");
		}
		if (n(car, "surplus") == 0) {
			return result(301, "该专车名额已满，请选择其他专车");
		}
		return null;
	}

	private static Object checkQualification(Map<String, String> p) {
		Map<String, Object> user = find("users", "uid", arg(p, "uid"));
		if (user == null) {
			return result(401, "请先登录");
		}
		Map<String, Object> refusal = bookingRefusal(user, car(arg(p, "carId")));
		return refusal != null ? refusal : result(200, "可以预约");
	}

	private static Object saveApply(Map<String, String> p) {
		String uid = arg(p, "uid"), mobile = arg(p, "mobile").trim(), name = arg(p, "name").trim();
		Map<String, Object> user = find("users", "uid", uid);
		Map<String, Object> refusal = !uid.isEmpty() && user == null ? result(401, "请先登录")
				: user == null && mobile.isEmpty() ? result(400, "手机号不能为空！")
				: arg(p, "arriveDate").isEmpty() ? result(400, "请选择到达时间")
				: verify(user, mobile, arg(p, "c_verification").trim());
		Map<String, Object> car = car(arg(p, "carId"));
		if (refusal == null) {
			refusal = bookingRefusal(user != null ? user : find("users", "mobile", mobile), car);
		}
		if (refusal != null) {
			return List.of(refusal);
		}
		user = userFor(user, name, mobile);
		Map<String, Object> booking = map("id", "a" + ++nextId, "uid", s(user, "uid"), "carId", s(car, "id"),
				"name", name.isEmpty() ? s(user, "name") : name, "mobile", s(user, "mobile"),
				"arriveDate", arriveDate(arg(p, "arriveDate")), "giftId", s(estateOfCar(s(car, "id")), "applyGiftId"),
				"commentStatus", 1, "source_type", arg(p, "source_type"));
		list(seed, "bookings").add(booking);
		if (n(car, "surplus") > 0) {
			car.put("surplus", n(car, "surplus") - 1);
		}
		return List.of(map("code", 200, "message", "预约成功", "obj", map("uid", s(user, "uid"), "giftId", giftOrderId(booking))));
	}

	private static Object saveCouponApply(Map<String, String> p) {
		String mobile = arg(p, "mobile").trim();
		Map<String, Object> user = find("users", "uid", arg(p, "uid"));
		Map<String, Object> coupon = find("coupons", "id", arg(p, "cid"));
		Map<String, Object> estate = find("estates", "id", arg(p, "hid"));
		Map<String, Object> refusal = user == null ? result(401, "请先登录")
				: coupon == null || !s(coupon, "uid").equals(s(user, "uid")) ? result(404, "优惠券不存在")
				: couponStatus(coupon) == 2 ? result(300, "该优惠券已使用")
				: couponStatus(coupon) == 3 ? result(301, "该优惠券已过期")
				: estate == null ? result(404, "请从列表中选择楼盘")
				: arg(p, "arriveDate").isEmpty() ? result(400, "请选择到达时间")
				: verify(user, mobile, arg(p, "c_verification").trim());
		if (refusal != null) {
			return map("data", refusal);
		}
		userFor(user, arg(p, "name").trim(), mobile);
		String arriveDate = arriveDate(arg(p, "arriveDate"));
		coupon.putAll(map("used", true, "houseId", s(estate, "id"), "arriveDate", arriveDate, "name", arg(p, "name"),
				"mobile", mobile, "description", "已预约" + s(estate, "marketingName") + " " + arriveDate));
		return map("data", result(200, "预约成功"));
	}

	private static Object saveSubsidy(Map<String, String> p) {
		String uid = arg(p, "uid"), mobile = arg(p, "mobile").trim(), houseName = arg(p, "houseName").trim();
		Map<String, Object> user = find("users", "uid", uid);
		Map<String, Object> estate = find("estates", "marketingName", houseName);
		Map<String, Object> refusal = houseName.isEmpty() ? result(400, "请填写楼盘名称！")
				: estate == null ? result(404, "没有找到该楼盘，请从列表中选择")
				: !uid.isEmpty() && user == null ? result(401, "请先登录")
				: user == null && mobile.isEmpty() ? result(400, "手机号不能为空！")
				: verify(user, mobile, arg(p, "code").trim());
		Map<String, Object> applicant = user != null ? user : find("users", "mobile", mobile);
		if (refusal == null && applicant != null && subsidiesOf(estate).stream().anyMatch(r -> s(r, "uid").equals(s(applicant, "uid")))) {
			refusal = result(300, "您已申请过该楼盘的补贴");
		}
		if (refusal != null) {
			return List.of(refusal);
		}
		user = userFor(user, arg(p, "name").trim(), mobile);
		list(seed, "subsidies").add(map("uid", s(user, "uid"), "houseId", s(estate, "id"), "houseName", houseName,
				"source_type", arg(p, "source_type")));
		return List.of(map("code", 200, "message", "申请成功，我们会尽快与您联系", "obj", s(user, "uid")));
	}

	private static Object subsidyList(Map<String, String> p) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> e : list(seed, "estates")) {
			int num = subsidiesOf(e).size();
			if (num > 0) {
				rows.add(map("houseId", s(e, "id"), "houseName", s(e, "marketingName"), "num", num));
			}
		}
		rows.sort((a, b) -> n(b, "num") - n(a, "num"));
		return page(rows, p);
	}

	private static Object myBookings(Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> b : newestFirst(list(seed, "bookings"))) {
			if (s(b, "uid").equals(arg(p, "uid"))) {
				Map<String, Object> car = car(s(b, "carId")), e = estateOfCar(s(b, "carId"));
				rows.add(map("id", s(b, "id"), "marketingName", s(e, "marketingName"), "predictArriveDate", s(b, "arriveDate"),
						"applyGiftOrderId", giftOrderId(b), "applyGiftName", s(find("gifts", "id", s(b, "giftId")), "name"),
						"firstGiftId", s(e, "firstGiftId"), "firstGiftName", s(find("gifts", "id", s(e, "firstGiftId")), "name"),
						"commentStatus", n(b, "commentStatus"),
						"specialCar", map("id", s(car, "id"), "carType", s(car, "carType"), "subsidyJourney", s(car, "subsidyJourney"),
								"subsidyPrice", n(car, "subsidyPrice"), "subsidyNumber", n(car, "subsidyNumber"),
								"house", map("id", s(e, "id"), "marketingName", s(e, "marketingName")))));
			}
		}
		return page(rows, p);
	}

	private static Object myCoupons(Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> c : list(seed, "coupons")) {
			if (s(c, "uid").equals(arg(p, "uid"))) {
				rows.add(map("id", s(c, "id"), "endDate", s(c, "endDate"), "applyStatusflag", couponStatus(c),
						"description", s(c, "description"), "carType", s(c, "carType"),
						"subsidyJourney", s(c, "subsidyJourney"), "subsidyPrice", n(c, "subsidyPrice")));
			}
		}
		return page(rows, p);
	}

	/** 1 立即预约, 2 已预约 (used), 3 已过期 (past its end date). */
	private static int couponStatus(Map<String, Object> coupon) {
		return Boolean.TRUE.equals(coupon.get("used")) ? 2 : LocalDate.parse(s(coupon, "endDate")).isBefore(LocalDate.now()) ? 3 : 1;
	}

	private static Object addComment(Map<String, String> p) {
		Map<String, Object> booking = find("bookings", "id", arg(p, "id"));
		String content = arg(p, "commentContent").trim();
		Map<String, Object> refusal = booking == null ? result(404, "预约不存在")
				: n(booking, "commentStatus") == 2 ? result(300, "您已评价过该预约")
				: content.isEmpty() ? result(400, "评价内容不能为空") : null;
		if (refusal != null) {
			return List.of(refusal);
		}
		booking.putAll(map("commentStatus", 2, "commentType", Boolean.parseBoolean(arg(p, "commentType")), "commentContent", content));
		return List.of(result(200, "评价成功！分享给好友还能领取红包哦~"));
	}

	/** commentType "ok" = all, "false" = bad ones only, "true" = good ones only. */
	private static Object findComment(Map<String, String> p) {
		String type = arg(p, "commentType");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> b : newestFirst(bookingsOf(find("estates", "id", arg(p, "houseId"))))) {
			boolean good = Boolean.TRUE.equals(b.get("commentType"));
			if (n(b, "commentStatus") == 2 && (!type.equals("false") || !good) && (!type.equals("true") || good)) {
				Map<String, Object> user = find("users", "uid", s(b, "uid"));
				rows.add(map("id", s(b, "id"), "name", user != null ? s(user, "name") : s(b, "name"),
						"headImgUrl", s(user, "headImgUrl"), "commentContent", s(b, "commentContent"), "commentType", good));
			}
		}
		return page(rows, p);
	}

	private static Object sendRedPacket(Map<String, String> p) {
		Map<String, Object> user = find("users", "uid", arg(p, "zuserId"));
		Map<String, Object> booking = find("bookings", "id", arg(p, "specialCarApplyId"));
		Map<String, Object> refusal = user == null ? result(401, "请先登录")
				: booking == null || !s(booking, "uid").equals(s(user, "uid")) ? result(404, "预约不存在")
				: n(booking, "commentStatus") != 2 ? result(300, "评价后才能领取红包")
				: Boolean.TRUE.equals(booking.get("redPacket")) ? result(301, "您已领取过该红包") : null;
		if (refusal != null) {
			return refusal;
		}
		booking.put("redPacket", true);
		return result(200, "红包已发放，请在微信中查收");
	}

	private static Object addFeedback(Map<String, String> p) {
		String content = arg(p, "feedbackContent").trim(), mobile = arg(p, "mobile").trim();
		Map<String, Object> refusal = content.isEmpty() ? result(400, "问题描述不能为空！")
				: !mobile.matches("1\\d{10}") ? result(400, "手机号格式不正确！") : null;
		if (refusal != null) {
			return List.of(refusal);
		}
		list(seed, "feedbacks").add(map("mobile", mobile, "feedbackContent", content));
		return List.of(result(200, "提交成功，感谢您的反馈！"));
	}

	// ---------------------------------------------------------------- sign-in

	private static Object saveToken(Map<String, String> p) {
		String unionid = arg(p, "unionid");
		if (unionid.isEmpty()) {
			return List.of(result(400, "unionid不能为空"));
		}
		Map<String, Object> user = find("users", "unionid", unionid);
		if (user == null) {
			user = map("uid", "u" + ++nextId, "name", arg(p, "nickname"), "mobile", "", "unionid", unionid);
			list(seed, "users").add(user);
		}
		user.put("refreshToken", arg(p, "refresh_token"));
		user.put("headImgUrl", arg(p, "head_img_url"));
		if (s(user, "name").isEmpty()) {
			user.put("name", arg(p, "nickname"));
		}
		return List.of(map("code", 200, "message", "登录成功",
				"obj", map("uid", s(user, "uid"), "mobile", s(user, "mobile"), "name", s(user, "name"))));
	}

	private static Object findByUnionid(Map<String, String> p) {
		Map<String, Object> user = find("users", "unionid", arg(p, "unionid"));
		return List.of(map("code", user != null ? 200 : 404, "message", user != null ? "成功" : "用户不存在",
				"obj", map("appsecret", s(seed, "wxAppSecret"), "refreshToken", s(user, "refreshToken"))));
	}

	/** WeChat's sign-in service: codes "<account>.<one-time hex>" from the WeChat stand-in become tokens. */
	private static Object wechat(String path, Map<String, String> p) {
		if (path.equals("/sns/userinfo")) {
			String account = accessTokens.get(arg(p, "access_token"));
			if (account == null) {
				return wxError(40001, "invalid credential, access_token is invalid or not latest");
			}
			if (!arg(p, "openid").isEmpty() && !arg(p, "openid").equals("openid-" + account)) {
				return wxError(40003, "invalid openid");
			}
			Map<String, Object> a = wxAccount(account);
			// sex, province, city and country are the same fixed values here for every account,
			// while WeChat returns each user's own profile values.
			return map("openid", "openid-" + account, "nickname", s(a, "nickname"), "sex", 1, "province", "上海", "city", "上海",
					"country", "中国", "headimgurl", s(a, "headimgurl"), "privilege", List.of(), "unionid", "union-" + account);
		}
		if (!path.equals("/sns/oauth2/access_token") && !path.equals("/sns/oauth2/refresh_token")) {
			return null;
		}
		if (!WX_APP_ID.equals(arg(p, "appid"))) {
			return wxError(40013, "invalid appid");
		}
		if (path.equals("/sns/oauth2/refresh_token")) {
			// A refresh token here stays good until that account's next authorization_code sign-in
			// replaces it or reset() reloads the seed. WeChat's refresh_token expires after a
			// fixed period (30 days).
			Map<String, Object> a = find("wechatAccounts", "refreshToken", arg(p, "refresh_token"));
			return !"refresh_token".equals(arg(p, "grant_type")) ? wxError(40002, "invalid grant_type")
					: a == null ? wxError(40030, "invalid refresh_token") : tokens(s(a, "account"), false);
		}
		String code = arg(p, "code");
		if (!s(seed, "wxAppSecret").equals(arg(p, "secret"))) {
			return wxError(40125, "invalid appsecret");
		}
		if (!"authorization_code".equals(arg(p, "grant_type"))) {
			return wxError(40002, "invalid grant_type");
		}
		// Any code shaped "<account>.<hex>" is accepted here, and it names its own account, which
		// wxAccount creates if it is unknown. WeChat takes only codes it issued itself for a
		// sign-in, each good for a few minutes. Both refuse a second use of a code with 40163.
		if (!code.matches("[A-Za-z0-9_-]+\\.[0-9a-f]+")) {
			return wxError(40029, "invalid code");
		}
		if (!usedAuthCodes.add(code)) {
			return wxError(40163, "code been used");
		}
		String account = code.substring(0, code.indexOf('.'));
		wxAccount(account).put("refreshToken", "rt-" + token());
		return tokens(account, true);
	}

	private static Map<String, Object> wxAccount(String account) {
		Map<String, Object> a = find("wechatAccounts", "account", account);
		if (a == null) {
			a = map("account", account, "nickname", account, "headimgurl", "http://img.example/head/" + account + ".png");
			list(seed, "wechatAccounts").add(a);
		}
		return a;
	}

	private static Map<String, Object> tokens(String account, boolean withUnionid) {
		String accessToken = "at-" + token();
		// A token here stays valid until reset() clears accessTokens, whatever expires_in says.
		// WeChat's access_token stops working once its expires_in seconds (7200) have passed.
		accessTokens.put(accessToken, account);
		Map<String, Object> tokens = map("access_token", accessToken, "expires_in", 7200,
				"refresh_token", s(wxAccount(account), "refreshToken"), "openid", "openid-" + account, "scope", "snsapi_userinfo");
		if (withUnionid) {
			tokens.put("unionid", "union-" + account);
		}
		return tokens;
	}

	private static Map<String, Object> wxError(int code, String message) {
		return map("errcode", code, "errmsg", message);
	}

	private static String token() {
		return new java.math.BigInteger(96, RANDOM).toString(16);
	}

	// ---------------------------------------------------------------- images and web pages

	/** Any image path: a small PNG in a colour taken from the path, sized by a "/w/<px>/h/<px>" query if any. */
	private static Reply image(String path, String query) {
		Matcher size = Pattern.compile("/w/(\\d+)/h/(\\d+)").matcher(query == null ? "" : query);
		boolean sized = size.find();
		int w = sized ? Math.min(number(size.group(1), 120), 1000) : 120, h = sized ? Math.min(number(size.group(2), 90), 1000) : 90;
		int rgb = path.hashCode();
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < w; x++) {
				int shade = 60 * (x + y) / (w + h);
				for (int shift = 16; shift >= 0; shift -= 8) {
					raw[i++] = (byte) (120 + (rgb >> shift & 0x7f) - shade);
				}
			}
		}
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			new DataOutputStream(header).writeInt(w);
			new DataOutputStream(header).writeInt(h);
			header.write(new byte[] { 8, 2, 0, 0, 0 }); // 8-bit RGB
			chunk(png, "IHDR", header.toByteArray());
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			try (DeflaterOutputStream deflater = new DeflaterOutputStream(data)) {
				deflater.write(raw);
			}
			chunk(png, "IDAT", data.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return new Reply(200, "image/png", png.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		out.writeInt(data.length);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(UTF_8));
		crc.update(data);
		out.write(type.getBytes(UTF_8));
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	/** The web pages the app opens in its web views, as plain pages from the data. */
	private static Reply webPage(String path, Map<String, String> p) {
		Matcher house = Pattern.compile("/house/([^/]+)").matcher(path);
		Map<String, Object> e = house.matches() ? find("estates", "id", house.group(1)) : null;
		String text = e != null ? s(e, "marketingName") + "：" + s(e, "address") + "，" + list(e, "cars").size() + "辆专车"
				: path.equals("/map") ? "周边地图：" + arg(p, "marketingName") + " (" + arg(p, "longitude") + ", " + arg(p, "latitude") + ")"
				: path.equals("/house") && arg(p, "p").equals("app-declaration") ? "规则说明：预约专车免费接送看房，补贴以楼盘公布的规则为准。"
				: path.equals("/feedback!linkAPPFeedBack") ? "看房攻略：预约专车，司机接送直达售楼处。"
				: path.equals("/redPacket") ? "分享赢红包：预约 " + arg(p, "aid") : null;
		if (text == null) {
			return new Reply(404, "text/html;charset=UTF-8", "<html><body>404</body></html>".getBytes(UTF_8));
		}
		String body = "<html><head><meta charset=\"utf-8\"></head><body><p>"
				+ text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
		return new Reply(200, "text/html;charset=UTF-8", body.getBytes(UTF_8));
	}

	// ---------------------------------------------------------------- data helpers

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static Map<String, Object> result(int code, String message) {
		return map("code", code, "message", message);
	}

	private static Reply json(int status, Object body) {
		return new Reply(status, "application/json;charset=UTF-8", Json.write(body).getBytes(UTF_8));
	}

	/** A list of objects held under key (empty when there is none). */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
		Object list = owner == null ? null : owner.get(key);
		return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
	}

	/** The first entry of a seed list whose field equals value (none for an empty value). */
	private static Map<String, Object> find(String listName, String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (Map<String, Object> item : list(seed, listName)) {
			if (value.equals(s(item, field))) {
				return item;
			}
		}
		return null;
	}

	private static String s(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	private static int n(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value instanceof Number number ? number.intValue() : 0;
	}

	private static String arg(Map<String, String> params, String key) {
		return params.getOrDefault(key, "");
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Pages rows by P_pageNumber and P_pagesize (defaults 1 and 10). */
	private static Map<String, Object> page(List<?> rows, Map<String, String> p) {
		int size = Math.max(1, number(arg(p, "P_pagesize"), 10)), pageNumber = Math.max(1, number(arg(p, "P_pageNumber"), 1));
		int from = Math.min(rows.size(), (pageNumber - 1) * size);
		return map("code", 200, "total", rows.size(), "totalPages", (rows.size() + size - 1) / size, "pageNumber", pageNumber,
				"data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
	}

	private static <T> List<T> newestFirst(List<T> items) {
		List<T> copy = new ArrayList<>(items);
		Collections.reverse(copy);
		return copy;
	}

	/** A city by name ("上海") or value ("310000"). */
	private static Map<String, Object> city(String nameOrValue) {
		Map<String, Object> city = find("cities", "value", nameOrValue);
		return city != null ? city : find("cities", "name", nameOrValue);
	}

	private static boolean inCity(Map<String, Object> estate, String nameOrValue) {
		return nameOrValue.isEmpty() || s(city(nameOrValue), "value").equals(s(estate, "city"));
	}

	private static Map<String, Object> car(String carId) {
		Map<String, Object> e = estateOfCar(carId);
		return e == null ? null : list(e, "cars").stream()
				.filter(c -> s(c, "id").equals(carId)).findFirst().orElse(null);
	}

	private static Map<String, Object> estateOfCar(String carId) {
		for (Map<String, Object> e : list(seed, "estates")) {
			if (list(e, "cars").stream().anyMatch(c -> s(c, "id").equals(carId))) {
				return e;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> bookingsOf(Map<String, Object> estate) {
		List<Map<String, Object>> bookings = new ArrayList<>();
		for (Map<String, Object> b : list(seed, "bookings")) {
			if (estate != null && estate == estateOfCar(s(b, "carId"))) {
				bookings.add(b);
			}
		}
		return bookings;
	}

	private static List<Map<String, Object>> subsidiesOf(Map<String, Object> estate) {
		List<Map<String, Object>> requests = new ArrayList<>();
		for (Map<String, Object> r : list(seed, "subsidies")) {
			if (s(r, "houseId").equals(s(estate, "id"))) {
				requests.add(r);
			}
		}
		return requests;
	}

	/** A booking's gift order (opened by giftOrder/<id>.json) has the booking's id, when its estate had an apply gift. */
	private static String giftOrderId(Map<String, Object> booking) {
		return s(booking, "giftId").isEmpty() ? "" : s(booking, "id");
	}

	/** "今天10点30分" / "明天…" / "后天…" as the app sends it, to "yyyy-MM-dd HH:mm". */
	private static String arriveDate(String text) {
		Matcher m = Pattern.compile("(今天|明天|后天)(\\d{1,2})点(\\d{1,2})分").matcher(text);
		if (!m.matches()) {
			return text;
		}
		LocalDate day = LocalDate.now().plusDays("今天明天后天".indexOf(m.group(1)) / 2);
		return String.format("%s %02d:%02d", day, number(m.group(2), 0), number(m.group(3), 0));
	}
}
