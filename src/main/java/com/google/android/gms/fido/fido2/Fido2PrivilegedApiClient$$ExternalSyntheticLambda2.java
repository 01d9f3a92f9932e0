package com.google.android.gms.fido.fido2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * A lambda of the shrunk build, its body picked by the byte. 27: the app-link runtime's system
 * dependency, the packages of the other apps that open a link (a browsable view of its URI).
 */
public final class Fido2PrivilegedApiClient$$ExternalSyntheticLambda2 implements Function2<Context, Uri, List<String>> {
  private final byte kind;

  public Fido2PrivilegedApiClient$$ExternalSyntheticLambda2(byte kind) {
    this.kind = kind;
  }

  @Override
  public List<String> invoke(Context context, Uri uri) {
    if (kind != 27) {
      throw new IllegalStateException("No body of kind " + kind);
    }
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
