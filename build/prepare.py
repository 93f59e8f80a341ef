#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Stages src/main/java into target/staged-src, leaving out the files listed in build/not-compiled.txt.
2. Unpacks each AAR that maven-dependency-plugin copied: classes.jar (and libs/*.jar) into target/aar-classes,
   linked into a fresh target/classes (test-only AARs into target/test-classes), res/ into target/aar-res with the rewrites Debian's aapt 1 needs.
3. Writes src/main/res/values/public.xml, then runs aapt once for the app's R and each library's R, and writes the binary resources for Robolectric.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.valreno.workwell"


def stage_sources(base, target, listing_path):
    src = os.path.join(base, "src/main/java")
    staged = os.path.join(target, "staged-src")
    left_out = set()
    with open(listing_path, encoding="utf-8") as listing:
        for line in listing:
            line = line.split("#", 1)[0].strip()
            if line:
                left_out.add(line)
    wanted = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel in left_out or not name.endswith((".kt", ".java")):
                continue
            wanted.add(rel)
            dest = os.path.join(staged, rel)
            source = os.path.join(src, rel)
            if not os.path.exists(dest) or os.path.getmtime(dest) != os.path.getmtime(source):
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(source, dest)
    for root, _, files in os.walk(staged):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), staged)
            if rel not in wanted:
                os.remove(os.path.join(root, name))


def first_commit_ids(java_dir):
    """(type, field name) -> id, from the first commit's R.java and R$*.java."""
    ids = {}
    r_dir = os.path.join(java_dir, "com/valreno/workwell")
    for name in os.listdir(r_dir):
        match = re.match(r"R(?:\$([a-z]+))?\.java$", name)
        if not match or match.group(1) == "styleable":
            continue
        with open(os.path.join(r_dir, name), encoding="utf-8") as f:
            text = f.read()
        if match.group(1) is None:
            for field, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+);", text):
                ids[("id", field)] = int(value, 16)
        else:
            for field, value in re.findall(r"int (\w+) = (\d+);", text):
                ids[(match.group(1), field)] = int(value)
    return ids


def defined_resources(res):
    """(type, name) of each resource that src/main/res defines."""
    defined = set()
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for root, _, files in os.walk(os.path.join(res, folder)):
            for name in files:
                path = os.path.join(root, name)
                if kind != "values":
                    defined.add((kind, name.split(".")[0]))
                if not name.endswith(".xml") or name == "public.xml":
                    continue
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                for value in re.findall(r'"@\+id/([\w.]+)"', text):
                    defined.add(("id", value))
                if kind == "values":
                    for tag, attrs in re.findall(r"<(string|color|dimen|style|bool|integer|item|attr|string-array|"
                                                 r"integer-array|array|plurals)\b([^>]*)>", text):
                        name_match = re.search(r'name="([^"]+)"', attrs)
                        if not name_match:
                            continue
                        if tag == "item":
                            type_match = re.search(r'type="([^"]+)"', attrs)
                            if not type_match:
                                continue
                            tag = type_match.group(1)
                        elif tag == "attr" and "format=" not in attrs:
                            continue
                        elif tag in ("string-array", "integer-array"):
                            tag = "array"
                        defined.add((tag, name_match.group(1)))
    return defined


def write_public_xml(base):
    """Pins each resource that the app defines, and whose name stands in the first commit's R files, to its id."""
    res = os.path.join(base, "src/main/res")
    ids = first_commit_ids(os.path.join(base, "src/main/java"))
    entries = []
    for kind, name in defined_resources(res):
        value = ids.get((kind, name.replace(".", "_")))
        # aapt 1 wants attr as type 0x01; the first commit gives that number to anim, so neither is pinned.
        if value is not None and kind not in ("attr", "anim"):
            entries.append((kind, value, name))
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by build/prepare.py: the ids that the first commit's R files give. -->", "<resources>"]
    for kind, value, name in sorted(entries):
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
        if kind == "id":
            # aapt 1 checks public ids before it reads the layouts' @+id, so each id is declared here too.
            lines.append('    <item type="id" name="%s"/>' % name)
    lines.append("</resources>\n")
    text = "\n".join(lines)
    path = os.path.join(res, "values/public.xml")
    old = open(path, encoding="utf-8").read() if os.path.exists(path) else None
    if old != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro [^>]*/>|<macro [^>]*>.*?</macro>', "", text, flags=re.S)

    def styleable(match):
        seen = set()

        def attr(tag):
            element = tag.group(0)
            name = re.search(r'name="([^"]+)"', element).group(1)
            if name.startswith("android:"):
                element = re.sub(r'\s+format="[^"]*"', "", element)
            if name in seen and element.endswith("/>") and "format=" not in element:
                return ""
            seen.add(name)
            return element

        body = re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>", attr, match.group(2), flags=re.S)
        return match.group(1) + body + match.group(3)

    return re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)


