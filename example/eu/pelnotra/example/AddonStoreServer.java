package eu.pelnotra.example;

import android.content.Context;
import android.preference.PreferenceManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import mozilla.components.browser.engine.gecko.GeckoEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small add-on store on this machine, for runs and tests: answers the store's search
 * (/api/v5/addons/search/) from a catalogue of listings. The listings whose name or summary (in any
 * language) holds the query q, most users (average_daily_users) first for sort=users, one page of
 * page_size of them; a page past the last is a 404, as the store answers it. An add-on's own listing
 * is at /api/v5/addons/addon/GUID/; the package of a listing's current version (current_version.file.url)
 * is given to the engine stand-in, which fetches nothing.
 */
public final class AddonStoreServer implements AutoCloseable {
  private final HttpServer server;
  private final List<JSONObject> catalogue = new ArrayList<>();

  public AddonStoreServer(JSONArray listings) throws IOException, JSONException {
    for (int i = 0; i < listings.length(); i++) {
      JSONObject listing = listings.getJSONObject(i);
      catalogue.add(listing);
      JSONObject version = listing.optJSONObject("current_version");
      if (version != null && version.optJSONObject("file") != null) {
        GeckoEngine.Companion.getExtensionManifests().put(version.getJSONObject("file").getString("url"), new JSONObject()
            .put("name", listing.getJSONObject("name").optString("en-US")).put("version", version.getString("version"))
            .put("browser_specific_settings", new JSONObject().put("gecko", new JSONObject().put("id", listing.getString("guid")))));
      }
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/api/v5/addons/search/", exchange -> {
      try {
        search(exchange);
      } catch (JSONException e) {
        respond(exchange, 500, new JSONObject());
      }
    });
    server.createContext("/api/v5/addons/addon/", exchange -> {
      String guid = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(21).replace("/", ""), StandardCharsets.UTF_8);
      JSONObject found = null;
      for (JSONObject listing : catalogue) {
        found = guid.equals(listing.optString("guid")) ? listing : found;
      }
      try {
        respond(exchange, found == null ? 404 : 200, found == null ? new JSONObject().put("detail", "Not found.") : found);
      } catch (JSONException e) {
        respond(exchange, 500, new JSONObject());
      }
    });
    server.start();
  }

  /** Points the app's setting addon_server_url at this server. */
  public AddonStoreServer use(Context context) {
    InetSocketAddress address = server.getAddress();
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("addon_server_url", "http://" + address.getHostString() + ":" + address.getPort()).commit();
    return this;
  }

  private void search(HttpExchange exchange) throws IOException, JSONException {
    Map<String, String> params = new HashMap<>();
    String query = exchange.getRequestURI().getRawQuery();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      String[] parts = pair.split("=", 2);
      params.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
    }
    String q = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
    List<JSONObject> hits = new ArrayList<>();
    for (JSONObject listing : catalogue) {
      if (q.isEmpty() || texts(listing, "name").contains(q) || texts(listing, "summary").contains(q)) {
        hits.add(listing);
      }
    }
    if ("users".equals(params.get("sort"))) {
      hits.sort(Comparator.comparingLong((JSONObject listing) -> listing.optLong("average_daily_users")).reversed());
    }
    int size = Integer.parseInt(params.getOrDefault("page_size", "25"));
    int page = Integer.parseInt(params.getOrDefault("page", "1"));
    int pageCount = Math.max(1, (hits.size() + size - 1) / size);
    if (page < 1 || page > pageCount) {
      respond(exchange, 404, new JSONObject().put("detail", "Invalid page."));
      return;
    }
    List<JSONObject> results = hits.subList((page - 1) * size, Math.min(hits.size(), page * size));
    respond(exchange, 200, new JSONObject().put("count", hits.size()).put("page_count", pageCount)
        .put("page_size", size).put("results", new JSONArray(results)));
  }

  /** The listing's texts under key (one per language), lower case, one a line. */
  private static String texts(JSONObject listing, String key) throws JSONException {
    StringBuilder all = new StringBuilder();
    JSONObject translations = listing.optJSONObject(key);
    if (translations != null) {
      for (Iterator<String> languages = translations.keys(); languages.hasNext(); ) {
        all.append(translations.getString(languages.next()).toLowerCase(Locale.ROOT)).append('\n');
      }
    }
    return all.toString();
  }

  private static void respond(HttpExchange exchange, int status, JSONObject body) throws IOException {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
