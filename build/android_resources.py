#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

- Unpacks the AAR libraries that maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar and
  libs/*.jar go into target/classes (test-only AARs into target/test-classes), their res/ is fed to aapt.
- Rewrites the AARs' resources where Debian's aapt v1 (with the API 29 framework-res.apk) can't read them.
- Runs aapt: R.java for com.bs.musicplayer (inner classes made non-final), an R for each library package and for
  com.dallavan.core that extends it, and target/resources.ap_ (resources + assets) for Robolectric, which finds it
  through com/android/tools/test_config.properties.
- Links the files of src/main/java that pom.xml's exclusion list leaves in into target/generated-sources/app, the
  build's source directory (Kotlin and Java compile from there).
"""
import os, re, shutil, subprocess, sys, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
T = ROOT / "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.bs.musicplayer"
EXTRA_R_PACKAGES = ["com.dallavan.core"]
MANIFEST = ROOT / "src/main/AndroidManifest.xml"
# Platform attributes newer than the API 29 framework that library styleables name: (styleable, attr, android.R.attr id)
NEWER_PLATFORM_ATTRS = [("ColorStateListItem", "lStar", 16844359)]


def unpack_aars():
    res_dirs, packages, seen = [], [], set()
    for scope in ("main", "test"):
        folder = T / "aars" / scope
        for aar in sorted(folder.glob("*.aar")) if folder.is_dir() else []:
            if aar.name in seen:
                continue
            seen.add(aar.name)
            out = T / "aar" / aar.stem
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            classes = T / ("classes" if scope == "main" else "test-classes")
            for jar in [out / "classes.jar", *sorted((out / "libs").glob("*.jar"))]:
                if jar.is_file():
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
            m = re.search(r'package="([^"]+)"', (out / "AndroidManifest.xml").read_text(encoding="utf-8"))
            if m:
                packages.append(m.group(1))
            if scope == "main" and (out / "res").is_dir() and any((out / "res").iterdir()):
                res_dirs.append(rewrite_res(out / "res"))
    unify_attr_formats(res_dirs)
    return res_dirs, packages


def unify_attr_formats(res_dirs):
    """Two libraries declaring one attr with different formats: give both the union."""
    attr = re.compile(r'<attr\b[^>]*>')
    formats = {}
    files = [f for r in res_dirs for f in r.glob("values*/*.xml")]
    for f in files:
        for tag in attr.findall(f.read_text(encoding="utf-8")):
            n, fm = re.search(r'name="([^"]+)"', tag), re.search(r'format="([^"]+)"', tag)
            if n and fm:
                formats.setdefault(n.group(1), set()).update(fm.group(1).split("|"))
    for f in files:
        s = f.read_text(encoding="utf-8")
        def fix(m):
            n = re.search(r'name="([^"]+)"', m.group(0))
            if not n or len(formats.get(n.group(1), ())) < 2:
                return m.group(0)
            return re.sub(r'format="[^"]+"', 'format="%s"' % "|".join(sorted(formats[n.group(1)])), m.group(0))
        t = attr.sub(fix, s)
        if t != s:
            f.write_text(t, encoding="utf-8")


def rewrite_res(res):
    """aapt v1 and the API 29 framework don't read some aapt2-era resources: rewrite them in place."""
    for d in list(res.iterdir()):
        m = re.search(r"-v(\d+)", d.name)
        if m and int(m.group(1)) > 29:  # newer platform attributes and colours than the framework knows
            shutil.rmtree(d)
    macros = {}
    for f in res.glob("values*/*.xml"):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text(encoding="utf-8")):
            macros[name] = value
    ids = set()
    for f in res.rglob("*.xml"):
        s = f.read_text(encoding="utf-8")
        o = s
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", s)
        s = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'\s+android:lStar="[^"]*"', "", s)
        for _, a, _ in NEWER_PLATFORM_ATTRS:
            s = re.sub(r'<attr name="android:%s"\s*/>' % a, "", s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), s)
        s = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>',
                   r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', s))
        if s != o:
            f.write_text(s, encoding="utf-8")
    if ids:
        (res / "values").mkdir(exist_ok=True)
        (res / "values" / "zz_ids.xml").write_text(
            "<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n",
            encoding="utf-8")
    return res


def run_aapt(res_dirs):
    gen = T / "generated-sources" / "r"
    shutil.rmtree(gen, ignore_errors=True)
    gen.mkdir(parents=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", str(MANIFEST), "-I", FRAMEWORK,
           "-J", str(gen), "-F", str(T / "resources.ap_")]
    app_res = ROOT / "src/main/res"
    for r in ([app_res] if app_res.is_dir() else []) + res_dirs:
        cmd += ["-S", str(r)]
    assets = ROOT / "src/main/assets"
    if assets.is_dir():
        cmd += ["-A", str(assets)]
    subprocess.run(cmd, check=True)
    r_java = gen / APP_PACKAGE.replace(".", "/") / "R.java"
    src = r_java.read_text(encoding="utf-8")
    for styleable, a, attr_id in NEWER_PLATFORM_ATTRS:
        src = add_platform_attr(src, styleable, a, attr_id)
    r_java.write_text(src.replace("public static final class", "public static class"), encoding="utf-8")
    return re.findall(r"public static final class (\w+)", src)


def add_platform_attr(src, styleable, a, attr_id):
    """Puts back into R.styleable the platform attribute that rewrite_res took out of a declare-styleable."""
    m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, src)
    if not m:
        return src
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", m.group(2))]
    pos = sum(1 for i in ids if i < attr_id)
    ids.insert(pos, attr_id)
    src = src[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + src[m.end(2):]
    src = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable,
                 lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ";", src)
    return src.replace(m.group(0)[:0] + "public static final int[] %s = {" % styleable,
                       "public static final int %s_android_%s = %d;\n        public static final int[] %s = {"
                       % (styleable, a, pos, styleable), 1)


def write_library_rs(packages, inner):
    gen = T / "generated-sources" / "r"
    for pkg in sorted(set(packages + EXTRA_R_PACKAGES) - {APP_PACKAGE}):
        d = gen / pkg.replace(".", "/")
        d.mkdir(parents=True, exist_ok=True)
        body = "".join(f"    public static final class {c} extends {APP_PACKAGE}.R.{c} {{}}\n" for c in inner)
        (d / "R.java").write_text(f"package {pkg};\n\npublic final class R {{\n{body}}}\n", encoding="utf-8")


def write_test_config():
    d = T / "test-classes" / "com" / "android" / "tools"
    d.mkdir(parents=True, exist_ok=True)
    (d / "test_config.properties").write_text(
        f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={T / 'resources.ap_'}\n"
        f"android_custom_package={APP_PACKAGE}\n", encoding="utf-8")


def link_sources():
    excluded = set(re.findall(r"<exclude>([^<]+)</exclude>", (ROOT / "pom.xml").read_text(encoding="utf-8")))
    src, out = ROOT / "src/main/java", T / "generated-sources" / "app"
    shutil.rmtree(out, ignore_errors=True)
    out.mkdir(parents=True)
    for f in [*src.rglob("*.java"), *src.rglob("*.kt")]:
        rel = f.relative_to(src).as_posix()
        if rel not in excluded:
            (out / rel).parent.mkdir(parents=True, exist_ok=True)
            os.symlink(f, out / rel)


def main():
    res_dirs, packages = unpack_aars()
    inner = run_aapt(res_dirs)
    write_library_rs(packages, inner)
    write_test_config()
    link_sources()


if __name__ == "__main__":
    sys.exit(main())
