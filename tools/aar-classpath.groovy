// Unpacks every AAR dependency and puts its classes.jar and libs/*.jar on the class paths
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
def h = new DefaultArtifactHandler('jar'); h.addedToClasspath = true; h.language = 'java'; h.extension = 'jar'
def base = new File(project.properties['aar.dir'])
def extra = []
def current = []  // the AAR dirs of this build, for aapt.sh (older versions may lie beside them)
def keep = { String n -> n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/') || n.startsWith('assets/') || (n.startsWith('libs/') && n.endsWith('.jar')) }
// An AAR built on the pre-AndroidX support library (its classes or layouts name android.support.*)
// is read in its AndroidX form, as Gradle's Jetifier gives it: written beside its unpacked dir.
// AndroidX's own AARs keep some android.support names on purpose (AIDL, media) and are left as they are.
def usesSupportLibrary = { File aar ->
  new java.util.zip.ZipFile(aar).withCloseable { z ->
    z.entries().any { e ->
      def text = { InputStream i -> new String(i.readAllBytes(), 'ISO-8859-1') }
      if (e.name == 'classes.jar') {
        def jar = new java.util.zip.ZipInputStream(z.getInputStream(e))
        for (def c = jar.nextEntry; c != null; c = jar.nextEntry) if (c.name.endsWith('.class') && text(jar).contains('android/support/')) return true
        false
      } else e.name.startsWith('res/layout') && text(z.getInputStream(e)).contains('android.support.')
    }
  }
}
def jetified = { a, File dir ->
  File aar = a.file
  if (a.groupId.startsWith('androidx.') || !usesSupportLibrary(aar)) return aar
  def out = new File(dir.parentFile, "${dir.name}-jetified.aar")
  def config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
  def processors = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
  def jetifier = processors.createProcessor3(config, false, false, true, false, false, (String) null)
  jetifier.transform2([new com.android.tools.build.jetifier.processor.FileMapping(aar, out)] as Set, true, false)
  println("aar-classpath: jetified ${aar.name}")
  out
}
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(base, "${a.groupId.replace('.', '/')}/${a.artifactId}/${a.baseVersion}")
  def stamp = new File(dir, '.unpacked')
  if (!stamp.isFile() || stamp.lastModified() < a.file.lastModified()) {
    dir.deleteDir(); dir.mkdirs()
    new java.util.zip.ZipFile(jetified(a, dir)).withCloseable { z ->
      z.entries().each { e ->
        if (e.directory || !keep(e.name)) return
        def f = new File(dir, e.name); f.parentFile.mkdirs()
        f.withOutputStream { o -> o << z.getInputStream(e) }
      }
    }
    stamp.text = a.file.path
  }
  current << dir.path
  def jars = []
  def cj = new File(dir, 'classes.jar'); if (cj.isFile()) jars << cj
  def libs = new File(dir, 'libs'); if (libs.isDirectory()) libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { jars << it }
  jars.eachWithIndex { f, i ->
    def na = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', i == 0 ? 'aar-classes' : "aar-lib$i", h)
    na.file = f; na.resolved = true; extra << na
  }
}
// setResolvedArtifacts, not setArtifacts: Maven re-filters project.artifacts from the resolved
// set for each mojo's scope (compile, test), so an edit of project.artifacts alone is lost
base.mkdirs(); new File(base, 'current.txt').text = current.join('\n') + '\n'
def all = new LinkedHashSet(project.artifacts); all.addAll(extra); project.setResolvedArtifacts(all)
println("aar-classpath: added ${extra.size()} jars from AARs")
