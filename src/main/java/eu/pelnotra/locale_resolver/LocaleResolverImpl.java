package eu.pelnotra.locale_resolver;

import eu.pelnotra.locale_resolver.pigeons.LocaleResolver;
import eu.pelnotra.locale_resolver.pigeons.LocalizedResult;

import java.util.Locale;

/**
 * The LocaleResolver implementation. A locale's language and country are named in that locale's own
 * language, as the platform names them; a tag that names no language or country gives empty names.
 */
public final class LocaleResolverImpl implements LocaleResolver {
    @Override
    public LocalizedResult resolve(String tag) {
        Locale locale = Locale.forLanguageTag(tag);
        return new LocalizedResult(locale.getDisplayLanguage(locale), locale.getDisplayCountry(locale));
    }
}
