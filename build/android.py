#!/usr/bin/env python3
"""Android build step (Maven's generate-sources): puts the androidx AARs that maven-dependency-plugin
copied into target/aar on the class path (their classes.jar into target/classes, the test-only ones into
target/test-classes; a class that the project's own sources hold is left out), writes an R class for each
AAR from its R.txt (non-final, unique ids, or the app's id for a resource that the app also holds), and compiles
src/main/AndroidManifest.xml and src/main/res with Debian's aapt into target/app.ap_, the resource
package that Robolectric loads (com/android/tools/test_config.properties names it)."""
import io, os, re, subprocess, sys, zipfile

target = sys.argv[1]
aar_dir = os.path.join(target, "aar")
r_src = os.path.join(target, "generated-sources", "aar-r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def own_class(name):
    """A class that the build compiles from the project's own sources: the project's copy is used."""
    stem = name[:-len(".class")].split("$")[0] if name.endswith(".class") else None
    return stem and any(os.path.exists(os.path.join("src", "main", "java", stem + ext)) for ext in (".java", ".kt"))


def unpack(aar, classes_out):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "classes.jar" in names:
            with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as jar:
                jar.extractall(classes_out, [n for n in jar.namelist() if not own_class(n)])
        manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in names else ""
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
    return re.search(r'package="([^"]+)"', manifest), rtxt


def write_r(package, rtxt, next_id):
    kinds = {}
    for line in rtxt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 4:
            continue
        jtype, kind, name = parts[0], parts[1], parts[2]
        if jtype == "int[]":
            count = parts[3].count(",") + (1 if parts[3].strip("{} ") else 0)
            value = "new int[%d]" % count
        elif kind == "styleable":
            value = parts[3]
        elif (kind, name) in app_ids:
            value = app_ids[(kind, name)]
        else:
            value, next_id = str(next_id), next_id + 1
        kinds.setdefault(kind, []).append("    public static %s %s = %s;" % (jtype, name, value))
    folder = os.path.join(r_src, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as out:
        out.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in sorted(kinds.items()):
            out.write("  public static final class %s {\n%s\n  }\n" % (kind, "\n".join(fields)))
        out.write("}\n")
    return next_id


# The app's resources, and the test config that points Robolectric at them.
apk = os.path.join(target, "app.ap_")
subprocess.run(["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", FRAMEWORK, "-F", apk], check=True)
# A library resource that the app's resources also hold (as a merged build would) keeps the app's id.
dump = subprocess.run(["aapt", "dump", "resources", apk], check=True, capture_output=True, text=True).stdout
app_ids = {(m.group(2), m.group(3)): m.group(1) for m in re.finditer(r"resource (0x[0-9a-f]+) [^:]+:(\w+)/(\w+):", dump)}

next_id = 0x7e010000
for sub, classes_out in (("", "classes"), ("test", "test-classes")):
    folder = os.path.join(aar_dir, sub)
    if not os.path.isdir(folder):
        continue
    for name in sorted(os.listdir(folder)):
        if not name.endswith(".aar"):
            continue
        package, rtxt = unpack(os.path.join(folder, name), os.path.join(target, classes_out))
        if package and rtxt and sub == "":
            next_id = write_r(package.group(1), rtxt, next_id)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write("android_resource_apk=%s\nandroid_merged_manifest=src/main/AndroidManifest.xml\n" % apk)
