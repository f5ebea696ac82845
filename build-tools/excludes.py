#!/usr/bin/env python3
"""Recomputes the exclude list of pom.xml: the sources that don't compile yet, each with what holds it out.

Run after `mvn compile` has unpacked the AARs and made R (target/aars, target/generated-sources/r):
    python3 build-tools/excludes.py            # prints the list
    python3 build-tools/excludes.py --write    # and puts it into pom.xml between <excludes> and </excludes>
javac compiles every source of src/main/java and stubs/ without -sourcepath; each file with an error goes
out, and the rest is compiled again until it compiles whole, so no kept file needs an excluded one.
"""
import glob
import os
import re
import subprocess
import sys
import tempfile
from collections import defaultdict

ROOTS = ["src/main/java", "stubs"]
# left out of the build on purpose (README, "Left out of the build"): nothing calls them and each misses the pieces named
LEFT_OUT = [("the ad-aggregation code: nothing calls it; needs the unserved Pangle, GDT and iQIYI SDKs", "com/norrinix/**"),
            ("the splash-ad code: nothing calls it; its SDK model, interface and activity packages are missing", "com/beltezo/**"),
            ("the certificate services: nothing calls them; their util, vo and interface packages are missing",
             "com/renlelio/**"),
            ("nothing calls it; needs the face SDK's native encryption", "com/dravelin/CTID/ecrypt/pgpUtil.java")]
GEN = "target/generated-sources/r"


def classpath():
    jars = open("target/aars/jars.txt").read().strip().split(":")
    aars = glob.glob("target/aars/main/*/classes.jar") + glob.glob("target/aars/main/*/libs/*.jar")
    kt = tempfile.mkdtemp()  # the Kotlin sources' classes, compiled by kotlinc into target/classes
    for src in glob.glob("src/main/java/**/*.kt", recursive=True):
        rel = os.path.splitext(os.path.relpath(src, "src/main/java"))[0]
        for c in glob.glob("target/classes/%s*.class" % rel):
            os.makedirs(os.path.join(kt, os.path.dirname(rel)), exist_ok=True)
            subprocess.run(["cp", c, os.path.join(kt, os.path.dirname(rel))])
    return ":".join(aars + jars + [kt])


def sources():
    out = []
    for root in ROOTS + [GEN]:
        for p in glob.glob(root + "/**/*.java", recursive=True):
            rel = p[len(root) + 1:]
            if not re.search(r"\.\d+\.java$", p) and not any(
                    rel == pat or (pat.endswith("/**") and rel.startswith(pat[:-2])) for _, pat in LEFT_OUT):
                out.append(p)
    return sorted(out)


def reason_of(lines):
    """The first missing piece named in a file's errors."""
    for i, l in enumerate(lines):
        m = re.search(r"error: package ([\w.]+) does not exist", l)
        if m:
            return m.group(1)
        if "cannot find symbol" in l:
            for s in lines[i + 1:i + 4]:
                m = re.search(r"symbol:\s+(class|variable|method) (\S+)", s)
                if m:
                    loc = next((re.sub(r".*location:\s+(class|variable \S+ of type|interface) ", "", x).strip()
                                for x in lines[i + 1:i + 5] if "location:" in x), "")
                    return m.group(2) if m.group(1) == "class" or not loc else loc.split("<")[0] + "." + m.group(2)
    m = re.search(r"error: (.*)", lines[0])
    return m.group(1)[:80] if m else "?"


def compile_round(files, cp, out):
    with tempfile.NamedTemporaryFile("w", suffix=".txt", delete=False) as f:
        f.write("\n".join(files))
    r = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                        "-d", out, "-cp", cp, "@" + f.name], capture_output=True, text=True)
    errs = defaultdict(list)
    cur = None
    for l in r.stdout.splitlines() + r.stderr.splitlines():
        m = re.match(r"(.+\.java):\d+: error:", l)
        if m:
            cur = m.group(1)
        if cur:
            errs[cur].append(l)
    return errs


def main():
    cp = classpath()
    files = sources()
    held = {}
    out = tempfile.mkdtemp()
    while True:
        errs = compile_round(files, cp, out)
        bad = [f for f in errs if f in files]
        if not bad:
            break
        for f in bad:
            held[f] = reason_of(errs[f])
            if f.startswith(GEN):
                print("error in generated %s: %s" % (f, held[f]), file=sys.stderr)
        files = [f for f in files if f not in held]
    cls = {os.path.basename(f)[:-5]: f for f in held}

    def cause(why, seen=()):  # a held-out class's own reason, followed down to what is really missing
        f = cls.get(why.split(".")[-1] if why[:1].isupper() else why)
        if f is None or f in seen:
            return why
        return cause(held[f], seen + (f,))

    byreason = defaultdict(list)
    for f, why in held.items():
        r = cause(why)
        why = why if r == why else "%s (through %s)" % (r, why)
        for root in ROOTS:
            if f.startswith(root + "/"):
                byreason[why].append(f[len(root) + 1:])
    lines = []
    for why, pat in LEFT_OUT:
        lines += ["                <!-- left out: %s -->" % why, "                <exclude>%s</exclude>" % pat]
    for why in sorted(byreason, key=lambda w: (-len(byreason[w]), w)):
        lines.append("                <!-- %s -->" % why.replace("--", "- -"))
        lines += ["                <exclude>%s</exclude>" % p for p in sorted(byreason[why])]
    text = "\n".join(lines)
    print(text)
    print("%d files held out, %d compile" % (len(held), len(files)), file=sys.stderr)
    if "--write" in sys.argv:
        pom = open("pom.xml").read()
        pom = re.sub(r"(<excludes>\n).*?\n?( *</excludes>)", lambda m: m.group(1) + text + "\n" + m.group(2), pom, flags=re.S)
        open("pom.xml", "w").write(pom)


if __name__ == "__main__":
    main()
