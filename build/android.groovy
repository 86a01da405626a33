// The Android steps Maven lacks, run in generate-sources: unpack each AAR (classes onto the class path,
// jetified where they still use the old support library), let Debian's aapt build R and the resource
// package, and tell Robolectric where they are.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import com.android.tools.build.jetifier.processor.TimestampsPolicy
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
def testClasses = new File(project.build.testOutputDirectory)

def unzip = { File zip, File dest, Closure keep ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.isDirectory() || !keep(e.name)) return
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}

def needsJetifier = { File jar ->
    boolean uses = false, defines = false
    new ZipFile(jar).withCloseable { z ->
        z.entries().each { e ->
            if (e.name.startsWith('android/support/')) defines = true
            else if (e.name.endsWith('.class') && new String(z.getInputStream(e).bytes, 'ISO-8859-1').contains('android/support/')) uses = true
        }
    }
    uses && !defines
}

def resDirs = [], packages = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}")
    def out = a.scope == 'test' ? testClasses : classes
    def done = new File(dir, '.done')
    if (!done.exists()) {
        unzip(a.file, dir, { true })
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachDirMatch(~/values.*/) { v ->
            v.eachFileMatch(~/.*\.xml/) { f ->
                f.text = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
                        .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            }
        }
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        jars.findAll { it.exists() }.each { jar ->
            if (needsJetifier(jar)) {
                def fixed = new File(dir, 'jetified-' + jar.name)
                def processor = Processor.getField('Companion').get(null).createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null, TimestampsPolicy.KEEP_PREVIOUS)
                processor.transform2([new FileMapping(jar, fixed)] as Set, true, false)
                jar = fixed
            }
            unzip(jar, out, { it.endsWith('.class') || !it.startsWith('META-INF/') })
        }
        done.text = 'ok'
    }
    def res = new File(dir, 'res')
    if (res.exists()) resDirs << res
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.text.trim()) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

def gen = new File(target, 'generated-sources/aapt')
gen.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen.path,
           '-F', new File(target, 'resources.ap_').path, '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['--extra-packages', ([project.properties['aapt.extra']] + packages).unique().join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)

def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${new File(target, 'resources.ap_').path}\n" +
        "android_custom_package=com.midarel.market.admin\n"
