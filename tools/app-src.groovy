// Gathers the sources that are built into target/app-src, as links: every file under src/main/java
// and stubs/, less those that left-out.txt names (a path a line, then its reason).
import java.nio.file.*
def base = project.basedir.toPath()
def out = Paths.get(project.properties['app.src'])
def left = [] as Set
def list = base.resolve('left-out.txt')
if (Files.exists(list)) list.toFile().eachLine('UTF-8') { l ->
  def t = l.trim(); if (t && !t.startsWith('#')) left << t.split(/\s+/)[0]
}
if (Files.exists(out)) out.toFile().deleteDir()
int n = 0
['src/main/java', 'stubs'].each { root ->
  def r = base.resolve(root); if (!Files.isDirectory(r)) return
  Files.walk(r).filter { Files.isRegularFile(it) && (it.toString().endsWith('.kt') || it.toString().endsWith('.java')) }.each { f ->
    if (base.relativize(f).toString() in left) return
    def dst = out.resolve(r.relativize(f).toString()); Files.createDirectories(dst.parent)
    Files.createSymbolicLink(dst, f); n++
  }
}
println("app-src: ${n} source files built, ${left.size()} left out (left-out.txt)")
