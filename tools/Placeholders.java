/*
 * Writes the app's placeholder art from tools/placeholders.txt: one solid shape per drawable (a
 * filled circle, square or rounded square) in its own colour, with an optional short word cut out
 * of it (for a button that shows only this art), so the word stays readable when the icon is
 * tinted. Each line: name kind shape colour dp [word...]
 *   kind  png    -> src/main/res/drawable-xhdpi/<name>.png, dp*2 pixels square
 *         vector -> src/main/res/drawable/<name>.xml (for ImageVector.vectorResource callers)
 *         mipmap -> src/main/res/mipmap-xhdpi/<name>.png (for R.mipmap callers)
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

public class Placeholders {
    static Font persian, latin;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        persian = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/res/font/iransans_bold.ttf"));
        latin = new Font(Font.SANS_SERIF, Font.BOLD, 10);
        for (String line : Files.readAllLines(Path.of("tools/placeholders.txt"))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\s+", 6);
            String name = f[0], kind = f[1], shape = f[2], word = f.length > 5 ? f[5] : null;
            Color colour = Color.decode(f[3]);
            int dp = Integer.parseInt(f[4]);
            if (kind.equals("png")) png(name, shape, colour, dp * 2, word, "drawable-xhdpi");
            else if (kind.equals("mipmap")) png(name, shape, colour, dp * 2, word, "mipmap-xhdpi");
            else vector(name, shape, colour, dp, word);
        }
    }

    static Shape shape(String shape, double size) {
        switch (shape) {
            case "circle": return new Ellipse2D.Double(0, 0, size, size);
            case "square": return new Rectangle2D.Double(0, 0, size, size);
            default: return new RoundRectangle2D.Double(0, 0, size, size, size / 3, size / 3);
        }
    }

    /** The word's outline, scaled to fit the middle of a shape of this size. */
    static Shape word(String word, double size) {
        Font base = persian.canDisplayUpTo(word) == -1 ? persian : latin;
        FontRenderContext frc = new FontRenderContext(null, true, true);
        Font font = base.deriveFont(Font.BOLD, (float) (size / 2));
        Shape outline = font.createGlyphVector(frc, word).getOutline();
        if (!word.chars().allMatch(c -> c < 128)) {
            // Right-to-left text: lay it out so the letters join.
            outline = new java.awt.font.TextLayout(word, font, frc).getOutline(null);
        }
        Rectangle2D b = outline.getBounds2D();
        double scale = Math.min(size * 0.72 / b.getWidth(), size * 0.5 / b.getHeight());
        AffineTransform t = new AffineTransform();
        t.translate(size / 2, size / 2);
        t.scale(scale, scale);
        t.translate(-b.getCenterX(), -b.getCenterY());
        return t.createTransformedShape(outline);
    }

    static Area area(String shape, double size, String word) {
        Area a = new Area(shape(shape, size));
        if (word != null) a.subtract(new Area(word(word, size)));
        return a;
    }

    static void png(String name, String shape, Color colour, int px, String word, String dir) throws Exception {
        BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour);
        g.fill(area(shape, px, word));
        g.dispose();
        File out = new File("src/main/res/" + dir + "/" + name + ".png");
        out.getParentFile().mkdirs();
        ImageIO.write(img, "png", out);
    }

    static void vector(String name, String shape, Color colour, int dp, String word) throws Exception {
        StringBuilder d = new StringBuilder();
        double[] c = new double[6];
        for (PathIterator it = area(shape, dp, word).getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            switch (type) {
                case PathIterator.SEG_MOVETO: d.append('M').append(n(c[0])).append(',').append(n(c[1])); break;
                case PathIterator.SEG_LINETO: d.append('L').append(n(c[0])).append(',').append(n(c[1])); break;
                case PathIterator.SEG_QUADTO: d.append('Q').append(n(c[0])).append(',').append(n(c[1])).append(' ')
                        .append(n(c[2])).append(',').append(n(c[3])); break;
                case PathIterator.SEG_CUBICTO: d.append('C').append(n(c[0])).append(',').append(n(c[1])).append(' ')
                        .append(n(c[2])).append(',').append(n(c[3])).append(' ').append(n(c[4])).append(',').append(n(c[5])); break;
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
        Files.writeString(Path.of("src/main/res/drawable/" + name + ".xml"), xml);
    }

    static String n(double v) {
        String s = String.format(Locale.ROOT, "%.2f", v);
        return s.replaceAll("\\.?0+$", "");
    }
}
