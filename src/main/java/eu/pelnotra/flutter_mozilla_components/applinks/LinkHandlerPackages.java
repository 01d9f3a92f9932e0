package eu.pelnotra.flutter_mozilla_components.applinks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The app-link runtime's system dependency: the packages of the other apps that open a link (a
 * browsable view of its URI).
 */
public final class LinkHandlerPackages implements Function2<Context, Uri, List<String>> {
  @Override
  public List<String> invoke(Context context, Uri uri) {
    Intent view = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
    List<String> packages = new ArrayList<>();
    for (ResolveInfo info : context.getPackageManager().queryIntentActivities(view, 0)) {
      String name = info.activityInfo.packageName;
      if (!name.equals(context.getPackageName()) && !packages.contains(name)) {
        packages.add(name);
      }
    }
    return packages;
  }
}
