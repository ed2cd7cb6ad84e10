// Shared by the stand-in servers: the parameters of a request and the writing of its reply.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Exchange
{
	/** The name=value pairs of a query or form text, decoded; null gives none. */
	static Map<String, String> params(String text)
	{
		Map<String, String> params = new HashMap<>();
		if (text != null)
		{
			for (String pair : text.split("&"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	static void reply(HttpExchange exchange, int status, String text) throws IOException
	{
		reply(exchange, status, text.getBytes(StandardCharsets.UTF_8), "text/plain");
	}

	static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
