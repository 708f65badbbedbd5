#!/usr/bin/env python3
"""Finds the sources that compile: builds, puts each file that has a compile error on left-out.txt
(with the first error as its reason), and builds again until the build passes. Files named on the
list that are not left out by this run come back in.
usage: tools/fixpoint.py [build dir]   (run at the project root; MAVEN_OPTS sets the heap)"""
import os, re, shutil, subprocess, sys
build = sys.argv[1] if len(sys.argv) > 1 else 'target'
src = 'src/main/java/'
def files():
    out = []
    for root in ('src/main/java', 'stubs'):
        for d, _, fs in os.walk(root):
            out += [os.path.join(d, f) for f in fs if f.endswith(('.kt', '.java'))]
    return sorted(out)
def write(left):
    with open('left-out.txt', 'w') as f:
        f.write('# Sources left out of the build, each with the first compile error that keeps it out.\n')
        f.write('# Regenerate with tools/fixpoint.py; the README lists them.\n')
        for p in sorted(left): f.write(f'{p}\t{left[p]}\n')
left = {}
if len(sys.argv) > 2 and sys.argv[2] == '--keep':
    for l in open('left-out.txt'):
        if l.strip() and not l.startswith('#'):
            p, _, r = l.rstrip('\n').partition('\t'); left[p] = r
app = os.path.abspath(build) + '/app-src/'
for it in range(40):
    write(left)
    # Classes of files left out in an earlier round must not stay on the class path.
    shutil.rmtree(os.path.join(os.path.abspath(build), 'classes'), ignore_errors=True)
    r = subprocess.run(['mvn', '-B', '-q', 'compile', f'-Dbuild.dir={os.path.abspath(build)}'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    if r.returncode == 0:
        print(f'fixpoint: build passes with {len(left)} left out'); break
    new = {}
    for m in re.finditer(r'^\[ERROR\] (?:file://)?(/[^:\s]+\.(?:kt|java)):?\[?(\d+)[:,](\d+)\]?:? ?(.*)\n(?:\[ERROR\]\s+(symbol:.*))?', log, re.M):
        path, msg = m.group(1), (m.group(4).strip() + (' ' + m.group(5).strip() if m.group(5) else ''))
        for base, pre in ((app, None),):
            if path.startswith(base):
                rel = path[len(base):]
                path = next((p for p in (src + rel, 'stubs/' + rel) if os.path.exists(p)), src + rel)
        path = os.path.relpath(os.path.realpath(path)) if os.path.exists(path) else path
        if path not in left and path not in new: new[path] = msg[:160] or 'compile error'
    if not new:
        sys.stdout.write(log[-4000:]); sys.exit('fixpoint: build fails with no file to leave out')
    left.update(new)
    print(f'fixpoint: round {it}: {len(new)} more left out, {len(left)} in all', flush=True)
