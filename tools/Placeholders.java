/*
 * Writes the app's placeholder art from tools/placeholders.txt: one solid shape per drawable (a
 * filled circle, square or rounded square) in its own colour, with an optional short word cut out
 * of it (for a button that shows only this art), so the word stays readable when the icon is
 * tinted. Each line: name kind shape colour dp [word...]
 *   kind  png    -> src/main/res/drawable-xhdpi/<name>.png, dp*2 pixels square
 *         vector -> src/main/res/drawable/<name>.xml (for ImageVector.vectorResource callers)
 *         mipmap -> src/main/res/mipmap-xhdpi/<name>.png (for R.mipmap callers)
 *         lottie -> src/main/assets/lottie/<name>.json, a still Lottie of the shape (for LottieAnimation callers);
 *                   a name ending in .lottie is written zipped, as a dotLottie
 *   shape circle | square | rounded;  colour #RRGGBB
 * usage (at the project root): java tools/Placeholders.java
 */
import java.awt.*;
import java.awt.font.FontRenderContext;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Every drawing comes from area(), which is the shape with the word cut out of it. png, vector and
 * lottie then turn that one Area into pixels, SVG-style path data or Lottie vertices, each at its
 * own size.
 */
public class Placeholders {
    /**
     * main sets both fonts before any line is drawn, and word() reads them. A call to word()
     * before main has run would find persian null.
     */
    static Font persian, latin;

    public static void main(String[] args) throws Exception {
        // Headless mode lets the fonts, Area and BufferedImage work on a machine with no display.
        System.setProperty("java.awt.headless", "true");
        // createFont gives a font of size 1, so word() always derives a sized copy before drawing.
        persian = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/res/font/iransans_bold.ttf"));
        latin = new Font(Font.SANS_SERIF, Font.BOLD, 10);
        for (String line : Files.readAllLines(Path.of("tools/placeholders.txt"))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // The limit of 6 keeps the rest of the line, spaces and all, as the word. For example,
            // "ok png circle #336699 24 two words" gives f[5] = "two words". A line with fewer
            // than five fields throws and stops the run, but files already written stay.
            String[] f = line.split("\\s+", 6);
            String name = f[0], kind = f[1], shape = f[2], word = f.length > 5 ? f[5] : null;
            Color colour = Color.decode(f[3]);
            int dp = Integer.parseInt(f[4]);
            // xhdpi is twice the dp density, so 24 dp becomes 48 px. Any kind other than png,
            // mipmap or lottie, a misspelling included, falls through to vector.
            if (kind.equals("png")) png(name, shape, colour, dp * 2, word, "drawable-xhdpi");
            else if (kind.equals("mipmap")) png(name, shape, colour, dp * 2, word, "mipmap-xhdpi");
            else if (kind.equals("lottie")) lottie(name, shape, colour, dp, word);
            else vector(name, shape, colour, dp, word);
        }
    }

    /**
     * The default covers "rounded" and any unknown shape name. Its corner arcs are size/3 across,
     * for example 16 for a size of 48.
     */
    static Shape shape(String shape, double size) {
        switch (shape) {
            case "circle": return new Ellipse2D.Double(0, 0, size, size);
            case "square": return new Rectangle2D.Double(0, 0, size, size);
            default: return new RoundRectangle2D.Double(0, 0, size, size, size / 3, size / 3);
        }
    }

    /** The word's outline, scaled to fit the middle of a shape of this size. */
    static Shape word(String word, double size) {
        // canDisplayUpTo returns -1 only when the font has a glyph for every character; otherwise
        // the built-in sans-serif font is used.
        Font base = persian.canDisplayUpTo(word) == -1 ? persian : latin;
        FontRenderContext frc = new FontRenderContext(null, true, true);
        Font font = base.deriveFont(Font.BOLD, (float) (size / 2));
        Shape outline = font.createGlyphVector(frc, word).getOutline();
        // Any non-ASCII character switches to TextLayout. It applies bidirectional layout and
        // glyph shaping, which a plain glyph vector skips, so right-to-left letters take their
        // joined forms.
        if (!word.chars().allMatch(c -> c < 128)) {
            // Right-to-left text: lay it out so the letters join.
            outline = new java.awt.font.TextLayout(word, font, frc).getOutline(null);
        }
        Rectangle2D b = outline.getBounds2D();
        // The word is fitted within 72% of the width and 50% of the height. For example, size 48
        // with bounds 30×12 gives min(34.56/30, 24/12) = 1.152, so the width decides.
        double scale = Math.min(size * 0.72 / b.getWidth(), size * 0.5 / b.getHeight());
        // The transforms apply to points in reverse order of these calls: the word's centre goes
        // to the origin, is scaled, then moves to the shape's middle.
        AffineTransform t = new AffineTransform();
        t.translate(size / 2, size / 2);
        t.scale(scale, scale);
        t.translate(-b.getCenterX(), -b.getCenterY());
        return t.createTransformedShape(outline);
    }

