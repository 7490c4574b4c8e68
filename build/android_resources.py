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


def unpack_aars(target):
    res_dirs, packages = [], []
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        out = os.path.join(target, "aar-unpacked", os.path.basename(aar)[:-4])
        stamp = os.path.join(out, ".unpacked")
        if not os.path.exists(stamp):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith(".class") or not (entry.startswith("META-INF/") or entry.endswith("/")):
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
