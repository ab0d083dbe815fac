#!/usr/bin/env python3
"""Brings into the build every source file that compiles: starts from the files named (or, with no
argument, from all of src/main/java), compiles, drops each file that has an error, and repeats until
the build compiles; then rewrites build-excluded.txt with what is left out. Lines of build-excluded.txt
that follow a comment line (# ...) are kept out as they are (second copies and parts that can't compile).
Usage: scripts/include-compiling.py [path prefix under src/main/java ...]"""
import os, re, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(base, 'src/main/java')
listing = os.environ.get("EXCLUDED_LIST", os.path.join(base, "build-excluded.txt"))
target = os.path.join(base, os.environ.get("INCLUDE_TARGET", "target-include"))
trial = target + '-excluded.txt'

every = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs)
kept, excluded = [], set()
for line in open(listing).read().splitlines():
    if line.startswith('#'):
        kept.append(line)
    elif kept and line.strip():
        kept.append(line)
    elif line.strip():
        excluded.add(line.strip())
fixed = {l for l in kept if not l.startswith('#')}
prefixes = sys.argv[1:]
candidates = {f for f in every if f not in fixed and (f not in excluded or not prefixes or any(f.startswith(p) for p in prefixes))}
pattern = re.compile(r'(?:\[ERROR\]|e:) (?:file://)?(\S*?build-src/(\S+?\.(?:kt|java)))')
while True:
    os.makedirs(target, exist_ok=True)
    with open(trial, 'w') as f:
        f.write('\n'.join(sorted(set(every) - candidates)) + '\n')
    run = subprocess.run(['mvn', '-B', '-o', '-Dbuild.dir=' + target, '-Dbuild.excluded=' + trial,
                          'clean', 'compile'], cwd=base, capture_output=True, text=True)
    bad = {m.group(2) for m in pattern.finditer(run.stdout)} & candidates
    print(f'{len(candidates)} files tried, {len(bad)} with errors', flush=True)
    if run.returncode == 0:
        break
    if not bad:
        sys.stdout.write(run.stdout[-5000:])
        sys.exit('the build fails outside the files tried')
    candidates -= bad
with open(listing, 'w') as f:
    f.write('\n'.join(sorted(set(every) - candidates - fixed)) + '\n' + ('\n'.join(kept) + '\n' if kept else ''))
print(f'{len(candidates)} of {len(every)} files are in the build')
