/*
 * Describes one proxy endpoint, with its type, host, port, optional credentials and two behaviour
 * flags, as an immutable value that crosses a Pigeon channel as a nine-element positional list.
 * fromList and toList share that index order, and the same settings objects appear inside
 * GeckoProxyRoutingSnapshot.proxies. equals compares all nine fields with PigeonUtils.deepEquals
 * and hashCode folds in the same nine fields, so equal settings hash alike.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GeckoProxySettings {
  public final String id;
  public final String title;
  public final String type;
  public final String host;
  /**
   * Stored as long; fromList accepts any Number at index 4 and widens it, so a port such as 8080
   * decoded as an Integer arrives as 8080L.
   */
  public final long port;
  public final String username;
  public final String password;
  public final boolean proxyDNS;
  public final boolean doNotProxyLocal;

  public GeckoProxySettings(String id, String title, String type, String host, long port,
      String username, String password, boolean proxyDNS, boolean doNotProxyLocal) {
    this.id = id;
    this.title = title;
    this.type = type;
    this.host = host;
    this.port = port;
    this.username = username;
    this.password = password;
    this.proxyDNS = proxyDNS;
    this.doNotProxyLocal = doNotProxyLocal;
  }

  public static GeckoProxySettings fromList(List<Object> list) {
    // Indexes 7 and 8 are unboxed into primitive booleans, so a null there throws
    // NullPointerException. The string fields at indexes 0 to 3, 5 and 6 pass through even when
    // null.
    return new GeckoProxySettings((String) list.get(0), (String) list.get(1), (String) list.get(2),
        (String) list.get(3), ((Number) list.get(4)).longValue(), (String) list.get(5),
        (String) list.get(6), (Boolean) list.get(7), (Boolean) list.get(8));
  }

  public List<Object> toList() {
    // port is boxed to Long here, which matches the Number that fromList reads back.
    return CollectionsKt.listOf(new Object[] {id, title, type, host, port, username, password,
        proxyDNS, doNotProxyLocal});
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !o.getClass().equals(getClass())) {
      return false;
    }
    if (this == o) {
      return true;
    }
    GeckoProxySettings that = (GeckoProxySettings) o;
    return PigeonUtils.deepEquals(id, that.id)
        && PigeonUtils.deepEquals(title, that.title)
        && PigeonUtils.deepEquals(type, that.type)
        && PigeonUtils.deepEquals(host, that.host)
        && PigeonUtils.deepEquals(port, that.port)
        && PigeonUtils.deepEquals(username, that.username)
        && PigeonUtils.deepEquals(password, that.password)
        && PigeonUtils.deepEquals(proxyDNS, that.proxyDNS)
        && PigeonUtils.deepEquals(doNotProxyLocal, that.doNotProxyLocal);
  }

  @Override
  public int hashCode() {
    // Class hash combined with each field's hash, 31 as multiplier.
    int result = GeckoProxySettings.class.hashCode() * 31;
    // Each step feeds the running result into the next, so reordering these fields changes every
    // hash value, though equality stays the same.
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, id);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, title);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, type);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, host);
    result = TableInfo$$ExternalSyntheticOutline0.m(port, result, 31);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, username);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, password);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, proxyDNS);
    return RenderMode$EnumUnboxingLocalUtility.m(result, doNotProxyLocal);
  }

  @Override
  public String toString() {
    return "GeckoProxySettings(id=" + id + ", title=" + title + ", type=" + type
        + ", host=" + host + ", port=" + port + ", username=" + username
        + ", password=" + password + ", proxyDNS=" + proxyDNS
        + ", doNotProxyLocal=" + doNotProxyLocal + ")";
  }
}
