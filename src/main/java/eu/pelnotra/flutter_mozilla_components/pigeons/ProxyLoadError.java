/*
 * Holds four strings naming a tab, its context, a URL and an error type. It is sent as a
 * four-element list in field order, and it is compared and hashed field by field through
 * PigeonUtils.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProxyLoadError {
  public final String tabId;
  public final String contextId;
  public final String url;
  public final String errorType;

  public ProxyLoadError(String tabId, String contextId, String url, String errorType) {
    this.tabId = tabId;
    this.contextId = contextId;
    this.url = url;
    this.errorType = errorType;
  }

  public List toList() {
    // Any reader of this list must take tabId, contextId, url and errorType at indexes 0 to 3.
    // Reordering this list without changing the reader breaks decoding.
    return CollectionsKt.listOf(tabId, contextId, url, errorType);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || getClass() != o.getClass()) {
      // Null, or an object of any other class, is never equal.
      return false;
    }
    if (this == o) {
      return true;
    }
    ProxyLoadError that = (ProxyLoadError) o;
    return PigeonUtils.deepEquals(tabId, that.tabId)
        && PigeonUtils.deepEquals(contextId, that.contextId)
        && PigeonUtils.deepEquals(url, that.url)
        && PigeonUtils.deepEquals(errorType, that.errorType);
  }

  @Override
  public int hashCode() {
    // The hash starts from the class hash and takes the four fields in the same order as equals,
    // with errorType added last.
    int result = TableInfo$$ExternalSyntheticOutline0.m(ProxyLoadError.class.hashCode() * 31, 31, tabId);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, contextId);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, url);
    return PigeonUtils.deepHash(errorType) + result;
  }

  @Override
  public String toString() {
    return OperationKt$$ExternalSyntheticLambda0.m(
        OperationKt$$ExternalSyntheticLambda0.m_5(
            "ProxyLoadError(tabId=", tabId, ", contextId=", contextId, ", url="),
        url,
        ", errorType=",
        errorType,
        ")");
  }
}
