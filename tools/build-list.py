#!/usr/bin/env python3
"""Recomputes tools/excluded-sources.txt: the largest set of source files (src/main/java, stubs/libs/src) and
generated view bindings that compiles, found by compiling (kotlinc, then javac) and dropping every file that
reports an error until none does. Each line left out keeps the first error of its file as the reason.
Run from the project root after `mvn -q generate-sources` with an empty tools/excluded-sources.txt:
    : > tools/excluded-sources.txt && mvn -q generate-sources && python3 tools/build-list.py
Extra lines with a reason of their own (a copy of a library class, ...) go in tools/excluded-by-hand.txt."""
import os, re, subprocess, sys, shutil, time
ROOT = os.path.abspath(os.environ.get('ROOT', '.'))
os.chdir(ROOT)
T = os.path.abspath(os.environ.get('FP', 'target/build-list'))
KT = os.path.abspath(os.environ.get('KT', 'target'))       # R classes, bindings and AAR classes of generate-sources
M2 = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin')
def mvn_classpath(args):
    out = T + '/cp.txt'
    subprocess.run(['mvn', '-q', '-B'] + args + ['-Dmdep.outputFile=' + out], check=True)
    return open(out).read().strip()
os.makedirs(T, exist_ok=True)
KC = os.environ.get('KC') or mvn_classpath(['-f', os.path.join(os.path.dirname(os.path.abspath(__file__)), 'kotlinc-pom.xml'), 'dependency:build-classpath'])
CP = os.environ.get('CPX') or ':'.join(p for p in mvn_classpath(['dependency:build-classpath', '-Dmdep.includeScope=compile']).split(':') if not p.endswith('.aar')) + ':' + KT + '/classes'
ERR = re.compile(r'^(?:e: )?(?:file://)?(' + re.escape(ROOT) + '/)?((?:src/main/java|stubs/libs/src|' + re.escape(T) + '/gen/viewbinding)/[^:]+\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)$')
JERR = re.compile(r'^(?:' + re.escape(ROOT) + '/)?((?:src/main/java|stubs/libs/src|' + re.escape(T) + '/gen/viewbinding)/[^:]+\.java):(\d+): error: (.*)$')
def layout_of(gen):
    m = re.search(r'from res/layout/(\S+\.xml)', open(gen).readline())
    return 'src/main/res/layout/' + m.group(1)

def all_files():
    out = []
    for root in ['src/main/java', 'stubs/libs/src']:
        for d, _, fs in os.walk(root):
            out += [os.path.join(d, f) for f in fs if f.endswith(('.kt', '.java'))]
    return sorted(out)

def gen_files():
    out = []
    shutil.rmtree(T + '/gen', ignore_errors=True)
    for g in ['r', 'viewbinding']:
        if os.path.isdir(f'{KT}/generated-sources/{g}'): shutil.copytree(f'{KT}/generated-sources/{g}', f'{T}/gen/{g}')
    for g in ['gen/r', 'gen/viewbinding']:
        for d, _, fs in os.walk(os.path.join(T, g)):
            out += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return out

def kotlinc(files):
    shutil.rmtree(T + '/kout', ignore_errors=True); os.makedirs(T + '/kout')
    open(T + '/kargs.txt', 'w').write('\n'.join(files))
    cmd = ['java', '-Xmx10g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
           '-jvm-target', '17', '-nowarn', '-Xskip-metadata-version-check',
           f'-Xplugin={M2}/kotlin-compose-compiler-plugin-embeddable/2.2.21/kotlin-compose-compiler-plugin-embeddable-2.2.21.jar',
           f'-Xplugin={M2}/kotlin-parcelize-compiler/2.2.21/kotlin-parcelize-compiler-2.2.21.jar',
           '-cp', CP, '-d', T + '/kout', '@' + T + '/kargs.txt']
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr

def javac(files):
    shutil.rmtree(T + '/jout', ignore_errors=True); os.makedirs(T + '/jout')
    open(T + '/jargs.txt', 'w').write('\n'.join(files))
    cmd = ['javac', '-J-Xmx6g', '--release', '17', '-encoding', 'UTF-8', '-proc:none', '-implicit:none', '-nowarn',
           '-Xmaxerrs', '100000', '-d', T + '/jout', '-cp', CP + ':' + T + '/kout', '@' + T + '/jargs.txt']
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr

def errors(text, rx):
    found = {}
    lines = text.splitlines()
    for i, line in enumerate(lines):
        m = rx.match(line.strip())
        if m:
            g = m.groups()
            path, msg = (g[1], g[4]) if rx is ERR else (g[0], g[2])
            if rx is JERR:
                for nxt in lines[i + 1:i + 5]:
                    if nxt.strip().startswith('symbol:'):
                        msg += ' (' + ' '.join(nxt.split()[1:]) + ')'; break
            found.setdefault(path, msg.strip())
    return found

def main():
    os.makedirs(T, exist_ok=True)
    files = all_files(); gen = gen_files()
    excluded = {}
    if os.path.exists('tools/excluded-by-hand.txt'):
        for l in open('tools/excluded-by-hand.txt'):
            if '\t' in l:
                p, why = l.rstrip('\n').split('\t', 1)
                p = p.strip()
                if not p.startswith(('src/', 'stubs/')): p = 'src/main/java/' + p
                if os.path.exists(p): excluded[p] = why.strip()

    def failing(errs):
        """Failing sources; a failing generated binding leaves its layout out instead."""
        bad = {p: m for p, m in errs.items() if p.startswith(('src/main/java', 'stubs/'))}
        for p in [p for p in errs if '/gen/viewbinding/' in p]:
            excluded[layout_of(p)] = 'its binding: ' + errs[p]; gen.remove(p); bad[p] = errs[p]
        return bad
    rnd = 0
    while True:
        rnd += 1
        inc = [f for f in files if f not in excluded]
        t0 = time.time()
        rc, out = kotlinc(inc + gen)
        bad = failing(errors(out, ERR))
        print(f'round {rnd}: kotlinc {len(inc)} files, rc={rc}, {len(bad)} failing ({time.time()-t0:.0f}s)', flush=True)
        if rc != 0 and not bad:
            print(out[-3000:]); return 1
        if bad:
            excluded.update({p: m for p, m in bad.items() if '/gen/' not in p}); continue
        jfiles = [f for f in inc if f.endswith('.java')] + gen
        rc, out = javac(jfiles)
        jbad = failing(errors(out, JERR))
        print(f'round {rnd}: javac {len(jfiles)} files, rc={rc}, {len(jbad)} failing', flush=True)
        if rc != 0 and not jbad:
            print(out[-3000:]); return 1
        if not jbad: break
        excluded.update({p: m for p, m in jbad.items() if '/gen/' not in p})
    with open('tools/excluded-sources.txt', 'w') as f:
        for p in sorted(excluded):
            f.write(f'{p}\t# {excluded[p][:160]}\n')
    print(f'{len(files) - len(excluded)} of {len(files)} files build; {len(excluded)} entries left out -> tools/excluded-sources.txt')
    return 0

sys.exit(main())