    static Area area(String shape, double size, String word) {
        Area a = new Area(shape(shape, size));
        // Subtracting turns the word into holes. Any part of the word outside the shape is simply
        // ignored.
        if (word != null) a.subtract(new Area(word(word, size)));
        return a;
    }

    static void png(String name, String shape, Color colour, int px, String word, String dir) throws Exception {
        // ARGB keeps the pixels outside the shape and inside the word transparent.
        BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour);
        // The Area is built at the pixel size, so the shape fills the bitmap edge to edge.
        g.fill(area(shape, px, word));
        g.dispose();
        File out = new File("src/main/res/" + dir + "/" + name + ".png");
        // mkdirs creates the density folder on a fresh checkout.
        out.getParentFile().mkdirs();
        ImageIO.write(img, "png", out);
    }

    static void vector(String name, String shape, Color colour, int dp, String word) throws Exception {
        StringBuilder d = new StringBuilder();
        double[] c = new double[6];
        // The viewport equals dp, so Area coordinates are used as dp units unchanged.
        for (PathIterator it = area(shape, dp, word).getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            switch (type) {
                case PathIterator.SEG_MOVETO: d.append('M').append(n(c[0])).append(',').append(n(c[1])); break;
                case PathIterator.SEG_LINETO: d.append('L').append(n(c[0])).append(',').append(n(c[1])); break;
                case PathIterator.SEG_QUADTO: d.append('Q').append(n(c[0])).append(',').append(n(c[1])).append(' ')
                        .append(n(c[2])).append(',').append(n(c[3])); break;
                case PathIterator.SEG_CUBICTO: d.append('C').append(n(c[0])).append(',').append(n(c[1])).append(' ')
                        .append(n(c[2])).append(',').append(n(c[3])).append(' ').append(n(c[4])).append(',').append(n(c[5])); break;
                // SEG_CLOSE is the only segment type left, so it closes the current outline.
                default: d.append('Z');
            }
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<!-- Placeholder written by tools/Placeholders.java. -->\n"
                + "<vector xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                + "    android:width=\"" + dp + "dp\" android:height=\"" + dp + "dp\"\n"
                + "    android:viewportWidth=\"" + dp + "\" android:viewportHeight=\"" + dp + "\">\n"
                + "  <path android:fillColor=\"" + String.format("#FF%06X", colour.getRGB() & 0xFFFFFF) + "\"\n"
                + "      android:fillType=\"evenOdd\"\n"
                + "      android:pathData=\"" + d + "\"/>\n"
                + "</vector>\n";
        // Unlike png and lottie, this creates no folders, so the write fails if
        // src/main/res/drawable is missing.
        Files.writeString(Path.of("src/main/res/drawable/" + name + ".xml"), xml);
    }

    /** The shape as one Lottie layer: each outline a path of vertices and tangents, filled even-odd. */
    static void lottie(String name, String shape, Color colour, int dp, String word) throws Exception {
        java.util.List<String> paths = new ArrayList<>();
        // v, in and out are parallel lists, one entry per vertex. The tangents are stored relative
        // to their vertex, as Lottie paths expect.
        java.util.List<double[]> v = new ArrayList<>(), in = new ArrayList<>(), out = new ArrayList<>();
        double[] c = new double[6];
        for (PathIterator it = area(shape, dp, word).getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // This is the previous vertex of the current outline. A curve needs it to turn
            // absolute control points into tangents.
            double[] last = v.isEmpty() ? null : v.get(v.size() - 1);
            if (type == PathIterator.SEG_MOVETO) {
                // A move starts a new outline whose first vertex has zero tangents until a curve
                // sets them.
                v.add(new double[]{c[0], c[1]}); in.add(new double[2]); out.add(new double[2]);
            } else if (type == PathIterator.SEG_LINETO) {
                v.add(new double[]{c[0], c[1]}); in.add(new double[2]); out.add(new double[2]);
            } else if (type == PathIterator.SEG_QUADTO || type == PathIterator.SEG_CUBICTO) {
                double[] c1, c2, end;
                if (type == PathIterator.SEG_QUADTO) {
                    end = new double[]{c[2], c[3]};
                    // A quadratic curve becomes a cubic one by putting each control point two
                    // thirds of the way toward the quadratic control. For example, start (0,0),
                    // control (3,3) and end (6,0) give c1 (2,2) and c2 (4,2).
                    c1 = new double[]{last[0] + 2 * (c[0] - last[0]) / 3, last[1] + 2 * (c[1] - last[1]) / 3};
                    c2 = new double[]{end[0] + 2 * (c[0] - end[0]) / 3, end[1] + 2 * (c[1] - end[1]) / 3};
                } else {
                    c1 = new double[]{c[0], c[1]}; c2 = new double[]{c[2], c[3]}; end = new double[]{c[4], c[5]};
                }
                // The curve's first control point becomes the out-tangent of the vertex it leaves.
                out.set(out.size() - 1, new double[]{c1[0] - last[0], c1[1] - last[1]});
                v.add(end); in.add(new double[]{c2[0] - end[0], c2[1] - end[1]}); out.add(new double[2]);
            } else {
                // closed: a last vertex on the first one gives its in-tangent to the first
                if (v.size() > 1 && Math.abs(last[0] - v.get(0)[0]) < 1e-6 && Math.abs(last[1] - v.get(0)[1]) < 1e-6) {
                    // The duplicate closing vertex is dropped and its in-tangent moved to the
                    // first vertex, so the closing curve keeps its bend.
                    in.set(0, in.get(in.size() - 1));
                    v.remove(v.size() - 1); in.remove(in.size() - 1); out.remove(out.size() - 1);
                }
                paths.add("{\"ty\":\"sh\",\"ks\":{\"a\":0,\"k\":{\"c\":true,\"v\":" + pts(v) + ",\"i\":" + pts(in) + ",\"o\":" + pts(out) + "}}}");
                // The lists are cleared so the next outline starts fresh.
                v.clear(); in.clear(); out.clear();
            }
        }
        // Lottie colour channels run from 0 to 1; for example, 255 gives 1 and 51 gives 0.2.
        String rgb = n(colour.getRed() / 255.0) + "," + n(colour.getGreen() / 255.0) + "," + n(colour.getBlue() / 255.0);
        // This is the wrapper for a value that is not animated.
        String still = "{\"a\":0,\"k\":";
        // The canvas is dp square, and the 30 frames at 30 per second show the same still image
        // for one second.
        String json = "{\"v\":\"5.7.4\",\"nm\":\"Placeholder written by tools/Placeholders.java\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":" + dp + ",\"h\":" + dp
                + ",\"layers\":[{\"ty\":4,\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{\"o\":" + still + "100},\"r\":" + still + "0},\"p\":" + still + "[0,0,0]},\"a\":" + still + "[0,0,0]},\"s\":" + still + "[100,100,100]}}"
                + ",\"shapes\":[{\"ty\":\"gr\",\"it\":[" + String.join(",", paths)
                + ",{\"ty\":\"fl\",\"c\":" + still + "[" + rgb + ",1]},\"o\":" + still + "100},\"r\":2}"
                + ",{\"ty\":\"tr\",\"p\":" + still + "[0,0]},\"a\":" + still + "[0,0]},\"s\":" + still + "[100,100]},\"r\":" + still + "0},\"o\":" + still + "100}}]}]}]}\n";
        // A name ending in .lottie keeps that name; any other name gets .json added.
        File file = new File("src/main/assets/lottie/" + (name.endsWith(".lottie") ? name : name + ".json"));
        file.getParentFile().mkdirs();
        if (!name.endsWith(".lottie")) Files.writeString(file.toPath(), json);
        else try (var zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file))) {
            // a dotLottie: the same animation zipped under animations/
            zip.putNextEntry(new java.util.zip.ZipEntry("animations/" + name.replace(".lottie", ".json")));
            // The entry is UTF-8 JSON. For example, "star.lottie" is stored as
            // animations/star.json.
            zip.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    static String pts(java.util.List<double[]> points) {
        StringBuilder b = new StringBuilder("[");
        // A comma goes before every point after the first, since b holds only "[" until then. An
        // empty list gives "[]".
        for (double[] p : points) b.append(b.length() > 1 ? "," : "").append('[').append(n(p[0])).append(',').append(n(p[1])).append(']');
        return b.append(']').toString();
    }

    static String n(double v) {
        // Locale.ROOT keeps a dot as the decimal point whatever the machine's locale. Trailing
        // zeros are then cut, so 1.50 becomes 1.5, 2.00 becomes 2 and 100.00 becomes 100.
        String s = String.format(Locale.ROOT, "%.2f", v);
        return s.replaceAll("\\.?0+$", "");
    }
}
