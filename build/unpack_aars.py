#!/usr/bin/env python3
"""Unpacks each copied AAR (classes.jar, libs/*.jar, res/, R.txt, assets/, manifest), then packages the app's and
every library's resources with Debian's aapt into the resource apk that Robolectric reads, with the R classes of
the libraries and the test configuration that points Robolectric at that apk."""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
aar_dir, out = os.path.join(target, "aar"), os.path.join(target, "unpacked")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
res_dirs, packages = [], []


def aapt(command):
    # aapt's many warnings about the framework's resource table are noise; its output is shown when it fails.
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit(result.stdout + result.stderr)


for name in sorted(os.listdir(aar_dir)):
    if not name.endswith(".aar"):
        continue
    dest = os.path.join(out, name[:-4])
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for entry in aar.namelist():
            if entry in ("classes.jar", "R.txt", "AndroidManifest.xml") or entry.startswith(("res/", "assets/", "libs/")):
                aar.extract(entry, dest)
    if not os.path.exists(os.path.join(dest, "classes.jar")):
        zipfile.ZipFile(os.path.join(dest, "classes.jar"), "w").close()
    res = os.path.join(dest, "res")
    if os.path.isdir(res):
        for folder in os.listdir(res):
            if folder.startswith("values"):
                for xml in os.listdir(os.path.join(res, folder)):
                    path = os.path.join(res, folder, xml)
                    text = open(path, encoding="utf-8").read()
                    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                    if fixed != text:
                        open(path, "w", encoding="utf-8").write(fixed)
        res_dirs.append(res)
    rtxt = os.path.join(dest, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

# framework-res of API 29 lacks android:lStar (androidx.core) and android:dataExtractionRules (the manifest): a small
# "android" package adds them at their platform ids.
compat = os.path.join(target, "compat")
os.makedirs(os.path.join(compat, "res", "values"), exist_ok=True)
open(os.path.join(compat, "AndroidManifest.xml"), "w").write('<manifest package="android"/>\n')
open(os.path.join(compat, "res", "values", "attrs.xml"), "w").write(
    '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>'
    '<attr name="dataExtractionRules" format="reference"/><public type="attr" name="dataExtractionRules" id="0x0101063e"/>'
    '</resources>\n')
aapt(["aapt", "package", "-f", "-x", "-M", os.path.join(compat, "AndroidManifest.xml"), "-S",
                os.path.join(compat, "res"), "-I", FRAMEWORK, "-F", os.path.join(compat, "compat.apk")])

generated = os.path.join(target, "generated-r")
shutil.rmtree(generated, ignore_errors=True)
os.makedirs(generated)
assets = os.path.join(target, "assets")
os.makedirs(assets, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-I", os.path.join(compat, "compat.apk"), "-S", os.path.join(root, "src/main/res"), "-A", assets]
for res in res_dirs:
    command += ["-S", res]
command += ["--extra-packages", ":".join(sorted(set(packages))), "-J", generated, "-F", os.path.join(target, "resources.ap_")]
aapt(command)
# The first commit's R.java is the app's R; its ids are pinned by res/values/public.xml.
os.remove(os.path.join(generated, "com", "ralsalio", "deliverypartner", "R.java"))

config = os.path.join(target, "test-config", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
open(os.path.join(config, "test_config.properties"), "w").write(
    "android_resource_apk=%s\nandroid_custom_package=com.ralsalio.deliverypartner\n" % os.path.join(target, "resources.ap_"))
