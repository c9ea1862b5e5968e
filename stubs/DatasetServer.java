// Stand-in for the dataset web server (not available here): serves FOLDER/*.txt as datasets over HTTP on 127.0.0.1.
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class DatasetServer {
	public static void main(String[] a) throws Exception {
		Path dir = Path.of(a[1]);
		var fmt = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);
		var s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a[0])), 0);
		s.createContext("/datasets", x -> {
			String p = x.getRequestURI().getPath(), m = x.getRequestMethod();
			byte[] b = {};
			int code = 200;
			if (p.length() < 11) {
				var o = new ByteArrayOutputStream();
				try (var l = Files.list(dir)) {
					for (Path f : l.filter(f -> f.toString().endsWith(".txt")).sorted().toList()) {
						o.write(Files.readAllBytes(f));
						o.write('\n');
					}
				}
				b = o.toByteArray();
			} else {
				Path f = dir.resolve(p.substring(10) + ".txt");
				if (m.equals("PUT")) Files.write(f, x.getRequestBody().readAllBytes());
				else if (Files.isRegularFile(f)) {
					x.getResponseHeaders().set("Last-Modified", fmt.format(Files.getLastModifiedTime(f).toInstant()));
					b = Files.readAllBytes(f);
				} else code = 404;
			}
			x.sendResponseHeaders(code, m.equals("HEAD") || b.length == 0 ? -1 : b.length);
			if (b.length > 0 && !m.equals("HEAD")) x.getResponseBody().write(b);
			x.close();
		});
		s.start();
	}
}
