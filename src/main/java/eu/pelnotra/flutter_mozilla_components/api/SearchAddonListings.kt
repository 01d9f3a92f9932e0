/*
 * Normalizes search input before calling fetchAddonListings: a blank query becomes null and uses
 * the "users" category, and page and page size are clamped.
 */
package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.pigeons.AddonStoreApp

internal suspend fun GeckoAddonsApiImpl.searchAddonListings(query: String, app: AddonStoreApp, page: Long, pageSize: Long) : PagedAddonListings? {
    val searchQuery = if(query.isBlank()) null else query
    val currentPage = page.toInt().coerceAtLeast(1)
    // Page size 0 becomes 1, and 200 becomes 50.
    val currentPageSize = pageSize.toInt().coerceIn(1..50)
    // A blank query is listed with the "users" filter instead
    val category = if (searchQuery.isNullOrBlank()) "users" else null
    return fetchAddonListings(searchQuery, app, currentPage, currentPageSize, category)
}