def unpack_aar(aar, classes_dir, res_root):
    name = os.path.basename(aar)[:-4]
    res_dir = os.path.join(res_root, name, "res")
    marker = os.path.join(classes_dir, "META-INF", name + ".unpacked")
    package = None
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if os.path.exists(marker):
            return package, (res_dir if os.path.isdir(res_dir) else None)
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar_file, zipfile.ZipFile(jar_file) as jar:
                    for member in jar.namelist():
                        # A .kotlin_module lets Kotlin see the library's top-level functions.
                        if member.endswith(".class") or member.endswith(".kotlin_module"):
                            jar.extract(member, classes_dir)
            elif entry.startswith("res/") and not entry.endswith("/"):
                data = z.read(entry)
                parts = entry.split("/")
                if parts[1].startswith("values") and entry.endswith(".xml"):
                    data = rewrite_values(data.decode("utf-8")).encode("utf-8")
                elif parts[1].startswith("layout") and entry.endswith(".xml"):
                    data = data.replace(b'"@id/', b'"@+id/')
                out = os.path.join(res_root, name, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(data)
    os.makedirs(os.path.dirname(marker), exist_ok=True)
    open(marker, "w").close()
    return package, (res_dir if os.path.isdir(res_dir) else None)


def main():
    base, target = sys.argv[1], sys.argv[2]
    stage_sources(base, target, sys.argv[3])

    main_aars = sorted(os.listdir(os.path.join(target, "aars/main")))
    test_aars = [a for a in sorted(os.listdir(os.path.join(target, "aars/test"))) if a not in main_aars]
    res_root = os.path.join(target, "aar-res")
    packages, res_dirs = [], []
    for aar in main_aars:
        package, res_dir = unpack_aar(os.path.join(target, "aars/main", aar), os.path.join(target, "aar-classes"), res_root)
        packages.append(package)
        if res_dir:
            res_dirs.append(res_dir)
    for aar in test_aars:
        unpack_aar(os.path.join(target, "aars/test", aar), os.path.join(target, "aar-test-classes"), res_root)
    # The output folders start from the libraries' classes alone, so no class of an earlier build stays on the class path.
    for folder, libraries in (("classes", "aar-classes"), ("test-classes", "aar-test-classes")):
        shutil.rmtree(os.path.join(target, folder), ignore_errors=True)
        if os.path.isdir(os.path.join(target, libraries)):
            shutil.copytree(os.path.join(target, libraries), os.path.join(target, folder), copy_function=os.link)

    generated = os.path.join(target, "generated-sources/r")
    os.makedirs(generated, exist_ok=True)
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    resources_apk = os.path.join(target, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "-J", generated, "-M", manifest]
    own_res = os.path.join(base, "src/main/res")
    write_public_xml(base)
    command += ["-S", own_res]
    for res_dir in res_dirs:
        command += ["-S", res_dir]
    extra = sorted(set(p for p in packages if p != PACKAGE))
    command += ["-I", FRAMEWORK_RES, "--auto-add-overlay", "--extra-packages", ":".join(extra), "-F", resources_apk]
    subprocess.run(command, check=True)

    config_dir = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % resources_apk)
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main()
