"""Assembles the Eclipse that runs the plug-in from the bundles Maven copied: batik css and its libraries become one
bundle (org.apache.batik.css), and configuration/config.ini lists every bundle, starting the framework's helpers.
Usage: assemble.py <plugins folder> <configuration folder>"""
import os, zipfile, re, glob, sys
plugins = sys.argv[1]
# batik css and its libraries, repackaged as one bundle
parts = [j for j in glob.glob(plugins + '/*.jar') if re.search(r'/(batik-|xmlgraphics-commons|xml-apis-ext)', j)]
out = plugins + '/org.apache.batik.css_1.19.0.jar'
pkgs = set()
seen = set()
with zipfile.ZipFile(out + '.tmp', 'w', zipfile.ZIP_DEFLATED) as z:
    for j in parts:
        with zipfile.ZipFile(j) as src:
            for n in src.namelist():
                if n.startswith('META-INF/') or n in seen or n.endswith('/'):
                    continue
                seen.add(n)
                z.writestr(n, src.read(n))
                if n.endswith('.class'):
                    pkgs.add(n.rsplit('/', 1)[0].replace('/', '.'))
    exports = ','.join(p + (';version="1.3.0"' if p.startswith('org.w3c.css.sac') else ';version="1.19.0"') for p in sorted(pkgs))
    z.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: org.apache.batik.css\nBundle-Version: 1.19.0\nExport-Package: ' + exports + '\n')
os.rename(out + '.tmp', out)
for j in parts:
    os.remove(j)
for j in glob.glob(plugins + '/animal-sniffer*.jar'):
    os.remove(j)
# config.ini: every bundle, the framework's helpers started
bundles = []
for j in sorted(glob.glob(plugins + '/*.jar')):
    name = os.path.basename(j)
    if name.startswith('org.eclipse.osgi-') or name.startswith('org.eclipse.equinox.launcher'):
        continue
    start = '@1:start' if re.match(r'org\.(apache\.felix\.scr|eclipse\.equinox\.common|eclipse\.equinox\.event|eclipse\.core\.runtime)-', name) else ''
    bundles.append('reference:file:' + j + start)
os.makedirs(sys.argv[2], exist_ok=True)
with open(sys.argv[2] + '/config.ini', 'w') as f:
    f.write('osgi.bundles=' + ','.join(bundles) + '\nosgi.bundles.defaultStartLevel=4\neclipse.product=\nosgi.noShutdown=true\n')
