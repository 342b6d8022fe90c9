/*
 * Stand-in for the style server and its style-transfer model, which can't be had here.
 * POST /image/?m=N (N 1..7) with a multipart image applies colour treatment N to its pixels,
 * keeps the JPEG and answers with its URL, http://<Host>/result/<id>.jpg, which a GET serves.
 * An m out of range or a part that is no image gets 400. Run: java stubs/StyleServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class StyleServer {

	private static final Map<String, byte[]> results = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/image/", StyleServer::style);
		server.createContext("/result/", exchange -> {
			byte[] jpeg = results.get(exchange.getRequestURI().getPath().substring(8));
			answer(exchange, jpeg == null ? 404 : 200, jpeg == null ? new byte[0] : jpeg);
		});
		server.start();
		return server;
	}

	private static void style(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		int m = query != null && query.matches("m=[1-7]") ? query.charAt(2) - '0' : 0;
		BufferedImage image = null;
		try {
			image = m == 0 ? null : ImageIO.read(new ByteArrayInputStream(part(exchange.getRequestBody().readAllBytes())));
		} catch (RuntimeException | IOException e) {
			// not multipart
		}
		if (image == null) {
			answer(exchange, 400, new byte[0]);
			return;
		}
		BufferedImage styled = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				styled.setRGB(x, y, pixel(image, m, x, y));
			}
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(styled, "jpg", jpeg);
		String id = UUID.randomUUID() + ".jpg";
		results.put(id, jpeg.toByteArray());
		answer(exchange, 200, ("http://" + exchange.getRequestHeaders().getFirst("Host") + "/result/" + id).getBytes());
	}

	/** The first part's content: after its headers, up to the next boundary line. */
	private static byte[] part(byte[] body) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "\r\n" + text.substring(0, text.indexOf("\r\n"));
		int start = text.indexOf("\r\n\r\n") + 4;
		return text.substring(start, text.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Style m's colour for pixel (x, y); style 7 takes it from a wave-shifted place. */
	private static int pixel(BufferedImage image, int m, int x, int y) {
		if (m == 7) {
			x = Math.floorMod(x + (int) (8 * Math.sin(y / 6.0)), image.getWidth());
		}
		int c = image.getRGB(x, y), r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
		int grey = (r * 3 + g * 6 + b) / 10;
		switch (m) {
		case 1: return rgb(grey + 40, grey + 20, grey - 20); // sepia
		case 2: return rgb(r * 6 / 5 + 30, g * 9 / 10, b * 3 / 5); // warm
		case 3: return rgb(r / 64 * 85, g / 64 * 85, b / 64 * 85); // posterised
		case 4: return x % 6 < 4 && y % 6 < 4 ? c : 0xffffff; // dots
		case 5: return rgb(255 - r, 255 - g, 255 - b); // inverted
		case 6: return rgb(g, b, r); // channels turned
		default: return c; // wave
		}
	}

	private static int rgb(int r, int g, int b) {
		return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}

	private static int clamp(int channel) {
		return Math.max(0, Math.min(255, channel));
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
