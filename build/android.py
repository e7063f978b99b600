#!/usr/bin/env python3
"""The Android build steps that Maven can't do, run by pom.xml before compiling.

1. puts each AAR's classes on the class path (target/classes; test-only AARs in target/test-classes);
2. compiles src/main/aidl with Debian's aidl into target/generated-sources/aidl;
3. compiles and links the libraries' resources and src/main/res with Debian's aapt2 into target/android/app.ap_,
   pinning the ids of the committed R.java files and failing if the linked table disagrees with them;
4. writes each library's R class from the linked ids (target/generated-sources/r);
5. tells Robolectric where the manifest and the resources are (com/android/tools/test_config.properties).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
ANDROID_DIR = os.path.join(TARGET, 'android')
APP = 'com.dradetec.sdk.demo'
# R classes that are committed, and so are neither generated nor changed
COMMITTED_R = {APP: 'src/main/java/com/dradetec/sdk/demo/R.java',
               'androidx.navigation.common': 'src/main/java/androidx/navigation/common/R.java'}
MIN_SDK, TARGET_SDK = '24', '34'


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f'android.py: {" ".join(cmd[:3])} ... failed:\n{r.stdout}{r.stderr}')
    return r.stdout


def unpack_aars(src, classes):
    """Unzips each AAR once; extracts its jars into the classes folder."""
    aars = []
    for aar in sorted(glob.glob(os.path.join(ANDROID_DIR, src, '*.aar'))):
        out = os.path.join(ANDROID_DIR, 'aar', os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                zipfile.ZipFile(jar).extractall(classes)
        aars.append(out)
    return aars


def compile_aidl():
    out = os.path.join(TARGET, 'generated-sources', 'aidl')
    for f in glob.glob('src/main/aidl/**/*.aidl', recursive=True):
        if re.search(r'^\s*(oneway\s+)?interface\s', open(f).read(), re.M):
            run('aidl', '-Isrc/main/aidl', '-Isrc/main/aidl-include', '-o' + out, f)
    # Debian's aidl can't write Map<String,String>: the contract declares a raw Map, typed here
    for f in glob.glob(out + '/**/IDeviceBinder.java', recursive=True):
        s = open(f).read()
        s = re.sub(r'java\.util\.Map (readEepromBatteryField|_result)',
                   r'java.util.Map<java.lang.String,java.lang.String> \1', s)
        open(f, 'w').write(s)


def compile_res(res, name):
    """aapt2 compile of one res folder; material's <macro> values are inlined first (aapt2 2.19 has no macros)."""
    out = os.path.join(ANDROID_DIR, 'res', name + '.zip')
    if name != 'app' and os.path.exists(out):
        return out
    os.makedirs(os.path.dirname(out), exist_ok=True)
    values = os.path.join(res, 'values', 'values.xml')
    if os.path.exists(values) and '<macro ' in open(values, encoding='utf-8').read():
        macros = dict(re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(values, encoding='utf-8').read(), re.S))
        for f in glob.glob(os.path.join(res, '*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            s = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            open(f, 'w', encoding='utf-8').write(s)
    run('aapt2', 'compile', '--dir', res, '-o', out)
    return out


def committed_ids():
    """(type, R field, resource name, value) of every int field in the committed R classes, styleables aside."""
    styles = set()
    for f in glob.glob('src/main/res/values*/*.xml'):
        styles.update(re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()))
    names = {s.replace('.', '_'): s for s in styles}
    ids = []
    for path in COMMITTED_R.values():
        typ = None
        for line in open(path):
            m = re.search(r'class (\w+) \{', line) or re.search(r'static int (\w+) = (-?\d+);', line)
            if m and m.lastindex == 1:
                typ = m.group(1)
            elif m and typ != 'styleable':
                ids.append((typ, m.group(1), names.get(m.group(1), m.group(1)), int(m.group(2))))
    return ids


def link(libs, app):
    fw = os.path.join(ANDROID_DIR, 'framework.zip')
    if not os.path.exists(fw):
        with zipfile.ZipFile(fw, 'w') as z:
            for n in ('AndroidManifest.xml', 'resources.arsc'):
                z.write(os.path.join(ANDROID_DIR, 'framework', n), n)
    pinned = committed_ids()
    stable = os.path.join(ANDROID_DIR, 'stable-ids.txt')
    with open(stable, 'w') as f:
        for typ, field, name, value in pinned:
            f.write(f'{APP}:{typ}/{name} = 0x{value & 0xffffffff:08x}\n')
    symbols = os.path.join(ANDROID_DIR, 'R.txt')
    cmd = ['aapt2', 'link', '-I', fw, '--warn-manifest-validation', '--manifest', 'src/main/AndroidManifest.xml', '--auto-add-overlay',
           '--min-sdk-version', MIN_SDK, '--target-sdk-version', TARGET_SDK, '--stable-ids', stable,
           '-o', os.path.join(ANDROID_DIR, 'app.ap_'), '--output-text-symbols', symbols]
    for r in libs + [app]:
        cmd += ['-R', r]
    run(*cmd)
    linked = {}
    for line in open(symbols):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        linked[(typ, name)] = (kind, value)
    wrong = [f'{typ}/{name}: R.java {value}, linked {linked.get((typ, field), ("", "none"))[1]}'
             for typ, field, name, value in pinned if int(linked.get((typ, field), ('', '0'))[1], 0) != value]
    if wrong:
        sys.exit('android.py: the linked resources disagree with the committed R.java:\n  ' + '\n  '.join(wrong))
    return linked


def write_library_r(aars, linked):
    out = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    for aar in aars:
        rtxt = os.path.join(aar, 'R.txt')
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read()).group(1)
        if package in COMMITTED_R:
            continue
        classes = {}
        for line in open(rtxt):
            _, typ, name = line.split(' ', 3)[:3]
            if (typ, name) in linked:
                kind, value = linked[(typ, name)]
                classes.setdefault(typ, []).append(f'    public static {kind} {name} = {value.replace("{", "new int[]{")};')
        src = [f'package {package};', '', 'public final class R {']
        for typ, fields in sorted(classes.items()):
            src += [f'  public static final class {typ} {{'] + fields + ['  }']
        os.makedirs(os.path.join(out, *package.split('.')), exist_ok=True)
        open(os.path.join(out, *package.split('.'), 'R.java'), 'w').write('\n'.join(src + ['}', '']))


def robolectric_config():
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={ANDROID_DIR}/app.ap_\nandroid_custom_package={APP}\n')


aars = unpack_aars('aars', os.path.join(TARGET, 'classes'))
unpack_aars('test-aars', os.path.join(TARGET, 'test-classes'))
compile_aidl()
libs = [compile_res(os.path.join(a, 'res'), os.path.basename(a)) for a in aars if os.path.isdir(os.path.join(a, 'res'))]
linked = link(libs, compile_res('src/main/res', 'app'))
write_library_r(aars, linked)
robolectric_config()
