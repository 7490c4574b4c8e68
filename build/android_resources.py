#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Unpacks each AAR that Maven copied to target/aar: its classes.jar (and libs/*.jar) into target/classes,
its res/ for aapt. Links src/main/AndroidManifest.xml, src/main/res, stubs/*/res and the AARs' res with
Debian's aapt against framework-res.apk into target/resources.apk, the binary resources Robolectric reads.
Writes R for the app package, for every package the included sources take an R from and for every AAR's
package, R2 (butterknife's constant copy) for the packages that use it, and Robolectric's
com/android/tools/test_config.properties.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

# Jetifier's work, as the app's Gradle build did it: ARouter 1.5.2 and SmartRefreshLayout 2.0.5 were built
# against the old support library; their class files name these classes, rewritten to their androidx names.
SUPPORT_TO_ANDROIDX = {
    "android/support/v4/app/ActivityCompat": "androidx/core/app/ActivityCompat",
    "android/support/v4/app/ActivityOptionsCompat": "androidx/core/app/ActivityOptionsCompat",
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v4/app/FragmentActivity": "androidx/fragment/app/FragmentActivity",
    "android/support/v4/app/FragmentManager": "androidx/fragment/app/FragmentManager",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
    "android/support/v4/view/NestedScrollingChild": "androidx/core/view/NestedScrollingChild",
    "android/support/v4/view/NestedScrollingChildHelper": "androidx/core/view/NestedScrollingChildHelper",
    "android/support/v4/view/NestedScrollingParent": "androidx/core/view/NestedScrollingParent",
    "android/support/v4/view/NestedScrollingParentHelper": "androidx/core/view/NestedScrollingParentHelper",
    "android/support/v4/view/ScrollingView": "androidx/core/view/ScrollingView",
    "android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat",
    "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
    "android/support/v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
    "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
    "android/support/design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
    "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
}
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
SUPPORT_NAME = re.compile(rb"android/support/(?:annotation/|v4/|v7/|design/)[\w/]+")


def jetify_name(match):
    name = match.group(0).decode()
    if name.startswith("android/support/annotation/"):
        return ("androidx/annotation/" + name[len("android/support/annotation/"):]).encode()
    return SUPPORT_TO_ANDROIDX.get(name, name).encode()


def jetify(data):
    """The class file with support-library names in its constant pool's UTF-8 entries made androidx names."""
    if b"android/support/" not in data:
        return data
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = SUPPORT_NAME.sub(jetify_name, data[pos + 3:pos + 3 + length])
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + CP_SIZES[tag]]
            pos += 1 + CP_SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_USE = re.compile(r"(?<![\w.])(R2?)\.(id|layout|string|color|drawable|mipmap|raw|dimen|array|style|anim|attr|"
                   r"styleable|xml|menu|bool|integer|font|plurals|animator|interpolator)\b")
R_IMPORT = re.compile(r"^import\s+([\w.]+)\.(R2?)\s*;?\s*$", re.M)
R_QUALIFIED = re.compile(r"\b([a-z]\w*(?:\.[a-z_]\w*)+)\.(R2?)\.(?:id|layout|string|color|drawable|mipmap|raw|dimen|array|"
                         r"style|anim|attr|styleable|xml|menu|bool|integer|font|plurals|animator|interpolator)\b")
PACKAGE = re.compile(r"^package\s+([\w.]+)", re.M)


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def constant_pool_end(data):
    """Offset just past the class file's constant pool."""
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        pos += 3 + int.from_bytes(data[pos + 1:pos + 3], "big") if tag == 1 else 1 + CP_SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return pos


def register_routes(data, names):
    """ARouter's LogisticsCenter with loadRouterMap calling register(name) for each route table class, the
    code ARouter's arouter-register Gradle plugin writes into that method (else ARouter scans the dex files)."""
    count, end = int.from_bytes(data[8:10], "big"), constant_pool_end(data)
    pool, added = bytearray(data[10:end]), count

    def add(entry):
        nonlocal added
        pool.extend(entry)
        added += 1
        return (added - 1).to_bytes(2, "big")

    def utf8(text):
        return add(bytes([1]) + len(text.encode()).to_bytes(2, "big") + text.encode())

    register = add(bytes([10]) + data[end + 2:end + 4] + add(bytes([12]) + utf8("register") + utf8("(Ljava/lang/String;)V")))
    calls = b"".join(b"\x13" + add(bytes([8]) + utf8(name)) + b"\xb8" + register for name in names)

    out, pos = bytearray(data[:8]) + added.to_bytes(2, "big") + pool, end
    interfaces = int.from_bytes(data[pos + 6:pos + 8], "big")
    out += data[pos:pos + 8 + 2 * interfaces]
    pos += 8 + 2 * interfaces
    for members in ("fields", "methods"):
        out += data[pos:pos + 2]
        n, pos = int.from_bytes(data[pos:pos + 2], "big"), pos + 2
        for _ in range(n):
            name = utf8_at(data, int.from_bytes(data[pos + 2:pos + 4], "big"))
            out += data[pos:pos + 8]
            attributes, pos = int.from_bytes(data[pos + 6:pos + 8], "big"), pos + 8
            for _ in range(attributes):
                length = int.from_bytes(data[pos + 2:pos + 6], "big")
                if members == "methods" and name == "loadRouterMap" and utf8_at(data, int.from_bytes(data[pos:pos + 2], "big")) == "Code":
                    old = data[pos + 14:pos + 14 + int.from_bytes(data[pos + 10:pos + 14], "big")]
                    # the method was: iconst_0, putstatic registerByPlugin, return
                    code = old[:4] + calls + old[4:]
                    body = data[pos + 6:pos + 10] + len(code).to_bytes(4, "big") + code + bytes(4)
                    out += data[pos:pos + 2] + len(body).to_bytes(4, "big") + body
                else:
                    out += data[pos:pos + 6 + length]
                pos += 6 + length
    return bytes(out + data[pos:])


def utf8_at(data, wanted):
    """The text of the class file's UTF-8 constant at index wanted."""
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            if index == wanted:
                return data[pos + 3:pos + 3 + length].decode()
            pos += 3 + length
        else:
            pos += 1 + CP_SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return None


def register_arouter_routes(target):
    """Writes ARouter's LogisticsCenter, from its unpacked AAR, registering the route tables
    (com.alibaba.android.arouter.routes: ARouter$$Root$$*, ARouter$$Providers$$*, ARouter$$Interceptors$$*) of the
    included sources and of the AAR itself."""
    entry = "com/alibaba/android/arouter/core/LogisticsCenter.class"
    jars = glob.glob(os.path.join(target, "aar-unpacked", "arouter-api-*", "classes.jar"))
    routes = os.path.join(target, "included-sources", "com", "alibaba", "android", "arouter", "routes")
    table = re.compile(r"ARouter\$\$(Root|Providers|Interceptors)\$\$\w+$")
    names = [f[:-5] for f in (os.listdir(routes) if os.path.isdir(routes) else []) if f.endswith(".java")]
    if not jars:
        return
    with zipfile.ZipFile(jars[0]) as z:
        data = jetify(z.read(entry))
        # the AAR's own tables (its interceptor and autowired services)
        names += [n.split("/")[-1][:-6] for n in z.namelist() if n.startswith("com/alibaba/android/arouter/routes/")]
    names = sorted("com.alibaba.android.arouter.routes." + n for n in set(names) if table.match(n))
    with open(os.path.join(target, "classes", entry), "wb") as f:
        f.write(register_routes(data, names) if names else data)


def unpack_aars(target):
    res_dirs, packages = [], []
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        out = os.path.join(target, "aar-unpacked", os.path.basename(aar)[:-4])
        stamp = os.path.join(out, ".unpacked-jetified")
        if not os.path.exists(stamp):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith(".class"):
                                path = os.path.join(classes, entry)
                                os.makedirs(os.path.dirname(path), exist_ok=True)
                                with open(path, "wb") as f:
                                    f.write(jetify(z.read(entry)))
                            elif not (entry.startswith("META-INF/") or entry.endswith("/")):
                                z.extract(entry, classes)
            # Debian's aapt refuses <id name="x"/> in values files
            for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
                with open(values, encoding="utf-8") as f:
                    text = f.read()
                fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    with open(values, "w", encoding="utf-8") as f:
                        f.write(fixed)
            open(stamp, "w").close()
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(manifest):
            packages.append(manifest_package(manifest))
    return res_dirs, packages


def source_r_packages(sources):
    r, r2 = set(), set()
    for root, _, files in os.walk(sources):
        for name in files:
            if not name.endswith((".java", ".kt")):
                continue
            with open(os.path.join(root, name), encoding="utf-8", errors="replace") as f:
                text = f.read()
            imported = {}
            for pkg, cls in R_IMPORT.findall(text):
                imported[cls] = pkg
                (r if cls == "R" else r2).add(pkg)
            for pkg, cls in R_QUALIFIED.findall(text):
                (r if cls == "R" else r2).add(pkg)
            own = PACKAGE.search(text)
            for cls, _ in set(R_USE.findall(text)):
                if cls not in imported and own:
                    (r if cls == "R" else r2).add(own.group(1))
    return r, r2


def main():
    base, target = sys.argv[1], sys.argv[2]
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    app_package = manifest_package(manifest)
    aar_res, aar_packages = unpack_aars(target)
    register_arouter_routes(target)
    r_packages, r2_packages = source_r_packages(os.path.join(target, "included-sources"))
    r_packages |= r2_packages
    extra = sorted((r_packages | set(aar_packages)) - {app_package})

    out = os.path.join(target, "generated-sources", "r")
    res_dirs = [os.path.join(base, "src", "main", "res")] + sorted(glob.glob(os.path.join(base, "stubs", "*", "res"))) + aar_res
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", out, "-F", os.path.join(target, "resources.apk")]
    for d in res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    os.makedirs(out, exist_ok=True)
    subprocess.run(cmd, check=True)

    for pkg in sorted(r2_packages):
        d = os.path.join(out, *pkg.split("."))
        with open(os.path.join(d, "R.java"), encoding="utf-8") as f:
            text = f.read()
        with open(os.path.join(d, "R2.java"), "w", encoding="utf-8") as f:
            f.write(text.replace("public final class R {", "public final class R2 {", 1))

    config = os.path.join(target, "classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.apk"))
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % app_package)


if __name__ == "__main__":
    main()
