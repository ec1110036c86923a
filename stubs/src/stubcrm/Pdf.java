/*
 * Part of the stand-in CRM server for running and testing the app: PDF reports.
 */
package stubcrm;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a plain PDF 1.4 document: A4 pages with a title, a subtitle, a column header and up to
 * ROWS_PER_PAGE table rows each, in Helvetica, with a page number at the foot.
 */
final class Pdf {

    static final int ROWS_PER_PAGE = 40;
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 40;
    private static final int LEADING = 17;

    private Pdf() {
    }

    /**
     * A document whose columns share the page width in the given proportions; cells too wide
     * for their column are cut short.
     */
    static byte[] document(String title, String subtitle, String[] columns, int[] widths, List<String[]> rows) {
        List<List<String[]>> pages = new ArrayList<>();
        for (int i = 0; i < rows.size(); i += ROWS_PER_PAGE) {
            pages.add(rows.subList(i, Math.min(rows.size(), i + ROWS_PER_PAGE)));
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        int total = 0;
        for (int width : widths) {
            total += width;
        }
        int[] x = new int[widths.length];
        int[] chars = new int[widths.length];
        int at = MARGIN;
        for (int i = 0; i < widths.length; i++) {
            x[i] = at;
            int span = (PAGE_WIDTH - 2 * MARGIN) * widths[i] / total;
            // Helvetica at 9 pt averages about 5 pt a character.
            chars[i] = Math.max(1, span / 5 - 1);
            at += span;
        }

        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) {
            kids.append(p == 0 ? "" : " ").append(5 + 2 * p).append(" 0 R");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages.size(); p++) {
            StringBuilder text = new StringBuilder();
            int y = PAGE_HEIGHT - MARGIN - 14;
            line(text, "F2", 14, MARGIN, y, title);
            y -= 18;
            line(text, "F1", 9, MARGIN, y, subtitle);
            y -= 24;
            if (columns.length > 1 || !columns[0].isEmpty()) {
                for (int i = 0; i < columns.length; i++) {
                    line(text, "F2", 9, x[i], y, cut(columns[i], chars[i]));
                }
                y -= 6;
                text.append("0.5 w ").append(MARGIN).append(' ').append(y).append(" m ")
                        .append(PAGE_WIDTH - MARGIN).append(' ').append(y).append(" l S\n");
                y -= LEADING - 4;
            }
            for (String[] row : pages.get(p)) {
                for (int i = 0; i < row.length && i < x.length; i++) {
                    line(text, "F1", 9, x[i], y, cut(row[i], row.length == 1 ? 110 : chars[i]));
                }
                y -= LEADING;
            }
            line(text, "F1", 8, MARGIN, 24, "Page " + (p + 1) + " of " + pages.size());
            byte[] stream = text.toString().getBytes(StandardCharsets.ISO_8859_1);
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT + "]"
                    + " /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents " + (6 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + stream.length + " >>\nstream\n" + text + "\nendstream");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void line(StringBuilder text, String font, int size, int x, int y, String value) {
        text.append("BT /").append(font).append(' ').append(size).append(" Tf ").append(x).append(' ').append(y)
                .append(" Td (").append(escape(value)).append(") Tj ET\n");
    }

    private static String cut(String value, int max) {
        value = value == null ? "" : value;
        return value.length() <= max ? value : value.substring(0, Math.max(0, max - 1)) + "\u2026";
    }

    /** Escapes PDF string delimiters; characters outside Latin-1 become "?" ("…" becomes "..."). */
    private static String escape(String value) {
        StringBuilder out = new StringBuilder();
        for (char ch : value.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch == '\u2026') {
                out.append("...");
            } else if (ch < 32 || ch > 255) {
                out.append('?');
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
