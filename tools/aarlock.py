#!/usr/bin/env python3
"""Flatten an AndroidX/Google (AAR + KMP) dependency graph into explicit Maven
dependencies, because Maven alone cannot resolve it:
  * KMP platform artifacts (-android) are referenced WITHOUT <type>aar</type>
    in Gradle-written POMs, so Maven looks for a .jar that does not exist;
  * atomic groups use exact ranges ([1.9.3]) that make Maven's conflict
    resolution fail when two paths ask for different versions.
POMs are fetched with mvn itself (dependency:copy of type pom, one run per BFS
level) into ~/.m2, then read from there.  Highest version wins (Gradle rule)
unless pinned.  Output: an XML fragment of <dependency> elements.
usage: aarlock.py roots.txt pins.txt > fragment.xml
roots.txt: G:A:V[:scope] per line; pins.txt: G:A:V or G:*:V per line."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(coords):
    need = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not need: return
    items = ''.join(f'<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type></artifactItem>' for g, a, v in need)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(f'''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>x</artifactId><version>1</version><packaging>pom</packaging>
<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
<configuration><outputDirectory>{d}/o</outputDirectory><artifactItems>{items}</artifactItems></configuration></plugin></plugins></build></project>''')
    r = subprocess.run(['mvn', '-q', '-B', '-f', f'{d}/pom.xml', 'dependency:copy'], capture_output=True, text=True)
    if r.returncode:
        m = re.search(r'artifact\. ([^ ]+) was not found|Could not find artifact ([^ ]+)', r.stdout)
        sys.stderr.write(r.stdout[-3000:]); sys.exit(f'mvn failed fetching poms: {m.group(0) if m else "?"}')

def read(g, a, v):
    fetch({(g, a, v)})  # a version raised later in the same level
    root = ET.parse(pom_path(g, a, v)).getroot()
    def t(e, n):
        x = e.find(NS + n); return x.text.strip() if x is not None and x.text else None
    props = {'project.version': v, 'project.groupId': g}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for p in pe: props[p.tag.replace(NS, '')] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    deps = []
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        if (t(d, 'optional') or '') == 'true': continue
        sc = t(d, 'scope') or 'compile'
        if sc in ('test', 'provided', 'system'): continue
        ver = sub(t(d, 'version'))
        if not ver: continue
        ver = ver.strip('[]()').split(',')[0]
        deps.append((sub(t(d, 'groupId')), t(d, 'artifactId'), ver, t(d, 'type') or 'jar', sc))
    return (t(root, 'packaging') or 'jar'), deps

def flat(g, a):
    # every library is flattened (AAR-publishing POMs name AARs as jars), except what the BOMs manage
    return not (g == 'org.jetbrains.kotlin' or (g == 'org.jetbrains.kotlinx' and a.startswith('kotlinx-coroutines')))

def main():
    roots = [l.split(':') for l in open(sys.argv[1]).read().splitlines() if l.strip() and not l.startswith('#')]
    pins = {}
    for l in open(sys.argv[2]).read().splitlines():
        if not l.strip() or l.startswith('#'): continue
        g, a, v = l.split(':'); pins[(g, a)] = v
    pin = lambda g, a, v: pins.get((g, a)) or pins.get((g, '*')) or v
    want = {}      # (g,a) -> version (highest / pinned)
    scope = {}     # (g,a) -> 'test' or 'compile'
    pack = {}
    frontier = []
    for r in roots:
        g, a, v = r[:3]; sc = r[3] if len(r) > 3 else 'compile'
        want[(g, a)] = pin(g, a, v); scope[(g, a)] = sc; frontier.append((g, a))
    seen = {}
    while frontier:
        frontier = [k for k in frontier if flat(*k)]
        fetch({(g, a, want[(g, a)]) for g, a in frontier})
        nxt = []
        for g, a in frontier:
            v = want[(g, a)]
            if seen.get((g, a)) == v: continue
            seen[(g, a)] = v
            pk, deps = read(g, a, v); pack[(g, a)] = pk
            for dg, da, dv, dt, dsc in deps:
                k = (dg, da); dv = pin(dg, da, dv)
                if dv == 'skip': continue  # e.g. the pre-androidx support library, which AndroidX replaces
                if not flat(dg, da):
                    if dt != 'jar': pack[k] = dt
                    old = want.get(k)
                    if old is None or ((dg, da) not in pins and (dg, '*') not in pins and vkey(dv) > vkey(old)): want[k] = dv
                    if scope.get(k) != 'compile': scope[k] = scope[(g, a)]
                    continue
                old = want.get(k)
                if old is None or ((dg, da) not in pins and (dg, '*') not in pins and vkey(dv) > vkey(old)):
                    want[k] = dv; nxt.append(k)
                if scope.get(k) != 'compile': scope[k] = scope[(g, a)]
        frontier = nxt
    # KMP root shells: a POM in the graph that depends on <a>-android / <a>-jvm
    shells = set()
    for (g, a), v in want.items():
        if not flat(g, a): continue
        _, deps = read(g, a, v)
        if any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, *_ in deps): shells.add((g, a))
    out = []
    for (g, a), v in sorted(want.items()):
        if (g, a) in shells or a.endswith('-lint') or 'lint-aar' in a: continue
        sc = '<scope>test</scope>' if scope[(g, a)] == 'test' else ''
        if not flat(g, a):
            if g == 'org.jetbrains.kotlin' or g == 'org.jetbrains.kotlinx' and a.startswith('kotlinx-coroutines'): continue  # managed by the BOMs in the pom head
            ty = f'<type>{pack[(g, a)]}</type>' if (g, a) in pack else ''
            out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{sc}</dependency>'); continue
        ty = 'aar' if pack[(g, a)] == 'aar' else 'jar'
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{ty}</type>{sc}'
                   f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    print('    <!-- generated by tools/aarlock.py: do not edit by hand -->')
    print('\n'.join(out))
    sys.stderr.write(f'{len(out)} artifacts, {sum(1 for k in want if k not in shells and pack.get(k)=="aar")} aar, {len(shells)} KMP shells skipped\n')
main()
