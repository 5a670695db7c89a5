import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the menu texts glyph by glyph. A glyph set is the colour its glyphs are drawn in:
 * normalGlyphs for plain text, highlightGlyphs for the selected item. An anchor of 0 starts the
 * text at x; any other anchor centres it on x. "{" and "}" are the up and down scroll marks.
 */
public final class BitmapFont {

    static final int normalGlyphs = 0xffffff, highlightGlyphs = 0xffcc00;
    static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    static void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawText(g, text, x, y, anchor, 0, normalGlyphs);
    }

    /** spacing adds that many pixels after each glyph. */
    static void drawText(Graphics g, String text, int x, int y, int anchor, int spacing, int glyphs) {
        if (anchor != 0) {
            x -= (font.stringWidth(text) + spacing * text.length()) / 2;
        }
        g.setFont(font);
        g.setColor(glyphs);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{') {
                g.fillTriangle(x, y + 4, x + 8, y + 4, x + 4, y);
            } else if (c == '}') {
                g.fillTriangle(x, y, x + 8, y, x + 4, y + 4);
            } else {
                g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
            }
            x += font.charWidth(c) + spacing;
        }
    }
}
