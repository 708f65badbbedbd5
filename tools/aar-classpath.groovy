// Unpacks every AAR dependency and puts its classes.jar and libs/*.jar on the class paths
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
def h = new DefaultArtifactHandler('jar'); h.addedToClasspath = true; h.language = 'java'; h.extension = 'jar'
def base = new File(project.properties['aar.dir'])
def extra = []
def current = []  // the AAR dirs of this build, for aapt.sh (older versions may lie beside them)
def keep = { String n -> n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/') || n.startsWith('assets/') || (n.startsWith('libs/') && n.endsWith('.jar')) }
// An AAR built on the pre-AndroidX support library (android.support.*) is jetified first, as
// Gradle's enableJetifier does: its classes and resources are rewritten to the AndroidX names
def supportBased = { File aar ->
  if (aar.path.contains('/androidx/')) return false
  new java.util.zip.ZipFile(aar).withCloseable { z ->
    def cj = z.getEntry('classes.jar'); if (cj == null) return false
    def zin = new java.util.zip.ZipInputStream(z.getInputStream(cj))
    for (def e = zin.nextEntry; e != null; e = zin.nextEntry) {
      if (e.name.endsWith('.class') && new String(zin.readAllBytes(), 'ISO-8859-1').contains('android/support/')) return true
    }
    false
  }
}
def jetify = { File aar, File out ->
  def config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
  def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
  // not reversed, not the support library itself, fall back when a type has no mapping, no
  // ambiguous packages, keep signatures, no data binding
  def processor = companion.createProcessor3(config, false, false, true, false, false, null)
  out.parentFile.mkdirs(); out.delete()
  processor.transform2([new com.android.tools.build.jetifier.processor.FileMapping(aar, out)] as Set, true, true)
  out
}
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(base, "${a.groupId.replace('.', '/')}/${a.artifactId}/${a.baseVersion}")
  def stamp = new File(dir, '.unpacked')
  // a stamp without the Jetifier line is from before this step: unpack again
  if (!stamp.isFile() || stamp.lastModified() < a.file.lastModified() || !stamp.text.startsWith(a.file.path + '\njetifier:')) {
    dir.deleteDir(); dir.mkdirs()
    def src = a.file
    if (supportBased(src)) { src = jetify(src, new File(dir, 'jetified.aar')); println("aar-classpath: jetified ${a.artifactId}") }
    new java.util.zip.ZipFile(src).withCloseable { z ->
      z.entries().each { e ->
        if (e.directory || !keep(e.name)) return
        def f = new File(dir, e.name); f.parentFile.mkdirs()
        f.withOutputStream { o -> o << z.getInputStream(e) }
      }
    }
    stamp.text = a.file.path + '\njetifier: ' + (src == a.file ? 'not needed' : 'jetified')
    if (src != a.file) src.delete()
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
